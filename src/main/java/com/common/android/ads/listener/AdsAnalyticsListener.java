package com.common.android.ads.listener;

import java.util.HashMap;

/**
 * Receives ad events to pass on to analytics.
 */
public interface AdsAnalyticsListener {
    /**
     * The map holds the event under the keys Category, Action and Label.
     */
    void onAdsAnalytics(HashMap<String, Object> event);
}
