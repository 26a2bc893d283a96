// Stand-in for the maker's banner ads: no ad network is reached, so no banner ever loads or shows.
package com.common.android.ads;

import android.content.Context;
import android.util.Log;

public class BannerAds {
    private static BannerAds instance = null;
    private boolean isDebug = false;

    private BannerAds() {
    }

    public static BannerAds getInstance(Context context) {
        if (null == instance) {
            instance = new BannerAds();
        }
        return instance;
    }

    public void setDebugMode(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * The request gets what an offline device gets: no banner.
     */
    public void preload() {
        if (isDebug) {
            Log.i(getClass().getName(), "JavaLog preload banner ads: no fill.");
        }
    }

    /**
     * Auto show would act when a banner loads, which never happens here.
     */
    public void setAutoShow(boolean isAuto) {
    }

    public void show() {
    }

    public void remove() {
    }
}
