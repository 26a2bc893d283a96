// Stand-in for the Vungle SDK, for its version only.
package com.vungle.sdk;

public class VunglePub {
    /**
     * The real SDK returns its version; this text is fixed.
     */
    public static String getVersionString() {
        return "stand-in";
    }
}
