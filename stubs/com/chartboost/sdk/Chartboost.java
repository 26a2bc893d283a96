// Stand-in for the Chartboost SDK. Nothing reaches a network: a cache request fails with
// INTERNET_UNAVAILABLE, as on an offline device, unless a test has set the next answer with
// setNextAnswer. The delegate hears every answer on the main thread.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;

public class Chartboost {
    private static final String TAG = "Chartboost";
    private static CBLogging.Level loggingLevel = CBLogging.Level.INTEGRATION;
    private static ChartboostDelegate delegate;
    private static CBError.CBImpressionError nextAnswer = CBError.CBImpressionError.INTERNET_UNAVAILABLE;
    private static final HashSet<String> cached = new HashSet<String>();
    /** The location of the interstitial on screen, or null. */
    private static String shown;

    /**
     * Test hook: the answer to the next cache request, null for a cached ad. It applies to one
     * request only; after it the answer is INTERNET_UNAVAILABLE again.
     */
    public static void setNextAnswer(CBError.CBImpressionError error) {
        nextAnswer = error;
    }

    /**
     * The real SDK starts its session with these credentials; this stub only logs.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        log("startWithAppId " + appId);
    }

    public static void setLoggingLevel(CBLogging.Level level) {
        loggingLevel = level;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    /**
     * These four setters ignore their argument, while the real SDK applies the setting.
     */
    public static void setImpressionsUseActivities(boolean useActivities) {
    }

    public static void setShouldRequestInterstitialsInFirstSession(boolean shouldRequest) {
    }

    public static void setAutoCacheAds(boolean autoCache) {
    }

    public static void setShouldDisplayLoadingViewForMoreApps(boolean shouldDisplay) {
    }

    public static void onCreate(Activity activity) {
        log("onCreate");
    }

    public static void onStart(Activity activity) {
        log("onStart");
    }

    public static void onResume(Activity activity) {
        log("onResume");
    }

    public static void onPause(Activity activity) {
        log("onPause");
    }

    public static void onStop(Activity activity) {
        log("onStop");
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public static void cacheInterstitial(final String location) {
        log("cacheInterstitial " + location);
        final CBError.CBImpressionError error = takeNextAnswer();
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    cached.add(location);
                    if (delegate != null) {
                        delegate.didCacheInterstitial(location);
                    }
                } else if (delegate != null) {
                    delegate.didFailToLoadInterstitial(location, error);
                }
            }
        });
    }

    /**
     * Shows the cached ad of the location, which uses it up. Without one, the ad is fetched first,
     * with the same answer a cache request gets.
     */
    public static void showInterstitial(final String location) {
        log("showInterstitial " + location);
        final CBError.CBImpressionError error = cached.contains(location) ? null : takeNextAnswer();
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    if (delegate != null) {
                        delegate.didFailToLoadInterstitial(location, error);
                    }
                    return;
                }
                if (shown != null || (delegate != null && !delegate.shouldDisplayInterstitial(location))) {
                    return;
                }
                cached.remove(location);
                shown = location;
                if (delegate != null) {
                    delegate.didDisplayInterstitial(location);
                }
            }
        });
    }

    public static boolean isAnyViewVisible() {
        return shown != null;
    }

    /**
     * Closes the interstitial on screen, as the back key does; a test calls it for the player.
     * Returns false when none is shown.
     */
    public static boolean onBackPressed() {
        if (shown == null) {
            return false;
        }
        final String location = shown;
        shown = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.didCloseInterstitial(location);
                    delegate.didDismissInterstitial(location);
                }
            }
        });
        return true;
    }

    private static CBError.CBImpressionError takeNextAnswer() {
        CBError.CBImpressionError error = nextAnswer;
        nextAnswer = CBError.CBImpressionError.INTERNET_UNAVAILABLE;
        return error;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void log(String message) {
        if (loggingLevel == CBLogging.Level.ALL) {
            Log.i(TAG, message);
        }
    }
}
