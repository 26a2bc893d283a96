/*
 * Shows Chartboost interstitials at the single location "Leaderboard" through one shared instance.
 * The constructor starts the SDK with the app ID and signature read from manifest meta-data,
 * installs the delegate and registers a receiver that turns lifecycle broadcasts into Chartboost
 * lifecycle calls. preload asks for a cache and show asks for a display, both on the UI thread.
 * The results come back later through the delegate, which updates isLoaded and isAdsShowing and
 * notifies the CrosspromoAdsListener and the analytics listener. getInstance(Context) must be
 * called with an Activity before getInstance() returns anything.
 */
package com.common.android.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.common.android.ads.listener.AdsAnalyticsListener;
import com.common.android.ads.listener.CrosspromoAdsListener;
import com.common.android.ads.tools.AdsTools;

import java.util.HashMap;

public class CrosspromoAds extends FullScreenAds {
    /*常量*/
    public static final String ACTION_FILTER = "com.ssc.broadcast.life_cricle";
    /**
     * Manifest meta-data keys that the constructor passes to AdsTools.getMetaData to get the
     * Chartboost credentials.
     */
    public static final String APP_ID_KEY = "AppID";
    public static final String APP_SIGNATURE = "AppSignature";
    /**
     * Values compared against the "life_circle" string extra of broadcasts sent with
     * ACTION_FILTER.
     */
    public static final String LIFE_RESUME = "onResume";
    public static final String LIFE_PAUSE = "onPause";
    public static final String LIFE_STOP = "onStop";
    public static final String LIFE_START = "onStart";
    public static final String LIFE_DESTROY = "onDestroy";
    /*变量*/
    protected static CrosspromoAds instance = null;
    /**
     * isLoaded is set only by the delegate callbacks, and isDebug only turns on the Log.i calls.
     */
    protected boolean isAutoSHow;
    protected boolean isLoaded;
    protected boolean isDebug;

    /**
     * context must be an Activity, because every cast below throws ClassCastException otherwise.
     * Auto caching is turned off, so nothing loads until preload is called.
     */
    protected CrosspromoAds(Context context) {
        super(context);
        this.context = context;
        isAutoSHow = false;
        isLoaded = false;
        isDebug = false;
        // If a key is missing from the manifest, getMetaData returns null and that null is passed
        // to the SDK.
        Chartboost.startWithAppId((Activity) context, AdsTools.getMetaData(context, APP_ID_KEY), AdsTools.getMetaData
                (context, APP_SIGNATURE));
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        Chartboost.setDelegate(delegate);
        Chartboost.setImpressionsUseActivities(false);
        Chartboost.setShouldRequestInterstitialsInFirstSession(true);
        Chartboost.setAutoCacheAds(false);
        Chartboost.setShouldDisplayLoadingViewForMoreApps(false);
        Chartboost.onCreate((Activity) context);
        // onStart is called here directly, so the receiver skips the first LIFE_START broadcast by
        // way of isInitLaunch.
        Chartboost.onStart((Activity) context);
        // Registered on the same context that onDestroy later unregisters it from.
        context.registerReceiver(lifeCircleReceiver, new IntentFilter(ACTION_FILTER));
    }

    /**
     * Lazy singleton with no synchronization; the context passed on later calls is ignored and the
     * first one is kept until onDestroy.
     */
    public static CrosspromoAds getInstance(Context context) {
        if (null == instance) {
            instance = new CrosspromoAds(context);
        }
        return instance;
    }

