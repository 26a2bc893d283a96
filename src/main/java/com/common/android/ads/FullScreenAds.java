package com.common.android.ads;

import android.content.Context;

/**
 * An ad that covers the whole screen. preload loads it, isPreloaded tells when it is ready, and
 * show displays it.
 */
public abstract class FullScreenAds {
    protected Context context;
    /**
     * True while the ad covers the screen; subclasses set it from their display and dismiss
     * callbacks.
     */
    protected boolean isAdsShowing;

    protected FullScreenAds(Context context) {
        this.context = context;
        // Starts as not showing.
        isAdsShowing = false;
    }

    public abstract void preload();

    public abstract boolean isPreloaded();

    /**
     * Returns false when there is nothing loaded to show.
     */
    public abstract boolean show();

    public abstract void setAutoShow(boolean isAuto);

    public abstract boolean isAutoShow();

    public abstract void onDestroy();
}
