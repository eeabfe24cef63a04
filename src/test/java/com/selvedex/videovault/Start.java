/*
 * Renders one activity to a PNG for a visual check. The class comes from the manifest's launch
 * intent or from the activity property. The activity is taken through its full lifecycle and the
 * main looper is drained. Its window's decor view is then drawn into an ARGB bitmap and written
 * under target. Native graphics mode is what makes the drawing produce real pixels.
 */
package com.selvedex.videovault;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, not a test: starts the launcher activity from the manifest
 * (or the activity named by -Dactivity=...), lets it settle and saves its screen to
 * target/start.png.
 * Run: mvn -q test -Dtest=Start [-Dactivity=com.selvedex.videovault.AboutusActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // An unset or empty property falls back to the manifest's launcher activity.
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.selvedex.videovault")
                : new Intent().setClassName("com.selvedex.videovault", name);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work posted during setup, such as layout passes, so the screen is settled before it
        // is drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Started " + activity.getClass().getName() + "; screen saved to " + png.getAbsolutePath());
    }
}