    @Override
    public void preload() {
        if (isDebug) {
            Log.i(getClass().getName(), "JavaLog preload Crosspromo ads.");
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Chartboost.cacheInterstitial("Leaderboard");
            }
        });
        callbackAdsAnslyticsPreload();
    }

    @Override
    public boolean isPreloaded() {
        // True only between didCacheInterstitial and the next failure or dismissal.
        return isLoaded;
    }

    public void setDebugMode(boolean isDebug) {
        this.isDebug = isDebug;
    }

    @Override
    public boolean show() {
        if (isDebug) {
            Log.i(getClass().getName(), "JavaLog show Crosspromo ads.");
        }
        // While an ad is on screen this reports success without sending a second show request.
        if (isAdsShowing) {
            return true;
        }
        // Returns true as soon as the request is posted. didDisplayInterstitial confirms that the
        // ad actually appeared.
        if (isLoaded) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Chartboost.showInterstitial("Leaderboard");
                }
            });
            return true;
        }
        // Nothing is cached, so the caller has to preload and wait for the loaded callback first.
        return false;
    }

    @Override
    public void setAutoShow(boolean isAuto) {
        // The value is only stored and reported back. Nothing in this class reads it to show an ad
        // automatically.
        isAutoSHow = isAuto;
    }

    @Override
    public boolean isAutoShow() {
        return isAutoSHow;
    }

    protected CrosspromoAdsListener listener;

    public void setAdsListener(CrosspromoAdsListener listenerTmp) {
        listener = listenerTmp;
    }

    private BroadcastReceiver lifeCircleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without the extra, or those delivered to a non-Activity context, are
            // ignored. The Activity used for the SDK calls is the Context handed to onReceive.
            String lifeCircle = intent.getStringExtra("life_circle");
            if (lifeCircle == null || !(context instanceof Activity)) {
                return;
            }

            if (lifeCircle.equals(LIFE_RESUME)) {
                // A resume that arrives before the first LIFE_START is not forwarded, because
                // isInitLaunch is still true at that point.
                if (!isInitLaunch) {
                    Chartboost.onResume((Activity) context);
                }
                if (isDebug) {
                    Log.i(getClass().getName(), "JavaLog lifeCircleReceiver receive " + LIFE_RESUME + ".");
                }
            } else if (lifeCircle.equals(LIFE_PAUSE)) {
                Chartboost.onPause((Activity) context);
                if (isDebug) {
                    Log.i(getClass().getName(), "JavaLog lifeCircleReceiver receive " + LIFE_PAUSE + ".");
                }
            } else if (lifeCircle.equals(LIFE_START)) {
                // The first start is consumed without a call. From then on, each start is
                // forwarded to the SDK.
                if(isInitLaunch){
                    isInitLaunch = false;
                }else{
                    Chartboost.onStart((Activity) context);
                    if (isDebug) {
                        Log.i(getClass().getName(), "JavaLog lifeCircleReceiver receive " + LIFE_START + ".");
                    }
                }

            } else if (lifeCircle.equals(LIFE_STOP)) {
                Chartboost.onStop((Activity) context);
                if (isDebug) {
                    Log.i(getClass().getName(), "JavaLog lifeCircleReceiver receive " + LIFE_STOP + ".");
                }
            } else if (lifeCircle.equals(LIFE_DESTROY)) {
                Chartboost.onDestroy((Activity) context);
                if (isDebug) {
                    Log.i(getClass().getName(), "JavaLog lifeCircleReceiver receive " + LIFE_DESTROY + ".");
                }
                // After this call the receiver is unregistered and the singleton is cleared, so
                // this object gets no further lifecycle events.
                onDestroy();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Call this at most once per instance. Android throws IllegalArgumentException when
        // unregistering a receiver that is no longer registered.
        context.unregisterReceiver(lifeCircleReceiver);
        // The next getInstance(Context) starts again with a live Activity.
        instance = null;
    }

    private ChartboostDelegate delegate = new ChartboostDelegate() {
        @Override
        public boolean shouldDisplayInterstitial(String location) {
            // Every interstitial the SDK offers is allowed to display.
            return true;
        }

        @Override
        public void didDisplayInterstitial(String location) {
            if (isDebug) {
                Log.i(getClass().getName(), "JavaLog onCrosspromoAdsShown.");
            }
            // From here until dismissal, show() returns true at once.
            isAdsShowing = true;
            if (listener != null) {
                listener.onCrosspromoExpanded();
            }
            callbackAdsAnslyticsExpaned();
        }

        @Override
        public void didCacheInterstitial(String location) {
            if (isDebug) {
                Log.i(getClass().getName(), "JavaLog onCrosspromoAdsLoaded.");
            }
            isLoaded = true;
            if (listener != null) {
                listener.onCrosspromoLoaded();
            }
            callbackAdsAnalyticsLoaded();
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            if (isDebug) {
                Log.i(getClass().getName(), "JavaLog onCrosspromoAdsFailed errorCode: " + error.toString());
            }
            // No retry is scheduled here, so the next load has to come from a later preload call.
            isLoaded = false;
            if (listener != null) {
                // Chartboost errors are mapped to AdsErrorCode. For example, NO_AD_FOUND becomes
                // NO_FILL, INTERNET_UNAVAILABLE becomes NETWORK_TIMEOUT, INVALID_RESPONSE becomes
                // SERVER_ERROR, and any other error becomes UNSPECIFIED.
                if (error.compareTo(CBError.CBImpressionError.NO_AD_FOUND) == 0) {
                    listener.onCrosspromoFailed(AdsErrorCode.NO_FILL);
                } else if (error.compareTo(CBError.CBImpressionError.INTERNET_UNAVAILABLE) == 0) {
                    listener.onCrosspromoFailed(AdsErrorCode.NETWORK_TIMEOUT);
                } else if (error.compareTo(CBError.CBImpressionError.INVALID_RESPONSE) == 0) {
                    listener.onCrosspromoFailed(AdsErrorCode.SERVER_ERROR);
                } else {
                    listener.onCrosspromoFailed(AdsErrorCode.UNSPECIFIED);
                }
            }
            callbackAdsAnslyticsFialed();
        }

        @Override
        public void didDismissInterstitial(String location) {
            if (isDebug) {
                Log.i(getClass().getName(), "JavaLog onCrosspromoAdsDismissed.");
            }
            // The shown ad is used up, so isLoaded is cleared until the preload below succeeds.
            isLoaded = false;

            isAdsShowing = false;

            // new Handler() binds to the calling thread's Looper, so this callback must arrive on
            // a thread that has one. The flag is then cleared a second time 300 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAdsShowing = false;
                }
            }, 300);

            // The next ad is cached right away so that a later show() can succeed. This also sends
            // another "request" analytics event.
            preload();
            if (listener != null) {
                listener.onCrosspromoCollapsed();
            }
            callbackAdsAnslyticsCollapsed();
        }

        @Override
        public void didCloseInterstitial(String location) {
        }

        @Override
        public void didClickInterstitial(String location) {
            if (isDebug) {
                Log.i(getClass().getName(), "JavaLog onCrosspromoAdsClicked.");
            }
            if (listener != null) {
                listener.onCrosspromoClicked();
            }
            callbackAdsAnslyticsClicked();
        }
    };
    /*统计部分*/
    protected AdsAnalyticsListener adsAnalyticsListener;
    /**
     * Starts true, as the constructor has already sent the launch's first start.
     */
    private boolean isInitLaunch = true;

    public void setAdsAnalyticsListener(AdsAnalyticsListener adsAnalyticsListener) {
        this.adsAnalyticsListener = adsAnalyticsListener;
    }

    /**
     * Returns null, after logging an error, until getInstance(Context) has run, and again after
     * onDestroy.
     */
    public static CrosspromoAds getInstance() {
        if (instance == null) {
            Log.e("CrosspromoAds", "The instance is null,You should call 'CrosspromoAds.getInstance(context)' to " +
                    "initialize frist!");
        }
        return instance;
    }

    private void callbackAdsAnslyticsPreload() {
        if (adsAnalyticsListener != null) {
            // Each analytics event is a map with the same Category and Label. Only Action changes:
            // request, load, impression or collapse.
            HashMap<String, Object> tmpMap = new HashMap<String, Object>();
            tmpMap.put("Category", "ads");
            tmpMap.put("Action", "request");
            tmpMap.put("Label", "crosspromotion");
            adsAnalyticsListener.onAdsAnalytics(tmpMap);
        }
    }

    private void callbackAdsAnalyticsLoaded() {
        if (adsAnalyticsListener != null) {
            HashMap<String, Object> tmpMap = new HashMap<String, Object>();
            tmpMap.put("Category", "ads");
            tmpMap.put("Action", "load");
            tmpMap.put("Label", "crosspromotion");
            adsAnalyticsListener.onAdsAnalytics(tmpMap);
        }
    }

    private void callbackAdsAnslyticsFialed() {
        if (adsAnalyticsListener != null) {

        }
    }

    private void callbackAdsAnslyticsClicked() {
        if (adsAnalyticsListener != null) {

        }
    }

    private void callbackAdsAnslyticsExpaned() {
        if (adsAnalyticsListener != null) {
            HashMap<String, Object> tmpMap = new HashMap<String, Object>();
            tmpMap.put("Category", "ads");
            tmpMap.put("Action", "impression");
            tmpMap.put("Label", "crosspromotion");
            adsAnalyticsListener.onAdsAnalytics(tmpMap);
        }
    }

    private void callbackAdsAnslyticsCollapsed() {
        if (adsAnalyticsListener != null) {
            HashMap<String, Object> tmpMap = new HashMap<String, Object>();
            tmpMap.put("Category", "ads");
            tmpMap.put("Action", "collapse");
            tmpMap.put("Label", "crosspromotion");
            adsAnalyticsListener.onAdsAnalytics(tmpMap);
        }
    }
}
