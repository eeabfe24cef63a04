/*
 * Wraps the Universal Image Loader singleton, so callers need only a Context, a URL and an
 * ImageView.
 */
package com.selvedex.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads an image URL off the main thread into an ImageView, through Universal Image Loader.
 */
public class ImageLoader {
    private com.nostra13.universalimageloader.core.ImageLoader loader;

    public ImageLoader(Context context) {
        loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The library instance is shared by the whole app. This guard lets only the first wrapper
        // created initialise it, with the default configuration.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    public void DisplayImage(String url, ImageView imageView) {
        loader.displayImage(url, imageView);
    }
}
