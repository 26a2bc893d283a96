// Stand-in for the InMobi SDK, for its version only.
package com.inmobi.sdk;

public class InMobiSdk {
    public static String getVersion() {
        // The real SDK returns its version; this text is fixed.
        return "stand-in";
    }
}
