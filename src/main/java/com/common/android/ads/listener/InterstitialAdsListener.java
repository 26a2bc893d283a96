/*
 * Callbacks through which an interstitial ad reports its events; only a failure carries an
 * AdsErrorCode.
 */
package com.common.android.ads.listener;

import com.common.android.ads.AdsErrorCode;

public interface InterstitialAdsListener {
    void onInterstitialLoaded();

    void onInterstitialFailed(AdsErrorCode errorCode);

    void onInterstitiaExpanded();

    void onInterstitiaCollapsed();

    void onInterstitialClicked();
}
