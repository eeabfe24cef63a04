/*
 * Queries MediaStore for every video path, newest first, and shows the paths in a multiple-choice
 * list. On the hide button, hideChecked renames each checked file into hideVideo, records its name
 * and old path in MediaDB, and deletes its MediaStore row. It then stores how many videos failed
 * to move, flags VideoLockfragment to refresh, and finishes with RESULT_OK.
 */
package com.selvedex.videovault;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvedex.fragment.VideoLockfragment;
import com.selvedex.utils.MediaDB;
import com.selvedex.utils.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the device's videos; the chosen ones move into the hidden folder, and the folder each
 * came from is recorded in MediaDB so that it can go back there.
 */
public class ChooseVideos extends Activity {
    /**
     * Both folder names start with a dot, which makes them hidden names on a Unix-style file
     * system.
     */
    public static String hideVideo = Environment.getExternalStorageDirectory().getPath() + "/.PixnArt12/.hideVideos";
    ArrayList<String> videos = new ArrayList<String>();
    ListView videolist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosevideos);
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                videos.add(cursor.getString(0));
            }
            cursor.close();
        }
        videolist = (ListView) findViewById(R.id.videolist);
        videolist.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, videos));
        findViewById(R.id.hide).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                hideChecked();
            }
        });
    }

    private void hideChecked() {
        // mkdirs returns false when the folder already exists. That result is ignored, and
        // renameTo below fails if the folder is missing.
        new File(hideVideo).mkdirs();
        MediaDB db = new MediaDB(this);
        db.open();
        // A video that cannot be renamed into the folder (on an SD card, say) stays where it is.
        int notMoved = 0;
        SparseBooleanArray checked = videolist.getCheckedItemPositions();
        for (int i = 0; i < videos.size(); i++) {
            // The adapter is built from videos, so list position i is videos index i. Positions
            // that are unchecked or were never touched read false.
            if (!checked.get(i)) {
                continue;
            }
            File file = new File(videos.get(i));
            // The file keeps its name, so the MediaDB key is the bare file name. renameTo returns
            // false when the move cannot be done as a rename.
            if (file.renameTo(new File(hideVideo, file.getName()))) {
                // file still holds the old path after renameTo, so getPath records the folder the
                // video came from.
                db.insertPathVideo(file.getName(), file.getPath());
                // Removes the MediaStore row whose DATA matches the old path, since that path no
                // longer exists.
                getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Video.Media.DATA + "=?", new String[]{file.getPath()});
            } else {
                notMoved++;
            }
        }
        db.close();
        // Overwrites the stored count rather than adding to it, so it covers only this batch. For
        // example, 3 checked videos with 1 failure store 1.
        Utils.saveIntegerToUserDefaults(this, "videos_count", notMoved);
        VideoLockfragment.isRefresh = true;
        setResult(RESULT_OK);
        finish();
    }
}
