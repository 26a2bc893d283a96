/*
 * Static helpers for the ad code: a tablet check by screen size class, a manifest meta-data lookup
 * that returns text, a combined version string for the bundled ad SDKs and the display density.
 * All methods are stateless and take what they need from the given Context.
 */
package com.common.android.ads.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.fyber.Fyber;
import com.inmobi.sdk.InMobiSdk;
import com.unity3d.ads.android.UnityAds;
import com.vungle.sdk.VunglePub;

public class AdsTools {
    public static final String SDK_VESION = "V1.2.2";

    @SuppressLint("NewApi")
    public static boolean isTablet(Context context) {
        // Keeps only the size bits of screenLayout. Large and xlarge screens count as tablets,
        // while small and normal do not.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration
                .SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration
                .SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * Returns the value's toString(), so numeric meta-data comes back as its text. It returns null
     * when the key is absent or the package lookup fails.
     */
    public static String getMetaData(Context context, String key) {
        String value = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            // metaData is null when the manifest declares no meta-data at all.
            Object data = bundle != null ? bundle.get(key) : null;
            if (data != null) {
                value = data.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return value;
    }

    public static String getVersion() {
        // Builds "|"-separated Name:version pairs, starting with this SDK's own version. Some
        // entries are fixed text and others are read from the libraries at run time.
        StringBuilder version = new StringBuilder("AdsSDK:");
        version.append(SDK_VESION).append("|Chartboost:").append("v5.5.3");
        version.append("|InMobi:").append(InMobiSdk.getVersion());
        version.append("|MMSDK:").append("5.4.0-c325424f.a");
        version.append("|Mopub:").append("4.2.0");
        version.append("|Fyber:").append(Fyber.RELEASE_VERSION_STRING);
        version.append("|Adcolony:").append("v2.2.2_r2");
        version.append("|Vungle:").append(VunglePub.getVersionString());
        version.append("|Unity:").append(UnityAds.getSDKVersion());
        return version.toString();
    }

    public static float getDensity(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // This is the scale factor against the 160 dpi baseline; for example, it is 2.0 on an
        // xhdpi screen.
        return dm.density;
    }

}
