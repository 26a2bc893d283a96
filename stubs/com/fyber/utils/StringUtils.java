// Stand-in for the Fyber SDK's string helpers.
package com.fyber.utils;

public class StringUtils {
    public static boolean notNullNorEmpty(String string) {
        return string != null && string.length() > 0;
    }
}
