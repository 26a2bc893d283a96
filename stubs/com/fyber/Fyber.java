// Stand-in for the Fyber SDK, for its version string only.
package com.fyber;

public class Fyber {
    /**
     * The real SDK names its release version here; this text is fixed.
     */
    public static final String RELEASE_VERSION_STRING = "stand-in";
}
