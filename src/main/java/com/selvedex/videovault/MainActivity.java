/*
 * Builds a five-row category menu and swaps the matching fragment into R.id.container when a row
 * is tapped; menu position p maps to category p+1. The first category is shown only on a fresh
 * start. Picking an image through ShowImageSelectionDialog decodes it, stores it as a string under
 * "gallary_image" and reopens the background category. Back closes the vault with RESULT_OK, which
 * FirstActivity passes on to its own caller.
 */
package com.selvedex.videovault;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvedex.adapter.MenuOptionAdapter;
import com.selvedex.fragment.ChangeBackgroundFragment;
import com.selvedex.fragment.ChangePassFragment;
import com.selvedex.fragment.HackAttemptFragment;
import com.selvedex.fragment.SettingFragment;
import com.selvedex.fragment.VideoLockfragment;
import com.selvedex.object.OptionMenu;
import com.selvedex.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The vault, shown once a lock screen is passed: a category menu beside the chosen category.
 */
public class MainActivity extends AppCompatActivity {
    static final int PICK_IMAGE = 20;
    MenuOptionAdapter menuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Row order must match the numbering in showCategoryData, since the click handler adds one
        // to the position.
        ArrayList<OptionMenu> options = new ArrayList<OptionMenu>();
        options.add(new OptionMenu("Videos", android.R.drawable.ic_media_play));
        options.add(new OptionMenu("Change Background", android.R.drawable.ic_menu_gallery));
        options.add(new OptionMenu("Change Password", android.R.drawable.ic_lock_lock));
        options.add(new OptionMenu("Intruder Selfies", android.R.drawable.ic_menu_camera));
        options.add(new OptionMenu("Settings", android.R.drawable.ic_menu_preferences));
        menuAdapter = new MenuOptionAdapter(this);
        menuAdapter.addAll(options);
        ListView menu = (ListView) findViewById(R.id.menu_list);
        menu.setAdapter(menuAdapter);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCategoryData(position + 1);
            }
        });
        // After recreation, the fragment manager restores the shown fragment itself, so a second
        // one is not added.
        if (savedInstanceState == null) {
            showCategoryData(1);
        }
    }

    /**
     * 1 videos, 2 change background, 3 change password, 4 intruder selfies, 5 settings.
     */
    public void showCategoryData(int category) {
        Fragment fragment;
        if (category == 2) {
            fragment = new ChangeBackgroundFragment();
        } else if (category == 3) {
            fragment = new ChangePassFragment();
        } else if (category == 4) {
            fragment = new HackAttemptFragment();
        } else if (category == 5) {
            fragment = new SettingFragment();
        } else {
            // Any number outside 2 to 5, including 1, shows videos.
            fragment = new VideoLockfragment();
        }
        // commitAllowingStateLoss lets the swap run even after the state has been saved, as can
        // happen when called from onActivityResult. The cost is that the swap can be lost if the
        // activity is then recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /** Lets the user pick an image for the background grid. */
    public void ShowImageSelectionDialog() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The chosen image comes back to onActivityResult under PICK_IMAGE.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, leaves the stored image unchanged.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // The whole image is decoded at full size before being turned into a string.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                Utils.saveToUserDefaults(this, "gallary_image", ChangeBackgroundFragment.BitMapToString(bitmap));
                // Replaces the background fragment with a new one, so it is built after the image
                // has been saved.
                showCategoryData(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK reaches FirstActivity's onActivityResult under request 1, which finishes that
        // screen too.
        setResult(RESULT_OK);
        finish();
    }
}
