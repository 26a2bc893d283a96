// Stand-in for the Unity Ads SDK, for its version only.
package com.unity3d.ads.android;

public class UnityAds {
    public static String getSDKVersion() {
        // The real SDK returns its version; this text is fixed.
        return "stand-in";
    }
}
