// Stand-in for the maker's interstitial ads: no ad network is reached, so a preload fails as on
// an offline device unless a test has called setNextLoaded(true) first.
package com.common.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.common.android.ads.listener.InterstitialAdsListener;

public class InterstitialAds extends FullScreenAds {
    private static InterstitialAds instance = null;
    private static boolean nextLoaded = false;
    private InterstitialAdsListener listener;
    private boolean isLoaded = false;
    private boolean isAutoShow = false;

    private InterstitialAds(Context context) {
        super(context);
    }

    /**
     * Lazy singleton; the first context is kept.
     */
    public static InterstitialAds getInstance(Context context) {
        if (null == instance) {
            instance = new InterstitialAds(context);
        }
        return instance;
    }

    /**
     * Test hook: the next preload loads an ad (true) or fails as offline (false, the default).
     * It applies to one preload only.
     */
    public static void setNextLoaded(boolean loaded) {
        nextLoaded = loaded;
    }

    /**
     * Test hook: the player closes the interstitial on screen, if any.
     */
    public static void closeShown() {
        if (instance == null || !instance.isAdsShowing) {
            return;
        }
        instance.isAdsShowing = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (instance.listener != null) {
                    instance.listener.onInterstitiaCollapsed();
                }
            }
        });
    }

    public void setAdsListener(InterstitialAdsListener listener) {
        this.listener = listener;
    }

    /**
     * The answer reaches the listener set at the time it arrives, on the main thread.
     */
    @Override
    public void preload() {
        final boolean loaded = nextLoaded;
        nextLoaded = false;
        post(new Runnable() {
            @Override
            public void run() {
                isLoaded = loaded;
                if (listener != null) {
                    if (loaded) {
                        listener.onInterstitialLoaded();
                    } else {
                        listener.onInterstitialFailed(AdsErrorCode.NETWORK_TIMEOUT);
                    }
                }
                if (loaded && isAutoShow) {
                    show();
                }
            }
        });
    }

    @Override
    public boolean isPreloaded() {
        return isLoaded;
    }

    /**
     * Showing uses up the loaded ad; the listener hears of it on the main thread.
     */
    @Override
    public boolean show() {
        if (isAdsShowing) {
            return true;
        }
        if (!isLoaded) {
            Log.i(getClass().getName(), "JavaLog no interstitial loaded.");
            return false;
        }
        isLoaded = false;
        isAdsShowing = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitiaExpanded();
                }
            }
        });
        return true;
    }

    @Override
    public void setAutoShow(boolean isAuto) {
        isAutoShow = isAuto;
    }

    @Override
    public boolean isAutoShow() {
        return isAutoShow;
    }

    @Override
    public void onDestroy() {
        listener = null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
