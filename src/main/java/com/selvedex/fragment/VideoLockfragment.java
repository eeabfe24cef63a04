/*
 * Shows the videos kept in the hidden folder named by ChooseVideos.hideVideo as a grid, and moves
 * selected ones back out to their recorded original folders. onCreateView calls init, which checks
 * storage permission and starts GetHiddenVideos; that task fills videoPaths in the background and
 * then builds an ImageAdapter over that same list. A long press turns on selection mode, and later
 * taps toggle entries in the adapter's per-position flags. The unlock button passes the checked
 * paths to UnlockVideos, which moves the files, updates MediaStore and the MediaDB records, and
 * then calls init again to reload. The static isRefresh flag lets other code ask for a reload the
 * next time the fragment starts.
 */
package com.selvedex.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selvedex.R;
import com.selvedex.fivestar.NegativeReviewListener;
import com.selvedex.fivestar.ReviewListener;
import com.selvedex.utils.MediaDB;
import com.selvedex.utils.Utils;
import com.selvedex.videovault.ChooseVideos;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class VideoLockfragment extends Fragment implements NegativeReviewListener, ReviewListener {
    /**
     * Static, so it can be set without a fragment instance. onStart reloads through init when it
     * is true and then clears it, and onCreateView clears it because init runs there anyway.
     */
    public static boolean isRefresh;
    /**
     * Shared by the adapter's click handlers and UnlockVideos. While it is true, a tap toggles a
     * cell instead of opening the video. It turns off when the last checked cell is unchecked, and
     * after an unlock.
     */
    public boolean enableSelectionMode = false;
    GridView gridView;
    /**
     * Absolute paths of the entries in the hidden folder, in listing order. Adapter positions map
     * directly to indexes in this list.
     */
    ArrayList<String> videoPaths;
    /**
     * Stays null until a scan finds at least one file, which is why the unlock button checks for
     * null before asking for selections.
     */
    ImageAdapter imageAdapter;
    boolean permission;
    RelativeLayout lay_nodata;
    ImageView ivnodData;
    TextView tvnodata, tvnodata1;
    ImageButton addButton, unlockImagebutton;
    View view;
    /**
     * Created in UnlockVideos.onPreExecute and read by its later callbacks.
     */
    ProgressDialog loading = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lockphoto, container, false);
        isRefresh = false;
        init();
        return view;
    }

    /**
     * Finds the views, replaces videoPaths with a new empty list, shows add and hides unlock, and
     * then starts a fresh scan if storage permission is held. It runs on create, after an unlock
     * and on a refresh. If a scan finds nothing, imageAdapter keeps whatever adapter it held
     * before.
     */
    public void init() {
        lay_nodata = (RelativeLayout) view.findViewById(R.id.lay_nodata);
        ivnodData = (ImageView) view.findViewById(R.id.ivnodData);
        tvnodata = (TextView) view.findViewById(R.id.tvnodata);
        tvnodata1 = (TextView) view.findViewById(R.id.tvnodata1);
        addButton = (ImageButton) view.findViewById(R.id.addImageButton);
        unlockImagebutton = (ImageButton) view.findViewById(R.id.unlockImagebutton);
        gridView = (GridView) view.findViewById(R.id.gridview);
        videoPaths = new ArrayList<String>();
        unlockImagebutton.setVisibility(View.GONE);

        addButton.setVisibility(View.VISIBLE);
        tvnodata.setText("Protect your private videos");
        tvnodata1.setText("Press + to add some videos");

        // When permission is missing, isStoragePermissionGranted has already sent the request and
        // no scan runs now. The grid is only loaded by a later call to init, for example through
        // isRefresh.
        permission = isStoragePermissionGranted();
        if (permission) {
            new GetHiddenVideos().execute();
        }

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), ChooseVideos.class);
                // Started from the activity rather than the fragment, so the result for request
                // code 13 arrives in the activity's onActivityResult.
                getActivity().startActivityForResult(i, 13);
            }
        });

        unlockImagebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageAdapter != null) {
                    // Holds only the paths of checked positions, so an empty list means nothing is
                    // selected.
                    ArrayList<String> checklist = imageAdapter.getCheckedItems();

                    if (checklist.size() > 0) {
                        new UnlockVideos(checklist).execute();
                    } else {
                        Toast.makeText(getActivity(), "Select at least one video", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }


    /**
     * Cached child views of one grid cell, stored as the cell's tag so that a recycled cell skips
     * findViewById.
     */
    static class ViewHolder {
        ImageButton mCheckBox;
        ImageView folderpicture;
        ImageView picture1;
    }

    /**
     * Lists the hidden folder on a background thread, then shows either the grid or the
     * empty-state layout on the main thread.
     */
    public class GetHiddenVideos extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            File privateDir = new File(ChooseVideos.hideVideo);
            // listFiles returns null when the folder does not exist or cannot be read, and that
            // case is treated like an empty folder.
            File[] paths = privateDir.listFiles();

            if (paths != null)
                for (int i = 0; i < paths.length; i++) {
                    File file = paths[i];
                    // Entries are added without filtering, so every file or subfolder in the
                    // hidden folder becomes a grid cell.
                    videoPaths.add(file.getPath());
                    Log.d("333", file.getPath());
                }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The adapter is built here on the main thread, after the background scan has filled
            // videoPaths.
            if (videoPaths.size() > 0) {
                lay_nodata.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                imageAdapter = new ImageAdapter(getActivity(), R.layout.imagegrid, videoPaths);
                gridView.setAdapter(imageAdapter);
            } else {
                // With no entries, the empty-state image replaces the grid, and the texts set in
                // init stay as they are.
                gridView.setVisibility(View.GONE);
                lay_nodata.setVisibility(View.VISIBLE);
                ivnodData.setBackgroundResource(R.drawable.iv_vedio_nodata);
            }
        }
    }

    /**
     * Grid adapter over the hidden paths. A SparseBooleanArray maps each position to its checked
     * state, and a position that was never set reads as false.
     */
    public class ImageAdapter extends ArrayAdapter<String> {
        LayoutInflater mInflater;
        Context mContext;
        SparseBooleanArray booleanArray;
        /**
         * The constructor overwrites this with the passed list, which is the same object as
         * videoPaths.
         */
        ArrayList<String> mList = new ArrayList<String>();

        public ImageAdapter(Context context, int resource, ArrayList<String> lists) {
            super(context, resource, lists);
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            booleanArray = new SparseBooleanArray();
            mList = lists;
        }

        /**
         * Walks every position in list order and collects the paths whose flag is true. For
         * example, flags set at 0 and 2 in a list of three give paths 0 and 2.
         */
        public ArrayList<String> getCheckedItems() {
            ArrayList<String> mTempArry = new ArrayList<String>();

            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    mTempArry.add(mList.get(i));
                }
            }
            return mTempArry;
        }

        public Integer getCheckedcounts() {
            Integer counter = 1;
            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    counter++;
                }
            }
            return counter;
        }

        /**
         * Returns the exact number of checked positions. The click handler uses it to leave
         * selection mode and to swap the add and unlock buttons.
         */
        public Integer getCheckedCountForTextView() {
            Integer counter = 0;
            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    counter++;
                }
            }
            return counter;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View mView, ViewGroup viewGroup) {

            ViewHolder holder = null;

            // A new cell is inflated only when no recycled view is passed in; otherwise its holder
            // comes from the tag. Inflating with a null parent ignores the root layout params in
            // the XML.
            if (mView == null) {
                mView = mInflater.inflate(R.layout.imagegrid, null);
                holder = new ViewHolder();
                holder.folderpicture = (ImageView) mView.findViewById(R.id.picture);
                holder.mCheckBox = (ImageButton) mView.findViewById(R.id.rememberMeCheckBox);
                holder.picture1 = (ImageView) mView.findViewById(R.id.picture1);
                mView.setTag(holder);
            } else {
                holder = (ViewHolder) mView.getTag();
            }

            // A recycled cell still carries the look of its previous position, so both branches
            // set the check mark and the overlay explicitly from this position's flag.
            if (booleanArray.get(position)) {
                holder.mCheckBox.setBackgroundResource(R.drawable.iv_check_selected);
                holder.picture1.setBackgroundColor(Color.parseColor("#55000000"));
            } else {
                holder.mCheckBox.setBackgroundResource(0);
                holder.picture1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }

            try {
                // Glide loads the thumbnail from the file path asynchronously into the cell.
                // Exceptions thrown while starting the load are only printed.
                Glide.with(mContext).load(mList.get(position)).into(holder.folderpicture);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new listener is attached on every bind and captures this position, so a recycled
            // cell always acts on the position it currently shows.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (enableSelectionMode) {
                        // Updates the visuals from the current flag and then stores the inverse.
                        // The views are looked up inside the clicked cell itself.
                        boolean checked = booleanArray.get(position);
                        ImageButton btn = (ImageButton) view.findViewById(R.id.rememberMeCheckBox);
                        ImageView pictureView = (ImageView) view.findViewById(R.id.picture1);
                        if (checked) {
                            btn.setBackgroundResource(0);
                            pictureView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        }
                        if (!checked) {
                            btn.setBackgroundResource(R.drawable.iv_check_selected);
                            pictureView.setBackgroundColor(Color.parseColor("#55000000"));
                        }
                        booleanArray.put(position, !checked);

                        // Unchecking the last cell ends selection mode, so the next plain tap
                        // plays a video again.
                        if (getCheckedCountForTextView() == 0) {
                            enableSelectionMode = false;
                        }
                        // For example, one checked cell hides add and shows unlock, and zero
                        // checked cells restore add.
                        if (getCheckedCountForTextView() > 0) {
                            addButton.setVisibility(View.GONE);
                            unlockImagebutton.setVisibility(View.VISIBLE);
                        } else {
                            unlockImagebutton.setVisibility(View.GONE);
                            addButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(mList.get(position)));

                        in.setDataAndType(Uri.parse("file://" + mList.get(position)), "video/*");
                        startActivity(in);
                    }
                }
            });

            mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Turns selection mode on and reuses the click handler, so the pressed cell
                    // becomes checked.
                    enableSelectionMode = true;
                    v.performClick();
                    // Consumed, so releasing the finger does not click the cell back off.
                    return true;
                }
            });

            return mView;
        }
    }

    /**
     * For each selected file: moves it out of the hidden folder, registers it with MediaStore,
     * removes its database record and reports progress. At the end it asks the media scanner to
     * rescan external storage.
     */
    public class UnlockVideos extends AsyncTask<Void, String, Void> {
        ArrayList<String> mTempArry;
        // The application context stays valid when the screen is rotated or left while the task
        // runs; getActivity() is then null.
        Context context;

        public UnlockVideos(ArrayList<String> checklist) {
            mTempArry = checklist;
            // Read in the constructor, so the task must be created while the fragment is attached.
            context = getActivity().getApplicationContext();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog needs the activity. Any failure here is ignored so that the unlock
                // still runs.
                loading = new ProgressDialog(getActivity());
                loading.setMessage("Decrypt Videos... ");
                loading.show();
            } catch (Exception e) {

            }

        }

        @Override
        protected Void doInBackground(Void... voids) {

            int selectedVideos = mTempArry.size();
            int doneVideosCount =0;
            // One database connection is opened and used for the whole batch.
            MediaDB db = new MediaDB(context);
            db.open();

            for (int i = 0; i < mTempArry.size(); i++) {
                File file = new File(mTempArry.get(i));
                // Counts every attempt, including ones that fail later, so the progress shows the
                // position in the batch.
                doneVideosCount= doneVideosCount +1;

                //To get THe Path from DB for unlocking Videos
                String path = db.originalPathVideo(file.getName());
                // The destination is the parent folder of the stored original path; for example, a
                // stored "/sdcard/DCIM/a.mp4" gives "/sdcard/DCIM". A file with no record goes to
                // the root of external storage.
                if (!TextUtils.isEmpty(path)) {

                    path = new File(path).getParent();

                } else {
                    path = Environment.getExternalStorageDirectory().getPath();

                }

                // Creates the destination folder chain if it is missing; a failure here is only
                // printed.
                createdir(path);

                // The hidden file keeps its name, so a same-named file already in that folder
                // becomes the target of the rename or copy.
                File destinationFile = new File(path + "/" + file.getName());

                // renameTo is a cheap move, but it returns false when it cannot move the file, for
                // example across filesystems. In that case the copy branch runs instead.
                if (file.renameTo(destinationFile)) {

                    ContentValues values = new ContentValues();
                    // Adds a MediaStore row that points at the new path, so media apps list the
                    // video again.
                    values.put(MediaStore.Video.Media.DATA, destinationFile.getPath());
                    values.put(MediaStore.Video.Media.DATE_TAKEN, destinationFile.lastModified());
                    context.getContentResolver()
                            .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                    Uri uri_original=null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android 7 on, a FileProvider content URI with this authority is
                        // used; older versions use a plain file URI. notifyChange then tells
                        // observers of that URI about the change.
                        uri_original = FileProvider.getUriForFile(context, "com.selvedex.videovault.provider",
                                destinationFile);
                    } else {
                        uri_original = Uri.fromFile(destinationFile);
                    }
                    context.getContentResolver().notifyChange(uri_original, null);

                    // Text such as "2/5" is delivered to onProgressUpdate on the main thread.
                    publishProgress(doneVideosCount + "/" + selectedVideos);
                    //To delete Path from DB for unlocking Videos
                    db.deletePathVideo(file.getName());

                } else {
                    // In the copy branch, the hidden file is deleted only after the copy, the
                    // MediaStore insert and the removal of its record.
                    try {
                        copyFile(file, destinationFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The hidden file and its record stay, so the video can be unlocked later.
                        continue;
                    }

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.DATA, destinationFile.getPath());
                    values.put(MediaStore.Video.Media.DATE_TAKEN, destinationFile.lastModified());
                    context.getContentResolver()
                            .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(context, "com.selvedex.videovault.provider",
                                destinationFile);
                    } else {
                        uri = Uri.fromFile(destinationFile);
                    }
                    context.getContentResolver().notifyChange(uri, null);

                    publishProgress(doneVideosCount + "/" + selectedVideos);
                    // To delete Path from DB for unlocking Videos
                    db.deletePathVideo(file.getName());

                    file.delete();
                }
            }

            // Rescans the whole external storage root. Below API 19 a media-mounted broadcast is
            // sent instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                context.sendBroadcast(intent);
            } else {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Replaces the dialog text with the latest count, for example "2/5 Decrypted Videos...
            // ".
            loading.setMessage(values[0] + " Decrypted Videos... ");

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {
                // Errors while dismissing are swallowed, for example when the activity that owns
                // the dialog is gone.
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {

            }
            // Re-running init reloads the grid from the hidden folder, clears the selection and
            // shows the add button again. A detached fragment has no grid left to reload.
            enableSelectionMode = false;
            if (isAdded()) {
                init();
            }
            // Chooses singular or plural text by batch size. The application context lets the
            // toast appear even after the fragment is detached.
            if (mTempArry.size() > 1) {
                Toast.makeText(context, "Videos Decryption Done", Toast.LENGTH_LONG).show();
            } else if (mTempArry.size() == 1) {
                Toast.makeText(context, "Video Decryption Done", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Creates the full folder chain when the path is missing or is not a folder. mkdirs returns
     * false when it fails, and that result is only printed.
     */
    public void createdir(String path) {
        File myFile = new File(path);

        if (!myFile.exists() || !myFile.isDirectory()) {
            try {
                boolean success = myFile.mkdirs();

                if (success) {

                    System.out.println("Directory created");
                } else {
                    System.out.println("Directory is not created");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true without copying when both paths name the same file, because opening the output
     * would truncate the source before it is read. Otherwise it streams the data in 1024-byte
     * chunks until read returns -1.
     */
    private boolean copyFile(File sourceFile, File destFile) throws IOException {

        if (sourceFile.getAbsolutePath().equals(destFile.getAbsolutePath())) {

            return true;
        }

        InputStream in = new FileInputStream(sourceFile);
        OutputStream out = null;
        try {
            out = new FileOutputStream(destFile);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
        return true;
    }

    @Override
    public void onReview(int rating) {

    }

    @Override
    public void onNegativeReview(int rating) {

    }

    /**
     * On API 23 and later, this checks the runtime permission. If it is missing, it sends the
     * system request with code 1 through the activity and returns false, so the caller skips the
     * scan.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                Log.v("sdcard", "Permission is granted");
                return true;
            } else {

                Log.v("sdcard", "Permission is revoked");
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Log.v("sdcard", "Permission is granted");
            return true;
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // A positive stored "videos_count" makes a dialog show that count. Pressing OK stores 0,
        // so the dialog does not appear on later starts.
        if (Utils.getIntegerFromUserDefaults(getActivity(), "videos_count") > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getActivity().getResources().getString(R.string.app_name));
            builder.setMessage("To hide" + " " + Utils.getIntegerFromUserDefaults(getActivity(), "videos_count") + " "
                    + "SD card videos move videos to internal storage.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Utils.saveIntegerToUserDefaults(getActivity(), "videos_count", 0);
                            dialogInterface.dismiss();
                        }
                    }).show();
        }

        // A pending refresh reruns init, which starts a new asynchronous scan, and then clears the
        // flag.
        if (isRefresh) {
            init();
            isRefresh = false;
        }
    }
}
