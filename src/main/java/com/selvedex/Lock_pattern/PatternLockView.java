/*
 * Turns touches into a string of cell indexes and reports it when the finger lifts. onTouchEvent
 * records the last touch point, clears the pattern on press, appends each newly hit cell while the
 * finger moves, and on release passes the string to the listener. Every event ends in invalidate,
 * so onDraw repaints from the same pattern and last point. Cells are laid out in the largest
 * centred square that fits the view.
 */
package com.selvedex.Lock_pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 3x3 pattern of cells numbered 0 to 8, row by row. In setting mode each drawn pattern goes to
 * onDraw; with a password set, a match calls onSuccess and anything else onError.
 */
public class PatternLockView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder pattern = new StringBuilder();
    private boolean isSetting;
    private String password;
    private PatternViewListener listener;
    private float lastX, lastY;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setIsSetting(boolean isSetting) {
        this.isSetting = isSetting;
    }

    public void setPassword(String password) {
        this.password = password;
        // Giving a password always leaves setting mode, so to draw new patterns,
        // setIsSetting(true) must be called after this.
        isSetting = false;
    }

    public void setPatternViewListener(PatternViewListener listener) {
        this.listener = listener;
    }

    private float cellSize() {
        // Side of one cell is a third of the view's shorter side, so a 600x300 view has 100-pixel
        // cells.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int cell) {
        // The first term centres the three-cell square. For a 600-wide, 300-high view it is
        // (600-300)/2 = 150, so cell 4, in column 1, sits at x = 150 + 1.5*100 = 300.
        return (getWidth() - 3 * cellSize()) / 2 + (cell % 3 + 0.5f) * cellSize();
    }

    private float centerY(int cell) {
        return (getHeight() - 3 * cellSize()) / 2 + (cell / 3 + 0.5f) * cellSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.setLength(0);
                // falls through: the point pressed first can hit a cell too
            case MotionEvent.ACTION_MOVE:
                for (int cell = 0; cell < 9; cell++) {
                    // A touch counts only within a third of a cell of a centre, so there is a gap
                    // between cells where nothing is added.
                    boolean hit = Math.hypot(lastX - centerX(cell), lastY - centerY(cell)) < cellSize() / 3;
                    // Each cell can appear only once. Indexes are single digits, so indexOf on the
                    // string is an exact membership test.
                    if (hit && pattern.indexOf(String.valueOf(cell)) < 0) {
                        pattern.append(cell);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                String drawn = pattern.toString();
                // The pattern is cleared before the callbacks run, so the repaint after invalidate
                // shows every cell unlit.
                pattern.setLength(0);
                // A tap that hit no cell reports nothing. With no password set and not in setting
                // mode, equals is false, so onError is called.
                if (listener != null && drawn.length() > 0) {
                    if (isSetting) {
                        listener.onDraw(drawn);
                    } else if (drawn.equals(password)) {
                        listener.onSuccess();
                    } else {
                        listener.onError();
                    }
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int cell = 0; cell < 9; cell++) {
            paint.setColor(pattern.indexOf(String.valueOf(cell)) < 0 ? Color.LTGRAY : Color.GREEN);
            canvas.drawCircle(centerX(cell), centerY(cell), cellSize() / 6, paint);
        }
        paint.setColor(Color.GREEN);
        for (int i = 1; i <= pattern.length(); i++) {
            int from = pattern.charAt(i - 1) - '0';
            // The last segment runs from the latest cell to the finger, so the line follows the
            // touch until release.
            float toX = i < pattern.length() ? centerX(pattern.charAt(i) - '0') : lastX;
            float toY = i < pattern.length() ? centerY(pattern.charAt(i) - '0') : lastY;
            canvas.drawLine(centerX(from), centerY(from), toX, toY, paint);
        }
    }
}
