package com.selvedex.videovault;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that ignores all ad events.
 */
public class ToastAdListener extends AdListener {
    private Context mContext;

    /**
     * Constructs a listener for ad events.
     *
     * @param context the context kept by the listener.
     */
    public ToastAdListener(Context context) {
        mContext = context;
    }

    @Override
    public void onAdLoaded() {
    }

    /**
     * Load failures are ignored, whatever the error code.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {

    }
}
