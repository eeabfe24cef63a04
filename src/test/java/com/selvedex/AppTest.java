/*
 * Base class for the app's Robolectric tests: each test gets the runtime's application, and the
 * @Before hook prepares the simulated host before any activity is built. Subclasses drive the app
 * through helpers. launch and start build a fully set-up activity from an intent. started consumes
 * the next recorded start and checks its target, and follow chains the two. tap, drag and idle
 * feed clicks, touch strokes and main-looper time. pref and intPref read back what the app stored
 * through Utils.
 */
package com.selvedex;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;

import com.selvedex.utils.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the host gives every test, and the moves a user makes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() throws Exception {
        // Any media source reports a 50 ms duration with no preparation delay, so players the app
        // creates can play through without real media files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera id 0 is the only camera and it faces front, so code that looks for a front camera
        // finds id 0.
        ShadowCamera.addCameraInfo(0, front);
        // AsyncTask work runs inline on the calling thread instead of a pool; VaultTest replaces
        // this executor to hold a task back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each test has its own external storage, so the file provider reads its roots afresh,
        // as it does in a new process.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static field, so reflection has to open it, and get(null) reads
        // the static value.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The launcher's start, as the home screen does it. */
    protected Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    protected static Activity start(Intent intent) {
        try {
            // The class comes from the intent's component, so the intent must name one; an unknown
            // class name fails the test as an AssertionError instead of a checked exception.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives create, start, post-create, resume and visible, so the returned
            // activity is on screen.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started, checked to be of the class given. */
    protected Intent started(Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start;
        // when nothing was started the assertion compares the expected name with null and fails.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    protected Activity follow(Class<? extends Activity> type) {
        return start(started(type));
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Advances the paused main looper's clock by millis and runs everything that falls due, such
     * as delayed posts and animation frames.
     */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Drags a finger through the points given as x, y pairs. */
    protected static void drag(View view, float... xy) {
        // All events share one down time and are stamped 10 ms per array index. For points
        // (a,b),(c,d), the down is at t, the move at t+20 and the up at t+40.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xy[i], xy[i + 1], 0));
        }
        // The up event repeats the last pair, so xy must hold at least one x, y pair; an empty
        // array would index -2.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length * 10, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    protected String pref(String key) {
        return Utils.getFromUserDefaults(app, key);
    }

    protected int intPref(String key) {
        return Utils.getIntegerFromUserDefaults(app, key);
    }
}
