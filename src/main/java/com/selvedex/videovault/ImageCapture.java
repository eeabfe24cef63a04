/*
 * Finds the first front-facing camera that opens, points its preview at an off-screen
 * SurfaceTexture and takes one picture. The callback releases the camera, writes the JPEG bytes to
 * a file named with the current time, records the file, the "package" extra and that time in
 * MediaDB, then finishes. With no front camera, or when every front camera fails to open or start,
 * the activity finishes without a picture.
 */
package com.selvedex.videovault;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;

import com.selvedex.utils.MediaDB;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes one picture with the front camera, with no preview on screen, after a wrong entry on a
 * lock screen. The picture goes into the intruder folder and MediaDB, with the "package" extra.
 */
public class ImageCapture extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    takePicture(Camera.open(id));
                    // Returns without finishing, so the activity stays open until the picture
                    // callback calls finish.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        finish();
    }

    private void takePicture(final Camera camera) throws Exception {
        // The camera needs a preview surface and a started preview before takePicture. A
        // SurfaceTexture provides one with nothing shown on screen.
        camera.setPreviewTexture(new SurfaceTexture(0));
        camera.startPreview();
        camera.takePicture(null, null, new Camera.PictureCallback() {
            public void onPictureTaken(byte[] data, Camera cam) {
                camera.release();
                // The same millisecond string names the file and fills the time column, so the two
                // always match.
                String time = String.valueOf(System.currentTimeMillis());
                File dir = new File(Environment.getExternalStorageDirectory() + "/.PixnArt12/.hackImages/");
                dir.mkdirs();
                File picture = new File(dir, "frontPic" + time + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(picture);
                    out.write(data);
                    out.close();
                    MediaDB db = new MediaDB(ImageCapture.this);
                    db.open();
                    db.insertHack(picture.getPath(), getIntent().getStringExtra("package"), time);
                    db.close();
                } catch (Exception e) {
                    // A failed write or insert is only logged, and finish below still runs.
                    e.printStackTrace();
                }
                finish();
            }
        });
    }
}
