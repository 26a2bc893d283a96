package com.common.android;

import android.app.Activity;
import android.content.Intent;

import com.common.android.ads.CrosspromoAds;
import com.common.android.analyticscenter.AnalyticsCenter;
import com.common.android.newsblast.NewsBlast;

/**
 * The app's base activity. It passes each lifecycle step on to CrosspromoAds as a broadcast.
 */
public class LaunchActivity extends Activity {
    /**
     * The generated R.array class; string arrays are looked up in it by name.
     */
    public static Class<?> stringArrayClass;

    /**
     * The store's public key, with which the billing library checks purchases; the billing
     * stand-in owns nothing, so it has nothing to check.
     */
    public void registerPublicKey(String key) {
    }

    /**
     * The code is not kept.
     */
    public void setPlatformCode(int code) {
    }

    /**
     * Ends the analytics session that the app started.
     */
    public void endSession() {
        AnalyticsCenter.getInstace().endSession();
    }

    public void initNewsBlast() {
        NewsBlast.init(this);
    }

    public void againDoNewBalst() {
        NewsBlast.show(this);
    }

    /*
     * The lifecycle reaches CrosspromoAds only through these broadcasts, each sent after super.
     */
    @Override
    protected void onStart() {
        super.onStart();
        sendLifeCircle(CrosspromoAds.LIFE_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendLifeCircle(CrosspromoAds.LIFE_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sendLifeCircle(CrosspromoAds.LIFE_PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sendLifeCircle(CrosspromoAds.LIFE_STOP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendLifeCircle(CrosspromoAds.LIFE_DESTROY);
    }

    private void sendLifeCircle(String lifeCircle) {
        // The step travels under the extra "life_circle"; a receiver of ACTION_FILTER reads it by
        // that key.
        sendBroadcast(new Intent(CrosspromoAds.ACTION_FILTER).putExtra("life_circle", lifeCircle));
    }
}
