/*
 * Callbacks through which a crosspromo ad reports its events; a failure comes with an
 * AdsErrorCode.
 */
package com.common.android.ads.listener;

import com.common.android.ads.AdsErrorCode;

public interface CrosspromoAdsListener {
    void onCrosspromoLoaded();

    void onCrosspromoFailed(AdsErrorCode errorCode);

    void onCrosspromoExpanded();

    void onCrosspromoCollapsed();

    void onCrosspromoClicked();
}
