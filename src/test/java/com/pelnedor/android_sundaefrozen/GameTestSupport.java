package com.pelnedor.android_sundaefrozen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.BillingService;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError;
import com.common.android.ads.BannerAds;
import com.common.android.ads.CrosspromoAds;
import com.common.android.ads.InterstitialAds;
import com.common.android.analyticscenter.AnalyticsCenter;
import com.common.android.newsblast.NewsBlast;
import com.pelnedor.android_sundaefrozen.ad.MopubLoadingLayer;
import com.pelnedor.android_sundaefrozen.layer.HomeLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYRect;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.AndroidAudio;
import com.zenlerix.framework.io.AppSettings;
import com.zenlerix.framework.sprtite.extend.DynamicSpriteFactory;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Runs the game as a player does: starts HomeActivity, lets the main looper run, and touches the
 * activity's view at the game's 480 x 800 coordinates (y up).
 */
public final class GameTestSupport {
	public static ActivityController<HomeActivity> controller;
	public static HomeActivity activity;

	private GameTestSupport() {
	}

	/** Starts the app on its home screen and waits until the buttons show. */
	public static HomeActivity startHome() {
		resetStatics();
		// An hour of playback, 3,600,000 ms, so the music never ends during a test.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		activity = controller.get();
		// A button with a visible parent means uiLayer has been shown, which happens only after
		// loading.
		waitFor(() -> homeLayer() != null && homeLayer().getChildren().size() > 0
				&& find(homeLayer(), n -> n instanceof Button && n.getParent().isVisible()) != null);
		return activity;
	}

	/** The singletons and flags the program keeps in statics outlive an activity; a test starts fresh. */
	public static void resetStatics() {
		set(HomeActivity.class, "isFirstToActivity", true);
		set(HomeActivity.class, "isMopub", false);
		MopubLoadingLayer.isShowedLayer = false;
		HomeLayer.isStart = false;
		Application.eatSpriteContainer = null;
		Application.SUNDAECUP = 0;
		set(AndroidAudio.class, "mInstance", null);
		set(AppSettings.class, "mInstance", null);
		set(CrosspromoAds.class, "instance", null);
		set(BannerAds.class, "instance", null);
		set(InterstitialAds.class, "instance", null);
		set(InterstitialAds.class, "nextLoaded", false);
		set(AnalyticsCenter.class, "instance", null);
		set(NewsBlast.class, "showCount", 0);
		set(Chartboost.class, "nextAnswer", CBError.CBImpressionError.INTERNET_UNAVAILABLE);
		set(Chartboost.class, "shown", null);
		// Each owned purchase is cleared before billing is rebuilt.
		for (String sku : BillingService.getPurchases())
			BillingService.setOwned(sku, false);
		set(InAppBilling.class, "mInstance", null);
		// Clearing mInstance first makes this restore act on a new instance.
		InAppBilling.getInstance().restore(false);
		DynamicSpriteFactory.instance = null;
	}

	public static void set(Class<?> c, String field, Object value) {
		try {
			Field f = c.getDeclaredField(field);
			f.setAccessible(true);
			// The null target means only static fields can be set.
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			// A renamed field fails the test instead of leaving stale state.
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper for the given time, frame by frame. */
	public static void idle(long millis) {
		// Advances the looper's clock and runs every task due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper (giving worker threads time too) until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		// At most 400 rounds of 50 ms, 20 s of looper time; the real 5 ms sleep lets worker
		// threads finish.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			idle(50);
			SystemClock.sleep(0);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	public static Scene scene() {
		return Director.getInstance().getRunningScene();
	}

	public static HomeLayer homeLayer() {
		Scene s = scene();
		// Null before any scene runs.
		return s == null ? null : (HomeLayer) find(s, n -> n instanceof HomeLayer);
	}

	public static View view() {
		return activity.findViewById(android.R.id.content);
	}

	private static MotionEvent event(int action, float x, float y) {
		View v = view();
		long now = SystemClock.uptimeMillis();
		// Scales 480 x 800 to the view and flips y; on a 480 x 800 view, (100, 180) becomes (100,
		// 620).
		return MotionEvent.obtain(now, now, action, x * v.getWidth() / 480f, (800 - y) * v.getHeight() / 800f, 0);
	}

	private static void send(int action, float x, float y) {
		View content = view();
		// Touches go to the content's first child rather than the content frame.
		View target = content instanceof android.view.ViewGroup ? ((android.view.ViewGroup) content).getChildAt(0) : content;
		target.dispatchTouchEvent(event(action, x, y));
	}

	/** A tap at game coordinates. */
	public static void tap(float x, float y) {
		send(MotionEvent.ACTION_DOWN, x, y);
		send(MotionEvent.ACTION_UP, x, y);
		// 50 ms lets the handlers of the tap run.
		idle(50);
	}

	/** A tap on the centre of a node. */
	public static void tap(Node node) {
		WYRect r = node.getBoundingBoxRelativeToWorld();
		tap(r.origin.x + r.size.width / 2, r.origin.y + r.size.height / 2);
	}

	/** A drag in steps from one point to another. */
	public static void drag(float x1, float y1, float x2, float y2, int steps) {
		send(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= steps; i++)
			send(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
		send(MotionEvent.ACTION_UP, x2, y2);
		idle(50);
	}

	public static void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(50);
	}

	/** The first node under root, depth first, that matches. */
	public static Node find(Node root, Predicate<Node> test) {
		// Pre-order: root is tested before its children.
		if (test.test(root))
			return root;
		for (Node child : root.getChildren()) {
			Node found = find(child, test);
			if (found != null)
				return found;
		}
		return null;
	}

	public static ArrayList<Node> findAll(Node root, Predicate<Node> test) {
		ArrayList<Node> all = new ArrayList<Node>();
		if (test.test(root))
			all.add(root);
		for (Node child : root.getChildren())
			all.addAll(findAll(child, test));
		return all;
	}

	/** The texture path a node shows (a button its current state's). */
	public static String texture(Node node) {
		// Null for a node that is not a sprite or has no texture.
		Node shown = node instanceof Button ? ((Button) node).getShownState() : node;
		return shown instanceof Sprite && ((Sprite) shown).getTexture() != null ? ((Sprite) shown).getTexture().getPath() : null;
	}

	/** The button showing the given image, visible and reachable. */
	public static Button button(String texturePath) {
		// Buttons with the same image that are hidden or disabled anywhere up the tree are
		// skipped.
		Node found = find(scene(), n -> n instanceof Button && texturePath.equals(texture(n)) && reachable(n));
		assertTrue("no button " + texturePath, found != null);
		return (Button) found;
	}

	public static boolean reachable(Node n) {
		for (Node p = n; p != null; p = p.getParent())
			if (!p.isVisible() || !p.isEnabled())
				return false;
		return true;
	}

	/** The dialog on top of the running scene, or null. */
	public static Dialog dialog() {
		Dialog top = null;
		// The last Dialog in child order counts as top.
		for (Node child : scene().getChildren())
			if (child instanceof Dialog)
				top = (Dialog) child;
		return top;
	}

	/** The dialog's buttons, left to right. */
	public static ArrayList<Node> dialogButtons() {
		// Callers need an open dialog, as dialog() returns null otherwise.
		ArrayList<Node> buttons = findAll(dialog(), n -> n instanceof Button);
		// Sorted by x, so index 0 is the leftmost.
		buttons.sort((a, b) -> Float.compare(a.getPositionX(), b.getPositionX()));
		return buttons;
	}
}
