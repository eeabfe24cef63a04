/*
 * Walks the app's lock screens as a user would: first-run PIN and security-question setup, PIN,
 * password, pattern and gesture unlocking, the forgotten-password reset and switching the lock
 * type from settings. Each test seeds stored values, then launches or starts an activity. It feeds
 * keypad taps, typed text or drawn strokes through the static helpers. Finally it checks the next
 * started activity, toasts and saved preferences. Wrong PIN, password or pattern entries are
 * expected to start ImageCapture, sometimes after a camera permission round trip. SettingsTest
 * reuses pin and type.
 */
package com.selvedex.videovault;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gesture.lock.SaveGesturePatternLock;
import com.selvedex.AppTest;
import com.selvedex.utils.DataBaseNew;
import com.selvedex.utils.Utils;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LockScreensTest extends AppTest {
    /**
     * Index i holds the button for digit i, so pin can go from a character straight to its button.
     */
    static final int[] KEYS = {R.id.lout_num0, R.id.lout_num1, R.id.lout_num2, R.id.lout_num3, R.id.lout_num4,
            R.id.lout_num5, R.id.lout_num6, R.id.lout_num7, R.id.lout_num8, R.id.lout_num9};

    static void pin(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns '7' into 7; any non-digit character would index outside KEYS.
            tap(activity, KEYS[digit - '0']);
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Seeds what a finished first run leaves: PIN 1234, answer paris, the chosen question and the
     * lock type. In these tests login_type 0 leads to the PIN keypad, 1 to PatternLockActivity, 2
     * to CheckForPasswordActivity and 3 to the gesture screen.
     */
    private void firstRunDone(int loginType) {
        Utils.saveToUserDefaults(app, "pin", "1234");
        Utils.setTagAns(app, "ANS", "paris");
        Utils.saveToUserDefaults(app, "ITEM", "What is your Favorite place?");
        Utils.saveIntegerToUserDefaults(app, "login_type", loginType);
    }

    @Test
    public void firstRunSetsPinThenSecurityQuestion() {
        // Every media player the app creates is recorded, so the key clicks can be counted and
        // their final state checked.
        List<ShadowMediaPlayer> clicks = new ArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> clicks.add(shadow));
        Activity first = launch();
        pin(first, "1234");
        Activity confirm = follow(ConfirmActivity.class);
        // A confirmation that differs from the first entry must shake the layout and start
        // nothing.
        pin(confirm, "1235");
        assertNotNull(confirm.findViewById(R.id.shakelayout).getAnimation());
        assertNull(shadowOf(app).peekNextStartedActivity());
        pin(confirm, "1234");
        assertEquals("1234", pref("pin"));
        // Gives each 50 ms clip from the host's media info time to finish before the players are
        // inspected.
        idle(100);
        // Twelve players, one per key tap: 4 for 1234, 4 for 1235 and 4 for 1234 again.
        assertEquals(12, clicks.size());
        for (ShadowMediaPlayer click : clicks) {
            assertEquals(ShadowMediaPlayer.State.END, click.getState());
        }
        Activity security = follow(SecurityPasswordActivity.class);
        tap(security, R.id.submit);
        // Submitting with no answer sets an error on the field and starts nothing.
        assertNotNull(((EditText) security.findViewById(R.id.security_ans)).getError());
        assertNull(shadowOf(app).peekNextStartedActivity());
        type(security, R.id.security_ans, "Paris");
        tap(security, R.id.submit);
        // The answer typed as Paris is stored lowercase.
        assertEquals("paris", Utils.getTagAns(app, "ANS"));
        started(MainActivity.class);
    }

    @Test
    public void pinUnlocksAndWrongPinCapturesIntruder() {
        firstRunDone(0);
        Activity first = launch();
        // A wrong four-digit entry shakes the layout and starts ImageCapture with this app's
        // package as extra.
        pin(first, "1111");
        assertNotNull(first.findViewById(R.id.shakelayout).getAnimation());
        assertEquals(app.getPackageName(), started(ImageCapture.class).getStringExtra("package"));
        // 99 then clear discards both digits; 129 then back drops the 9, so 12 followed by 34
        // completes 1234 and unlocks.
        pin(first, "99");
        tap(first, R.id.lout_clear);
        pin(first, "129");
        tap(first, R.id.lout_numback);
        pin(first, "34");
        started(MainActivity.class);
        // Opens the popup and fires its listener with the forgot-password item, which must start
        // ForgotPwdActivity.
        tap(first, R.id.ivpopup);
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menuForgotPwd));
        started(ForgotPwdActivity.class);
    }

    @Test
    public void passwordUnlocksShowsBannerAndRefusesWrongOne() {
        firstRunDone(2);
        Utils.saveToUserDefaults(app, "valid_password", "secret");
        // One banner row whose description holds a ^ where the screen is expected to show an
        // apostrophe.
        new DataBaseNew(app).getWritableDatabase().execSQL("INSERT INTO banner (package, name, icon, description)"
                + " VALUES ('com.example.app', 'Example', 'file:///none.png', 'It^s new')");
        launch();
        Intent intent = started(CheckForPasswordActivity.class);
        assertTrue(intent.getBooleanExtra("is_frm_login", false));
        Activity check = start(intent);
        // Gives the banner time to load before its name and description are read.
        idle(150);
        assertEquals("Example", ((TextView) check.findViewById(R.id.tvappname)).getText().toString());
        assertEquals("It's new", ((TextView) check.findViewById(R.id.tvdesc)).getText().toString());
        // The password check is case-sensitive: secreT is refused with a toast, and ImageCapture
        // is checked only after 250 ms of looper time.
        type(check, R.id.enterpass, "secreT");
        assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
        idle(250);
        started(ImageCapture.class);
        // Typing the right text is enough to unlock; no submit tap is involved.
        type(check, R.id.enterpass, "secret");
        started(MainActivity.class);
    }

    /** The capture that follows the camera grant, asked for by a wrong password or pattern. */
    private void grantCamera(Activity lock) {
        String[] camera = {android.Manifest.permission.CAMERA};
        // The lock must have asked for the camera with request code 1. The grant is replayed to
        // its callback with the same code and must start ImageCapture naming this app.
        assertEquals(1, shadowOf(lock).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(camera);
        lock.onRequestPermissionsResult(1, camera, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(app.getPackageName(), started(ImageCapture.class).getStringExtra("package"));
    }

    @Test
    public void captureAfterCameraGrantNamesTheApp() {
        firstRunDone(2);
        Utils.saveToUserDefaults(app, "valid_password", "secret");
        // With the camera denied, a wrong password must ask for the permission before any capture.
        shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA);
        launch();
        Activity check = follow(CheckForPasswordActivity.class);
        type(check, R.id.enterpass, "secreT");
        idle(250);
        grantCamera(check);

        // Second round: the same check for the pattern lock, whose stored pattern is the cell
        // string 0125.
        Utils.saveIntegerToUserDefaults(app, "login_type", 1);
        new com.selvedex.Lock_pattern.SPUtils(app, "patternPSW").put("password", "0125");
        shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA);
        launch();
        Activity pattern = follow(PatternLockActivity.class);
        // Cells 0, 3, 6, 7 differ from 0125, so this counts as a wrong pattern.
        drawPattern(pattern, 0, 3, 6, 7);
        grantCamera(pattern);
    }

    /** The centre of a cell of the 3x3 pattern view, as x, y. */
    static float[] cell(View view, int cell) {
        // Cells are square, a third of the shorter side, and the grid is centred. For a 300x450
        // view: size 100, vertical margin (450-300)/2 = 75, so cell 4 lands at (150, 225).
        float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
        // cell % 3 is the column and cell / 3 the row, numbered left to right from the top.
        return new float[]{(view.getWidth() - 3 * size) / 2 + (cell % 3 + 0.5f) * size,
                (view.getHeight() - 3 * size) / 2 + (cell / 3 + 0.5f) * size};
    }

    static void drawPattern(Activity activity, int... cells) {
        View view = activity.findViewById(R.id.patternlockview);
        // The centres are packed as x, y pairs so drag replays them as one continuous stroke.
        float[] xy = new float[cells.length * 2];
        for (int i = 0; i < cells.length; i++) {
            System.arraycopy(cell(view, cells[i]), 0, xy, i * 2, 2);
        }
        drag(view, xy);
    }

    @Test
    public void patternSetFromSettingsThenUnlocks() {
        firstRunDone(0);
        Activity settings = start(new Intent(app, SettingTabActivity.class));
        tap(settings, R.id.llPatter);
        Activity set = follow(PatternLockActivity.class);
        // Three points are below the minimum and refused with a toast. The four-point pattern
        // drawn twice is taken as entry and confirmation, setting login_type to 1.
        drawPattern(set, 0, 1, 2);
        assertEquals("Connect at least four points", ShadowToast.getTextOfLatestToast());
        drawPattern(set, 0, 1, 2, 5);
        drawPattern(set, 0, 1, 2, 5);
        assertEquals(1, intPref("login_type"));
        started(MainActivity.class);

        launch();
        Activity lock = follow(PatternLockActivity.class);
        // A wrong pattern gives a toast and starts ImageCapture; the saved one then unlocks.
        drawPattern(lock, 0, 3, 6, 7);
        assertTrue(ShadowToast.showedToast("Wrong pattern, please try again..."));
        started(ImageCapture.class);
        drawPattern(lock, 0, 1, 2, 5);
        started(MainActivity.class);
    }

    static void drawGesture(Activity activity, boolean leftToRight) {
        // The strokes go to the second child of the first view in the content frame, on both the
        // saving and the checking screen.
        View overlay = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        overlay = ((android.view.ViewGroup) overlay).getChildAt(1);
        // One three-point stroke across x 20 to 260 around y 100; reversing swaps the ends, so
        // direction is the only difference between the two gestures.
        float a = leftToRight ? 20 : 260, b = leftToRight ? 260 : 20;
        drag(overlay, a, 100, (a + b) / 2, 110, b, 100);
        // Two seconds of looper time let the screen act on the finished stroke before anything is
        // checked.
        idle(2000);
    }

    @Test
    public void gestureSetFromSettingsThenUnlocks() {
        firstRunDone(0);
        Activity settings = start(new Intent(app, SettingTabActivity.class));
        tap(settings, R.id.llgesturepassword);
        Activity set = follow(SaveGesturePatternLock.class);
        drawGesture(set, true);
        // Saving from settings sets login_type 3 and finishes with RESULT_OK.
        assertEquals(3, intPref("login_type"));
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());

        launch();
        Activity lock = follow(SaveGesturePatternLock.class);
        drawGesture(lock, false);
        assertEquals("Wrong gesture, please try again", ShadowToast.getTextOfLatestToast());
        // A wrong gesture only shows a toast; unlike PIN, password and pattern, nothing is
        // started.
        assertNull(shadowOf(app).peekNextStartedActivity());
        drawGesture(lock, true);
        started(MainActivity.class);
    }

    @Test
    public void confirmPatternChecksSha1AndRates() {
        // Diagonal pattern (0,0), (1,1), (2,2); its SHA-1 string stored under is_pattern is what
        // the screen matches against.
        java.util.List<PatternView.Cell> pattern = java.util.Arrays.asList(PatternView.Cell.of(0, 0), PatternView.Cell.of(1, 1), PatternView.Cell.of(2, 2));
        Utils.saveToUserDefaults(app, "is_pattern", PatternUtils.patternToSha1String(pattern));
        ConfirmPatternActivity confirm = (ConfirmPatternActivity) start(new Intent(app, ConfirmPatternActivity.class).putExtra("is_frm_login", true));
        // A two-cell prefix does not match and starts nothing; the full pattern with is_frm_login
        // set starts MainActivity and finishes the screen.
        confirm.onPatternDetected(pattern.subList(0, 2));
        assertNull(shadowOf(app).peekNextStartedActivity());
        confirm.onPatternDetected(pattern);
        started(MainActivity.class);
        assertTrue(confirm.isFinishing());

        ConfirmPatternActivity forResult = (ConfirmPatternActivity) start(new Intent(app, ConfirmPatternActivity.class));
        android.view.ViewGroup buttons = forResult.findViewById(me.zhanghai.android.patternlock.R.id.pl_button_container);
        // The last button in the library's button container opens the app's store page.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.selvedex.videovault", shadowOf(app).getNextStartedActivity().getDataString());
        // Started without is_frm_login, a match ends with RESULT_OK.
        forResult.onPatternDetected(pattern);
        assertEquals(Activity.RESULT_OK, shadowOf(forResult).getResultCode());
    }

    @Test
    public void forgotPasswordResetsPinAndPassword() {
        firstRunDone(0);
        Activity forgot = start(new Intent(app, ForgotPwdActivity.class));
        // The question shown is the one stored under ITEM.
        assertEquals("What is your Favorite place?", ((TextView) forgot.findViewById(R.id.txtsp)).getText().toString());
        tap(forgot, R.id.fpsubmit);
        assertNotNull(((EditText) forgot.findViewById(R.id.txtname)).getError());
        type(forgot, R.id.txtname, "London");
        tap(forgot, R.id.fpsubmit);
        // A wrong answer shows a toast and starts nothing; the later match of Paris against the
        // stored paris shows the check ignores case.
        assertEquals("Entered  Hint is Incorrect  ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).peekNextStartedActivity());
        type(forgot, R.id.txtname, "Paris");
        tap(forgot, R.id.fpsubmit);
        Intent setPin = started(FirstActivity.class);
        Activity first = start(setPin);
        pin(first, "4321");
        Intent confirmPin = started(ConfirmActivity.class);
        Activity confirm = start(confirmPin);
        pin(confirm, "4321");
        assertEquals("4321", pref("pin"));
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        // Results are handed back by hand, ConfirmActivity to FirstActivity and then FirstActivity
        // to ForgotPwdActivity, since each activity here was built on its own; the forgot screen
        // then finishes.
        shadowOf(first).receiveResult(confirmPin, Activity.RESULT_OK, null);
        shadowOf(forgot).receiveResult(setPin, Activity.RESULT_OK, null);
        assertTrue(forgot.isFinishing());

        // With login_type 2 the same correct answer leads to PasswordLockActivity instead, and the
        // entry saved there replaces valid_password.
        Utils.saveIntegerToUserDefaults(app, "login_type", 2);
        forgot = start(new Intent(app, ForgotPwdActivity.class));
        type(forgot, R.id.txtname, "paris");
        tap(forgot, R.id.fpsubmit);
        Activity password = follow(PasswordLockActivity.class);
        type(password, R.id.enterpass, "newpass");
        type(password, R.id.confirmpass, "newpass");
        tap(password, R.id.donebtn);
        assertEquals("newpass", pref("valid_password"));
    }

    @Test
    public void lockTypeChangeIsSavedShownAndAskedFor() {
        firstRunDone(0);
        Activity main = start(new Intent(app, MainActivity.class));
        android.widget.ListView menu = main.findViewById(R.id.menu_list);
        // Menu position 2 opens the settings screen; idle(0) runs what the click posted.
        menu.performItemClick(null, 2, 2);
        idle(0);
        Activity settings = follow(SettingTabActivity.class);
        // The selected drawable on rdPin marks PIN as the current lock type.
        assertEquals(R.drawable.ic_selected_setting, shadowOf(((android.widget.ImageView) settings.findViewById(R.id.rdPin)).getDrawable()).getCreatedFromResId());
        tap(settings, R.id.llPassword);
        Activity password = follow(PasswordLockActivity.class);
        // Empty and then mismatched entries each show a toast; only a matching pair saves
        // login_type 2 and finishes.
        tap(password, R.id.donebtn);
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        type(password, R.id.enterpass, "abc");
        type(password, R.id.confirmpass, "abd");
        tap(password, R.id.donebtn);
        assertEquals("Confirm Password Not Matched", ShadowToast.getTextOfLatestToast());
        type(password, R.id.confirmpass, "abc");
        tap(password, R.id.donebtn);
        assertEquals(2, intPref("login_type"));
        assertTrue(password.isFinishing());
        settings = start(new Intent(app, SettingTabActivity.class));
        assertEquals(R.drawable.ic_selected_setting, shadowOf(((android.widget.ImageView) settings.findViewById(R.id.rdPass)).getDrawable()).getCreatedFromResId());

        launch();
        started(CheckForPasswordActivity.class);

        // The settings screen built earlier is still used. A new PIN 5678, confirmed, sets
        // login_type back to 0 and then unlocks from a fresh launch.
        tap(settings, R.id.llPin);
        Activity setPin = follow(FirstActivity.class);
        pin(setPin, "5678");
        pin(follow(ConfirmActivity.class), "5678");
        assertEquals(0, intPref("login_type"));
        pin(launch(), "5678");
        started(MainActivity.class);
    }
}
