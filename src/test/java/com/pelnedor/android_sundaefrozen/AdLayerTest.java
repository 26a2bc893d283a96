/*
 * Checks the ad layer that shows a MopubScene on a start tap, on a resume or on request, by
 * running the real HomeActivity through GameTestSupport and moving the main looper on by set
 * times. Each test calls startHome, which resets the statics, so Chartboost answers
 * INTERNET_UNAVAILABLE unless a test sets another answer. The tests assert which scene is running
 * and which flags are set once the layer ends by its timer, by a failed ad or by a closed ad.
 */
package com.pelnedor.android_sundaefrozen;

import static com.pelnedor.android_sundaefrozen.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError.CBImpressionError;
import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.CrosspromoAds;
import com.common.android.ads.listener.CrosspromoAdsListener;
import com.common.android.ads.tools.AdsTools;
import com.pelnedor.android_sundaefrozen.ad.MopubLoadingLayer;
import com.pelnedor.android_sundaefrozen.ad.MopubScene;
import com.pelnedor.android_sundaefrozen.layer.HomeLayer;
import com.pelnedor.android_sundaefrozen.layer.OperateLayer;
import com.wiyun.engine.nodes.Scene;
import com.zenlerix.framework.scene.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

	/**
	 * Waits 250 ms, then expects the game scene with an OperateLayer and both flags cleared, so a
	 * later resume or start is not taken as one still pending.
	 */
	private static void assertGameStarted() {
		idle(250);
		assertTrue(scene() instanceof GameScene);
		assertNotNull(find(scene(), n -> n instanceof OperateLayer));
		assertFalse(HomeLayer.isStart);
		assertFalse(MopubLoadingLayer.isShowedLayer);
	}

	/** Offline nothing is cached, so showing the ad 0.2 s after the layer does nothing: its timer ends it. */
	@Test
	public void startButtonAdLayerEndsByItsTimerAndHandsOnToTheGame() {
		startHome();
		tap(button("images/ui/btn_start.png"));
		Scene ad = scene();
		assertTrue(ad instanceof MopubScene);
		// The two waits bracket the layer's timer: it is still the same ad scene at 4.8 s, and it
		// has handed on to the game by 5.1 s plus the 250 ms in assertGameStarted.
		idle(4800);
		assertSame(ad, scene());
		idle(300);
		assertGameStarted();
	}

	@Test
	public void aFailedAdEndsTheLayerAndPopsBackHome() {
		startHome();
		Scene home = scene();
		// The layer is put up with no start tap, so a failed ad must return to the home scene
		// rather than go on to the game.
		HomeActivity.showAds(true, null);
		idle(300);
		assertTrue(scene() instanceof MopubScene);
		CrosspromoAds.getInstance().preload(); // answered offline
		idle(50);
		// With the default offline answer the preload fails, and within 50 ms the layer has ended.
		assertSame(home, scene());
		idle(350);
		assertFalse(MopubLoadingLayer.isShowedLayer);
		// The layer's timer runs out within these 5 s, and it must not change the scene a second
		// time.
		idle(5000);
		assertSame(home, scene());
	}

	@Test
	public void aClosedAdEndsTheLayerOnceAndHandsOnToTheGame() {
		startHome();
		// A null answer makes the next preload succeed, so an ad is cached before start is tapped
		// and is then shown.
		Chartboost.setNextAnswer(null);
		CrosspromoAds.getInstance().preload();
		idle(50);
		tap(button("images/ui/btn_start.png"));
		idle(300);
		assertTrue(Chartboost.isAnyViewVisible());
		assertTrue(scene() instanceof MopubScene);
		// Back closes the visible ad view, and the layer then ends within 100 ms, without waiting
		// for its timer.
		assertTrue(Chartboost.onBackPressed());
		idle(100);
		assertGameStarted();
		Scene game = scene();
		// The timer must not hand on a second time after the close has ended the layer.
		idle(5000);
		assertSame(game, scene());
	}

	@Test
	public void lifecycleReachesCrosspromoByBroadcastAndVersionsAreReported() {
		startHome();
		controller.pause();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Pausing after setup must have sent start, resume and pause, in that order, as the
		// "life_circle" extra of ACTION_FILTER broadcasts.
		assertEquals(List.of(CrosspromoAds.LIFE_START, CrosspromoAds.LIFE_RESUME, CrosspromoAds.LIFE_PAUSE),
				app.getBroadcastIntents().stream().filter(i -> CrosspromoAds.ACTION_FILTER.equals(i.getAction()))
						.map(i -> i.getStringExtra("life_circle")).collect(Collectors.toList()));
		assertTrue(app.hasReceiverForIntent(new Intent(CrosspromoAds.ACTION_FILTER)));
		// Once destroyed, the next activity gets an instance of its own.
		CrosspromoAds destroyed = CrosspromoAds.getInstance();
		destroyed.onDestroy();
		assertFalse(app.hasReceiverForIntent(new Intent(CrosspromoAds.ACTION_FILTER)));
		assertNotSame(destroyed, CrosspromoAds.getInstance(Robolectric.buildActivity(HomeActivity.class).get()));
		// Only the prefix is pinned; the InMobi version that follows it may vary.
		assertTrue(AdsTools.getVersion().startsWith("AdsSDK:V1.2.2|Chartboost:v5.5.3|InMobi:"));
	}

	@Test
	public void crosspromoLoadFailuresMapToAdsErrorCodes() {
		startHome();
		ArrayList<Object> got = new ArrayList<Object>();
		// The proxy records each listener call as its method name followed by its first argument,
		// or the name alone when there are no arguments.
		CrosspromoAds.getInstance().setAdsListener((CrosspromoAdsListener) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { CrosspromoAdsListener.class },
				(p, m, a) -> got.add(m.getName() + (a == null ? "" : a[0]))));
		for (CBImpressionError e : new CBImpressionError[] { CBImpressionError.NO_AD_FOUND,
				CBImpressionError.INTERNET_UNAVAILABLE, CBImpressionError.INVALID_RESPONSE, CBImpressionError.INTERNAL }) {
			Chartboost.setNextAnswer(e);
			CrosspromoAds.getInstance().preload();
			idle(50);
		}
		// The four impression errors must map, in order, to NO_FILL, NETWORK_TIMEOUT, SERVER_ERROR
		// and UNSPECIFIED.
		assertEquals(List.of("onCrosspromoFailed" + AdsErrorCode.NO_FILL, "onCrosspromoFailed" + AdsErrorCode.NETWORK_TIMEOUT,
				"onCrosspromoFailed" + AdsErrorCode.SERVER_ERROR, "onCrosspromoFailed" + AdsErrorCode.UNSPECIFIED), got);
	}

	/** A resume while the ad layer shows stacks no second one. */
	@Test
	public void resumingWhileTheAdLayerShowsAddsNoSecondLayer() {
		startHome();
		tap(button("images/ui/btn_start.png"));
		Scene ad = scene();
		controller.pause();
		controller.resume();
		idle(50);
		// After the pause and resume the same scene object must still be running.
		assertSame(ad, scene());
		idle(5300);
		// The first layer's timer still hands on to the game at its usual time.
		assertTrue(scene() instanceof GameScene);
	}
}
