/*
 * Drives the side menu's pages in MainActivity and the screens reached from them: the
 * intruder-photo list fed by a wrong PIN, the settings toggles and links, changing the security
 * question, and the email screens. mainOn builds MainActivity and clicks the menu row for a
 * 1-based category; in these tests 4 is the intruder list and 5 the settings page. State passes
 * between screens only through stored preferences and files on the simulated external storage.
 */
package com.selvedex.videovault;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvedex.AppTest;
import com.selvedex.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    private Activity mainOn(int category) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.menu_list)).performItemClick(null, category - 1, category - 1);
        // Menu rows are 0-based, hence category - 1 above; idle(0) runs what the click posted
        // before the page is read.
        idle(0);
        return main;
    }

    @Test
    public void wrongPinTakesIntruderSelfieThatIsListedAndDeleted() {
        Utils.saveToUserDefaults(app, "pin", "1234");
        Activity first = launch();
        LockScreensTest.pin(first, "9999");
        // Taken just before the capture, so the row's timestamp can be compared with it.
        long before = System.currentTimeMillis();
        Activity capture = follow(ImageCapture.class);
        // ImageCapture finishes by itself; exactly one jpg named frontPic plus digits must land in
        // the hidden folder.
        assertTrue(capture.isFinishing());
        File folder = new File(Environment.getExternalStorageDirectory(), ".PixnArt12/.hackImages");
        assertEquals(1, folder.list().length);
        assertTrue(folder.list()[0].matches("frontPic\\d+\\.jpg"));

        Activity main = mainOn(4);
        ListView list = main.findViewById(R.id.list);
        assertEquals(1, list.getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Video Vault", ((TextView) row.findViewById(R.id.app)).getText().toString());
        // Only the first nine characters are compared, the eight of dd/MM/yy plus the space, so
        // minutes ticking over during the test cannot fail it.
        assertEquals(new SimpleDateFormat("dd/MM/yy hh:mm aa", Locale.US).format(new Date(before)).substring(0, 9),
                ((TextView) row.findViewById(R.id.time)).getText().toString().substring(0, 9));
        tap(main, R.id.delete1);
        assertEquals(0, list.getCount());
        // Deleting the only photo removes the folder itself and makes the text view visible.
        assertFalse(folder.exists());
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.textview).getVisibility());
    }

    @Test
    public void settingsToggleNotificationRateMoreAndAbout() {
        Activity main = mainOn(5);
        ImageView icon = main.findViewById(R.id.notification);
        assertEquals(R.drawable.sound_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Each tap on the notification row flips is_service_running between 0 and 1 and swaps the
        // icon, with 1 showing sound_off.
        tap(main, R.id.lout_notification);
        assertEquals(1, intPref("is_service_running"));
        assertEquals(R.drawable.sound_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tap(main, R.id.lout_notification);
        assertEquals(0, intPref("is_service_running"));
        tap(main, R.id.lout_rate);
        assertEquals("https://play.google.com/store/apps/details?id=com.selvedex.videovault", shadowOf(app).getNextStartedActivity().getDataString());
        tap(main, R.id.lout_more);
        // The expected data comes from the more_from_us string resource, not a value fixed here.
        assertEquals(app.getString(R.string.more_from_us), shadowOf(app).getNextStartedActivity().getDataString());
        tap(main, R.id.laout_aboutus);
        Activity about = follow(AboutusActivity.class);
        assertEquals("Video Vault (V 1.0)", ((TextView) about.findViewById(R.id.tvappname)).getText().toString());
    }

    @Test
    public void changedSecurityQuestionIsWhatForgotPasswordAccepts() {
        Utils.saveToUserDefaults(app, "pin", "1234");
        Utils.setTagAns(app, "ANS", "paris");
        Activity main = mainOn(5);
        tap(main, R.id.lout_changeSecurityPwd);
        Activity security = follow(SecurityPasswordActivity.class);
        ((Spinner) security.findViewById(R.id.spinner)).setSelection(3);
        // Index 3 set just above is expected to be the pet-name question; idle(0) lets the
        // selection callback run before the submit.
        idle(0);
        LockScreensTest.type(security, R.id.security_ans, "Rex");
        tap(security, R.id.submit);
        assertTrue(security.isFinishing());
        // Changing the question keeps the PIN and stores the new question under ITEM.
        assertEquals("1234", pref("pin"));
        assertEquals("What is your pet name?", pref("ITEM"));

        Activity forgot = start(new Intent(app, ForgotPwdActivity.class));
        assertEquals("What is your pet name?", ((TextView) forgot.findViewById(R.id.txtsp)).getText().toString());
        // Lowercase rex matches the Rex just entered.
        LockScreensTest.type(forgot, R.id.txtname, "rex");
        tap(forgot, R.id.fpsubmit);
        started(FirstActivity.class);
    }

    @Test
    public void emailScreensRefuseInvalidAndSaveValidAddress() {
        Activity change = start(new Intent(app, ChangeEmailActivity.class));
        LockScreensTest.type(change, R.id.newemail, "not-an-address");
        tap(change, R.id.ivDone);
        // An invalid address brings up a dialog whose message mentions a valid email, and nothing
        // is stored.
        assertTrue(((ShadowAlertDialog) shadowOf(ShadowDialog.getLatestDialog())).getMessage().toString().contains("Valid Email"));
        assertEquals("", pref("valid_email"));
        LockScreensTest.type(change, R.id.newemail, "me@example.com");
        tap(change, R.id.ivDone);
        assertEquals("me@example.com", pref("valid_email"));

        Activity confirm = start(new Intent(app, ConfirmEmailActivity.class).putExtra("Pin", "2468"));
        LockScreensTest.type(confirm, R.id.etConfirmEmail, "you@");
        // you@ is refused and the earlier address stays. A valid address then replaces it, and the
        // Pin extra is saved as the PIN before MainActivity starts.
        tap(confirm, R.id.ivNext);
        assertEquals("me@example.com", pref("valid_email"));
        LockScreensTest.type(confirm, R.id.etConfirmEmail, "you@example.org");
        tap(confirm, R.id.ivNext);
        assertEquals("you@example.org", pref("valid_email"));
        assertEquals("2468", pref("pin"));
        started(MainActivity.class);
    }
}
