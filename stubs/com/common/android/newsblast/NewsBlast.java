// Stand-in for the maker's news blast: its own promotion, fetched from its server. Nothing is
// fetched here, so there is never a news blast to show; the calls are only counted.
package com.common.android.newsblast;

import android.content.Context;
import android.util.Log;

public class NewsBlast {
    private static int showCount = 0;

    public static void init(Context context) {
    }

    /**
     * Counts the request and shows nothing.
     */
    public static void show(Context context) {
        showCount++;
        Log.i("NewsBlast", "No news blast to show.");
    }

    public static int getShowCount() {
        return showCount;
    }
}
