/*
 * Checks hiding, playing and restoring videos, and choosing a background. Media serves the
 * device's video list from a static list of paths. video creates an empty file under Movies and
 * lists it, and emptyHidden clears the folder ChooseVideos hides into. Hiding must take files out
 * of Movies and out of the list. Unhiding must move a file back to its recorded path and drop its
 * MediaDB row, while one that cannot be moved stays hidden with its row kept. grid lays out a
 * GridView so its child views can be read and clicked.
 */
package com.selvedex.videovault;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListView;

import com.selvedex.AppTest;
import com.selvedex.utils.MediaDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VaultTest extends AppTest {

    /** The device's media store, as the host serves it: the videos it lists by path. */
    public static class Media extends ContentProvider {
        /**
         * Static and shared by every test in the class, so a test that depends on its contents
         * clears it first.
         */
        static final List<String> videos = new ArrayList<String>();

        public boolean onCreate() {
            return true;
        }

        /**
         * Every query returns all listed paths in one _data column, whatever projection, selection
         * or order is asked for.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            for (String video : videos) {
                cursor.addRow(new Object[]{video});
            }
            return cursor;
        }

        public int delete(Uri uri, String selection, String[] args) {
            // Deletion matches the first selection argument as an exact path and reports 1 when it
            // was listed, otherwise 0.
            return videos.remove(args[0]) ? 1 : 0;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return uri;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private File video(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
        file.getParentFile().mkdirs();
        // The file is created empty; only its path and existence matter here.
        new FileOutputStream(file).close();
        Media.videos.add(file.getPath());
        return file;
    }

    private static File emptyHidden() {
        File hidden = new File(ChooseVideos.hideVideo);
        hidden.mkdirs();
        // Files left by an earlier test are removed so counts start from zero.
        for (File left : hidden.listFiles()) {
            left.delete();
        }
        return hidden;
    }

    private static GridView grid(Activity main, int id) {
        idle(0);
        GridView grid = main.findViewById(id);
        // The grid is not laid out by the activity here, so it is measured and placed at 480x800
        // by hand; only then does it have child views.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    @Test
    public void hidePlayAndUnhideVideos() throws Exception {
        Media.videos.clear();
        // Registers Media under the media authority, which is where the app's video query is
        // expected to land.
        Robolectric.setupContentProvider(Media.class, "media");
        emptyHidden();
        File first = video("first.mp4"), second = video("second.mp4");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle(0);
        tap(main, R.id.addImageButton);
        // The add button must ask for a result with request code 13 before ChooseVideos opens.
        assertEquals(13, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        Activity choose = follow(ChooseVideos.class);
        ListView list = choose.findViewById(R.id.videolist);
        assertEquals(2, list.getCount());
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        tap(choose, R.id.hide);
        assertTrue(choose.isFinishing());
        // Hiding moves both files out of Movies and deletes their media-store entries.
        assertFalse(first.exists() || second.exists());
        assertTrue(Media.videos.isEmpty());
        // Cycling the lifecycle gives MainActivity the chance to reload the hidden list on return.
        controller.pause().stop().restart().start().resume();
        GridView gridView = grid(main, R.id.gridview);
        assertEquals(2, gridView.getCount());
        View cell = gridView.getChildAt(0);
        // Each cell has a non-zero height, and its two images are the same height.
        assertTrue(cell.findViewById(R.id.picture).getHeight() > 0);
        assertEquals(cell.findViewById(R.id.picture).getHeight(), cell.findViewById(R.id.picture1).getHeight());

        gridView.getChildAt(0).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());

        tap(main, R.id.unlockImagebutton);
        assertEquals("Select at least one video", ShadowToast.getTextOfLatestToast());
        // The first hidden file's name, kept to find it again after unhiding.
        String chosen = new File((String) gridView.getItemAtPosition(0)).getName();
        // The finger lifts as the long press registers, before the next frame lays the grid out.
        long down = SystemClock.uptimeMillis();
        gridView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advances to one millisecond short of the long-press timeout, then runs one more task so
        // the long press fires before the up event arrives.
        idle(ViewConfiguration.getLongPressTimeout() - 1);
        shadowOf(Looper.getMainLooper()).runOneTask();
        gridView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.unlockImagebutton).getVisibility());
        tap(main, R.id.unlockImagebutton);
        idle(0);
        // The chosen file is back in Movies and MediaDB no longer holds an original path for it.
        assertTrue(new File(first.getParent(), chosen).exists());
        MediaDB db = new MediaDB(app);
        db.open();
        assertNull(db.originalPathVideo(chosen));
        db.close();
        // One video remains hidden.
        assertEquals(1, grid(main, R.id.gridview).getCount());
    }

    @Test
    public void unlockKeepsWhatItCannotRestoreAndOutlivesTheScreen() throws Exception {
        Robolectric.setupContentProvider(Media.class, "media");
        // A plain file named blocker: a path beneath it cannot be created, so restoring kept.mp4
        // there must fail.
        File blocker = new File(Environment.getExternalStorageDirectory(), "blocker");
        new FileOutputStream(blocker).close();
        File hidden = emptyHidden();
        new FileOutputStream(new File(hidden, "kept.mp4")).close();
        new FileOutputStream(new File(hidden, "moved.mp4")).close();
        File moved = new File(Environment.getExternalStorageDirectory(), "Movies/moved.mp4");
        MediaDB db = new MediaDB(app);
        db.open();
        // Each hidden name is recorded with the path it came from.
        db.insertPathVideo("kept.mp4", new File(blocker, "kept.mp4").getPath());
        db.insertPathVideo("moved.mp4", moved.getPath());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        GridView gridView = grid(controller.get(), R.id.gridview);
        // A long click on the first cell starts the selection, and a click on the second adds it.
        gridView.getChildAt(0).performLongClick();
        gridView.getChildAt(1).performClick();
        List<Runnable> background = new ArrayList<Runnable>();
        // From here AsyncTasks are queued instead of run, so the unlock can be run after the
        // activity is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        tap(controller.get(), R.id.unlockImagebutton);
        controller.pause().stop().destroy();
        // The queued unlock runs with its screen already gone and must still finish its work.
        background.get(0).run();
        idle(0);

        // moved.mp4 is restored, while kept.mp4 stays hidden and keeps its database row.
        assertTrue(moved.exists());
        assertTrue(new File(hidden, "kept.mp4").exists());
        assertEquals(new File(blocker, "kept.mp4").getPath(), db.originalPathVideo("kept.mp4"));
        db.close();
    }

    @Test
    public void backgroundChoiceIsSavedShownAndUsed() throws Exception {
        // Menu position 1, clicked on the next line, opens the background chooser.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.menu_list)).performItemClick(null, 1, 1);
        GridView backgrounds = grid(main, R.id.backgrid);
        // Nine backgrounds before any gallery image is added.
        assertEquals(9, backgrounds.getCount());
        backgrounds.performItemClick(backgrounds.getChildAt(3), 3, 3);
        // Confirming the choice of index 3 stores that index as the string 3 and a non-empty
        // valid_background.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("3", pref("param_valid_doneimage"));
        assertFalse(pref("valid_background").isEmpty());
        backgrounds = grid(main, R.id.backgrid);
        assertEquals(View.VISIBLE, backgrounds.getChildAt(3).findViewById(R.id.lay_ivdone).getVisibility());
        assertEquals(View.GONE, backgrounds.getChildAt(1).findViewById(R.id.lay_ivdone).getVisibility());
        Activity lock = start(new Intent(app, ForgotPwdActivity.class));
        // Another screen's main layout now shows a background other than background1.
        assertTrue(shadowOf(lock.findViewById(R.id.llMain).getBackground()).getCreatedFromResId() != R.drawable.background1);

        // Position 0 asks another activity for an image and waits for a result.
        backgrounds.performItemClick(backgrounds.getChildAt(0), 0, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        File image = new File(app.getCacheDir(), "own.png");
        FileOutputStream out = new FileOutputStream(image);
        // A small valid PNG is written so the returned URI points at a readable image.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The pick is answered with RESULT_OK and a file URI.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertFalse(pref("gallary_image").isEmpty());
        backgrounds = grid(main, R.id.backgrid);
        // The gallery image adds a tenth entry at position 1, and its URL is the stored
        // gallary_image.
        assertEquals(10, backgrounds.getCount());
        assertEquals(pref("gallary_image"), ((com.selvedex.object.BackgroundData) backgrounds.getItemAtPosition(1)).getUrl());
    }
}
