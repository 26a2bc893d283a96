/*
 * Shows a full-screen loading background and, after a 0.2 s delay, either a cross-promotion ad or
 * an interstitial ad, with this layer registered as that ad's listener. In NORMAL_MODE a 5-second
 * timer ends the layer whether or not an ad appeared. In either mode, an ad failure or an ad
 * collapse goes through onFullFailed. Each ending clears the listener, calls the done callback (or
 * pops the scene when none is set) and resets the shared ad flags about 0.3 s later. m_done is
 * read only when an ending fires, so setMopubDoneCallback can be called right after construction.
 */
package com.pelnedor.android_sundaefrozen.ad;

import android.os.Handler;
import android.util.Log;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.BannerAds;
import com.common.android.ads.CrosspromoAds;
import com.common.android.ads.InterstitialAds;
import com.common.android.ads.listener.CrosspromoAdsListener;
import com.common.android.ads.listener.InterstitialAdsListener;
import com.pelnedor.android_sundaefrozen.Application;
import com.pelnedor.android_sundaefrozen.HomeActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * <p>
 * mopub广告页<br/>
 * <p>
 * descriptions / 说明：<br/>
 * </p>
 */
public class MopubLoadingLayer extends BaseLayer implements
		CrosspromoAdsListener, InterstitialAdsListener {
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	/**
	 * Only NORMAL_MODE starts the 5-second auto-dismiss timer; in DELAY_MODE only an ad callback
	 * ends the layer.
	 */
	private int mopub_mode = NORMAL_MODE;
	/**
	 * Chooses CrosspromoAds (true) or InterstitialAds (false) for every listener and show call in
	 * this class.
	 */
	private boolean isCross = false;
	/**
	 * When null, each ending falls back to HomeActivity.popScene().
	 */
	private MopubDoneInterface m_done = null;

	public static final int DELAY_MODE = 101;
	public static final int NORMAL_MODE = 102;
	/**
	 * Static, so it is shared by every instance; this class only ever assigns false to it.
	 */
	public static boolean isShowedLayer = false;

	/**
	 * 广告页
	 * 
	 * @param cross
	 *            true交叉
	 * @param mode
	 *            模式
	 */
	public MopubLoadingLayer(boolean cross, int mode) {

		// Both fields must be set before initLayer and showFull, since both of those branch on
		// them.
		mopub_mode = mode;// 设置模式
		isCross = cross;// 是否交叉

		initLayer(); // 初始化布局
		showFull();// 显示全屏广告
	}

	public void setMopubDoneCallback(MopubDoneInterface done) {
		m_done = done;
	}

	/**
	 * 显示全屏广告
	 */
	private void showFull() {
		// 获取广告
		if (isCross) {// 交叉广告
			CrosspromoAds.getInstance(context).setAdsListener(this);
		} else {// 全屏广告
			InterstitialAds.getInstance(context).setAdsListener(this);
		}
		// The listener is registered at once, but show() runs only when this 0.2 s action stops.
		DelayTime dt = DelayTime.make(0.2f);
		dt.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int arg0, float arg1) {

			}

			@Override
			public void onStop(int arg0) {
				// 显示广告
				if (isCross) {// 交叉广告
					CrosspromoAds.getInstance(context).show();
				} else {// 全屏广告
					InterstitialAds.getInstance(context).show();
				}
			}

			@Override
			public void onStart(int arg0) {

			}
		});
		runAction(dt);
	}

	/**
	 * 进入时隐藏banner广告
	 */
	@Override
	public void jOnEnter() {
		super.jOnEnter();
		// 隐藏banner广告
		BannerAds.getInstance(context).remove();

	}

	/**
	 * Centers the background at half of BASE_WIDTH and BASE_HEIGHT, then in NORMAL_MODE schedules
	 * the timed ending.
	 */
	private void initLayer() {
		// 背景视图
		MKSprite bg = new MKSprite(mTextureManagerUtil.createTexture(
				"images/ui/loading_480X800.png",
				cacheList));
		bg.setPosition(BaseApplication.BASE_WIDTH * 0.5f,
				BaseApplication.BASE_HEIGHT * 0.5f);
		addChild(bg, 0);

		if (mopub_mode == NORMAL_MODE) {// 普通模式
			DelayTime dt = DelayTime.make(5);
			dt.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int arg0, float arg1) {

				}

				@Override
				public void onStop(int arg0) {
					// Only the flag reset waits for this 0.3 s action; the listener clearing and
					// the done call below run at the 5 s mark. Example: ad shown at t=0.2, done at
					// t=5, IS_SHOW_ADS false at t=5.3.
					DelayTime dt = DelayTime.make(0.3f);
					dt.setCallback(new Action.Callback() {
						@Override
						public void onUpdate(int arg0, float arg1) {

						}

						@Override
						public void onStop(int arg0) {
							Log.e("1", "showdelay3");
							Application.IS_SHOW_ADS = false;
							isShowedLayer = false;
						}

						@Override
						public void onStart(int arg0) {

						}
					});
					runAction(dt);
					// 取消广告监听
					if (isCross) {// 交叉广告
						CrosspromoAds.getInstance(context).setAdsListener(null);
					} else {// 全屏广告
						InterstitialAds.getInstance(context).setAdsListener(
								null);
					}
					if (m_done != null) {
						m_done.mopubDone();
					} else {
						HomeActivity.popScene();
					}
					isShowedLayer = false;
				}

				@Override
				public void onStart(int arg0) {

				}
			});
			runAction(dt);
		}
	}

	/**
	 * 获取广告失败的回调
	 */
	public void onFullFailed() {
		if (DELAY_MODE == mopub_mode) {// 延时模式
			// 取消广告监听
			if (isCross) {// 交叉广告
				CrosspromoAds.getInstance(context).setAdsListener(null);
			} else {// 全屏广告
				InterstitialAds.getInstance(context).setAdsListener(null);
			}
		}

		// 取消广告监听
		if (isCross) {// 交叉广告
			CrosspromoAds.getInstance(context).setAdsListener(null);
		} else {// 全屏广告
			InterstitialAds.getInstance(context).setAdsListener(null);
		}
		if (m_done != null) {
			m_done.mopubDone();
		} else {
			HomeActivity.popScene();
		}
		// new Handler() uses the Looper of the thread delivering the ad callback; 300 ms matches
		// the 0.3 s delay on the timer path.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.e("1", "showfailed");
				Application.IS_SHOW_ADS = false;
				isShowedLayer = false;
			}
		}, 300);

	}

	@Override
	public void onInterstitialLoaded() {

	}

	@Override
	public void onInterstitialFailed(AdsErrorCode errorCode) {
		onFullFailed();

	}

	@Override
	public void onInterstitiaExpanded() {

	}

	/**
	 * A shown ad being closed ends the layer the same way a failed load does.
	 */
	@Override
	public void onInterstitiaCollapsed() {
		onFullFailed();
	}

	@Override
	public void onInterstitialClicked() {

	}

	@Override
	public void onCrosspromoLoaded() {

	}

	@Override
	public void onCrosspromoFailed(AdsErrorCode errorCode) {
		onFullFailed();
	}

	@Override
	public void onCrosspromoExpanded() {

	}

	@Override
	public void onCrosspromoCollapsed() {
		onFullFailed();
	}

	@Override
	public void onCrosspromoClicked() {

	}
}
