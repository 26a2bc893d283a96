/*
 * Main activity that starts ads, analytics and background music, then manages scene navigation and
 * when an ad scene is pushed. onCreate loads the saved volume into Application.voice before
 * creating the looping background track; onPause and onResume pause and resume that track. Static
 * flags decide the resume path: the first resume in the process runs the news-blast call, later
 * resumes may push an ad scene through showAds. popScene records what kind of scene is being left,
 * pops it, then resumes the newly exposed scene only in specific cases, so returning from ads,
 * shop or favorites does not re-run a scene's resume logic.
 */
package com.pelnedor.android_sundaefrozen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;

import com.common.android.ads.BannerAds;
import com.common.android.ads.CrosspromoAds;
import com.common.android.ads.InterstitialAds;
import com.common.android.analyticscenter.AnalyticsCenter;
import com.pelnedor.android_sundaefrozen.ad.MopubDoneInterface;
import com.pelnedor.android_sundaefrozen.ad.MopubLoadingLayer;
import com.pelnedor.android_sundaefrozen.ad.MopubScene;
import com.pelnedor.android_sundaefrozen.layer.HomeLayer;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.AndroidAudio;
import com.zenlerix.framework.audio.Audio;
import com.zenlerix.framework.audio.Music;
import com.zenlerix.framework.scene.FavoriteScene;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.scene.HomeScene;
import com.zenlerix.framework.scene.ShopScene;
import com.zenlerix.framework.sprtite.extend.DynamicSpriteFactory;
import com.wiyun.engine.nodes.Director;

public class HomeActivity extends BaseActivity {
	private Audio mAudio;
	public static Music bgMusic;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lock-screen receiver is registered only below API 17; onResume relies on isInitLock
		// and isLock it maintains.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			initLockScreenReceiver();
		}
		BannerAds.getInstance(this).setDebugMode(true);
		BannerAds.getInstance(this).preload();
		BannerAds.getInstance(this).setAutoShow(false);
		InterstitialAds.getInstance(this).preload();
		CrosspromoAds.getInstance(this).setDebugMode(true);
		CrosspromoAds.getInstance(this).preload();

		AnalyticsCenter.getInstace().setDebugMode(getDebugMode());
		AnalyticsCenter.getInstace().startSession(this,
				7);

		BaseApplication.THUMBNAIL_IMAGE_HEIGHT = 240;
		BaseApplication.THUMBNAIL_IMAGE_WIDTH = 160;
	
		// Preferences file "voice", key "voice", default 1; stored before playMusic so the first
		// playback uses the saved level.
		Application.voice = getSharedPreferences("voice", MODE_PRIVATE).getFloat("voice",
				1);
		mAudio = AndroidAudio.getInstance((Activity) Director.getInstance()
				.getContext());
		bgMusic = mAudio.newMusic(Application.Sounds.BG);
		playMusic(bgMusic, true, Application.voice);
	}

	@Override
	protected void init_RateUs() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (bgMusic != null && bgMusic.isPlaying()) {
			bgMusic.pause();
		}
	}

	/**
	 * Static, so it stays false after the first resume even if the activity is recreated in the
	 * same process.
	 */
	private static boolean isFirstToActivity = true;
	private static boolean isMopub = false;

	@Override
	protected void onResume() {
		super.onResume();
		// While the screen is locked, resume does nothing, so music stays paused until a resume
		// after unlocking.
		if (isInitLock && isLock) {
		} else {
			DynamicSpriteFactory.getInstance().resume();
			// A paused track continues from its position; otherwise playMusic starts it looping at
			// the saved volume.
			if (bgMusic != null && bgMusic.isPause()) {
				bgMusic.play();
			} else {
				playMusic(bgMusic, true, Application.voice);
			}
			if (isFirstToActivity) {
				isFirstToActivity = false;
				againDoNewBalst();
			} else {
				// An ad is pushed only if billing allows ads, no ad loading layer is already
				// marked shown, IS_SHOW_ADS is false and isMopub is false.
				if (InAppBilling.isShowADs()) {
					if (MopubLoadingLayer.isShowedLayer) {
						// 返回预期非正常，不用做任何事
					} else {
						if (Application.IS_SHOW_ADS) {

						} else {
							if (!isMopub) {
								showAds(false, null);
							}
						}
					}
				}
				isMopub = false;
			}
		}
	}

	@Override
	public void createHomeScene() {
		homeScene = new HomeScene(new HomeLayer());
	}

	/**
	 * The scene type is checked before popping because currentScene refers to the newly exposed
	 * scene afterwards.
	 */
	public static void popScene() {
		boolean isFromMopub = false;
		if (currentScene instanceof MopubScene) {
			isFromMopub = true;
		}
		boolean isFromShopOrFavorite = false;
		if (currentScene instanceof FavoriteScene
				|| currentScene instanceof ShopScene) {
			isFromShopOrFavorite = true;
		}
		Director.getInstance().popScene();
		BaseActivity.unRegisterTopScene();
		currentScene = BaseActivity.getCurrentScene();
		if (currentScene != null) {
			// When leaving a normal scene, only a HomeScene underneath is resumed; leaving shop or
			// favorites resumes nothing.
			if (!isFromMopub) {
				if (!isFromShopOrFavorite) {
					if (currentScene instanceof HomeScene) {
						currentScene.onResume(false);
					}
				}
			} else {
				//只涉及广告返回
				if (currentScene instanceof FavoriteScene
						|| currentScene instanceof GameScene) {
					currentScene.onResume(false);
				}
				// Returning from an ad to home clears HomeLayer.isStart once instead of resuming,
				// so that return skips the home resume.
				if (currentScene instanceof HomeScene) {
					if (HomeLayer.isStart) {
						HomeLayer.isStart = false;
					} else {
						currentScene.onResume(false);
					}
				}
			}
		}
	}

	/**
	 * The loading layer is wrapped in its own MopubScene so popScene can recognise ad returns;
	 * isShowedLayer is set after changeScene so onResume will not push a second ad.
	 */
	public static void showAds(boolean isCross, MopubDoneInterface myCallback) {
		MopubLoadingLayer loadingLayer = new MopubLoadingLayer(isCross, MopubLoadingLayer.NORMAL_MODE);
		if (myCallback != null) {
			loadingLayer.setMopubDoneCallback(myCallback);
		}
		MopubScene mScene = new MopubScene(loadingLayer);
		mScene.addChild(loadingLayer);
		changeScene(mScene);
		MopubLoadingLayer.isShowedLayer = true;
	}

	@Override
	public void doRestore() {
		InAppBilling.getInstance().restore(Application.DEBUG_INFO);
	}

	@Override
	public void initNecessaryInfo() {
		registerPublicKey(getString(R.string.security_pub_key));
		initNewsBlast();
		setPlatformCode(BaseApplication.PLATFORM);
		stringArrayClass = R.array.class;
	}

	@Override
	public int getPlatformCode() {
		return Application.PLATFORM;
	}

	@Override
	public boolean getDebugMode() {
		return Application.DEBUG_INFO;
	}

	@Override
	public boolean enableEvent() {
		// Analytics events are enabled only when debug info is off.
		return !Application.DEBUG_INFO;
	}
}
