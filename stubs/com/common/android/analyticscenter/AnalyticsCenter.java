// Stand-in for the maker's analytics center: keeps whether a session is open and logs in debug
// mode; nothing is sent anywhere.
package com.common.android.analyticscenter;

import android.content.Context;
import android.util.Log;

public class AnalyticsCenter {
    private static AnalyticsCenter instance = null;
    private boolean isDebug = false;
    private boolean isSessionOpen = false;

    public static AnalyticsCenter getInstace() {
        if (null == instance) {
            instance = new AnalyticsCenter();
        }
        return instance;
    }

    public void setDebugMode(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public void startSession(Context context, int platformCode) {
        isSessionOpen = true;
        if (isDebug) {
            Log.i(getClass().getName(), "JavaLog startSession platform " + platformCode + ".");
        }
    }

    public void endSession() {
        isSessionOpen = false;
        if (isDebug) {
            Log.i(getClass().getName(), "JavaLog endSession.");
        }
    }

    public boolean isSessionOpen() {
        return isSessionOpen;
    }
}
