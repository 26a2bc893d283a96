/*
 * Checks the home screen: loading of the category icons, the sound toggle and where it is kept,
 * the more-games button, the exit dialog, the music on pause and resume, and which scene returns
 * resume home. Most tests use startHome, which resets the statics and waits for the buttons. Taps
 * use game coordinates, and the looper is moved on in fixed steps.
 */
package com.pelnedor.android_sundaefrozen;

import static com.pelnedor.android_sundaefrozen.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.android.analyticscenter.AnalyticsCenter;
import com.common.android.newsblast.NewsBlast;
import com.pelnedor.android_sundaefrozen.ad.MopubScene;
import com.pelnedor.android_sundaefrozen.layer.HomeLayer;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.base.MoreGamesActivity;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.scene.BaseScene;
import com.zenlerix.framework.scene.FavoriteScene;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.sprtite.extend.MKSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	private static final String UI = "images/ui/";

	private static float musicVolume() {
		// Reads the volume from the music player's left channel, which the tests take to be the
		// music's volume.
		return shadowOf(HomeActivity.bgMusic.getMusic()).getLeftVolume();
	}

	@Test
	public void startShowsLoadingUntilEveryCategoryIsLoadedThenTheButtons() {
		// This test does what startHome does without waiting, so it can see the loading screen
		// before the icons are done.
		resetStatics();
		Application.voice = 1;
		ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		activity = controller.get();
		Node loading = find(homeLayer(), n -> n instanceof MKSprite && (UI + "loading_480X800.png").equals(texture(n)));
		// At z 100 the loading sprite lies above uiLayer at z 10, which stays hidden until loading
		// ends.
		assertEquals(100, loading.getZOrder());
		assertFalse(find(homeLayer(), n -> n instanceof Button).getParent().isVisible());
		waitFor(() -> loading.getParent() == null);
		// The loading sprite leaves once all nine categories are in type_icons, and each category
		// must have at least one icon.
		assertEquals(Set.of("backgrounds", "candy", "faces", "fruit", "kabob", "sticks", "straw", "sundaecup", "toppers"),
				BaseApplication.type_icons.keySet());
		BaseApplication.type_icons.values().forEach(icons -> assertFalse(icons.isEmpty()));
		for (String b : new String[] { "btn_start", "btn_favorite", "btn_sound_on", "moregame0" })
			button(UI + b + ".png");
	}

	@Test
	public void soundButtonTurnsMusicOffAndOnAndIsKeptForTheNextStart() {
		startHome();
		// (100, 180) is the sound button, and a tap turns voice and music volume to 0.
		tap(100, 180);
		assertEquals(0f, Application.voice, 0);
		assertEquals(0f, musicVolume(), 0);
		controller.pause().stop().destroy();
		// Voice is set to 1 before the restart, so voice still being 0 afterwards shows the saved
		// setting won.
		Application.voice = 1;
		startHome();
		assertEquals(0f, Application.voice, 0);
		assertEquals(0f, musicVolume(), 0);
		assertTrue(HomeActivity.bgMusic.isPlaying());
		tap(button(UI + "btn_sound_off.png"));
		assertEquals(1f, Application.voice, 0);
		assertEquals(1f, musicVolume(), 0);
		button(UI + "btn_sound_on.png");
		// The setting is kept as the float "voice" in the "voice" preferences file.
		assertEquals(1f, activity.getSharedPreferences("voice", 0).getFloat("voice", -1), 0);
	}

	@Test
	public void moreGamesNeedsTheNetworkThenAnimatesAndOpensTheMoreGamesScreen() {
		startHome();
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Button more = button(UI + "moregame0.png");
		tap(more);
		// With no network the button shows a no_network dialog and starts no activity.
		assertEquals(activity.getString(R.string.no_network), ((Label) dialog().getContent()).getText());
		tap(dialogButtons().get(0));
		assertNull(dialog());
		assertNull(shadowOf(activity).getNextStartedActivity());

		shadowOf(cm).setActiveNetworkInfo(online);
		tap(more);
		for (int i = 1; i <= 2; i++) {
			idle(200);
			// Online, the button steps through the moregame1 and moregame2 frames every 200 ms.
			assertEquals(UI + "moregame" + i + ".png", texture(more));
		}
		assertNull(shadowOf(activity).getNextStartedActivity());
		idle(200);
		assertEquals(UI + "moregame0.png", texture(more));
		// The more-games activity starts only after the frames return to moregame0.
		assertEquals(MoreGamesActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksToExitAndOkSavesSettingsAndEndsTheSession() {
		startHome();
		pressBack();
		// A second back closes the exit dialog that the first one opened.
		pressBack();
		assertNull(dialog());
		tap(100, 180);
		assertEquals(0f, Application.voice, 0);
		pressBack();
		// The right button cancels, and it closes the dialog without exiting.
		tap(dialogButtons().get(1));
		assertNull(dialog());
		pressBack();
		String asked = ((Label) dialog().getContent()).getText();
		assertTrue(asked.startsWith(activity.getString(R.string.exit_title) + "\n"));
		assertTrue(asked.endsWith(activity.getString(R.string.exit_message)));
		assertTrue(AnalyticsCenter.getInstace().isSessionOpen());
		tap(dialogButtons().get(0));
		// OK must save SOUND_STATUS, close the analytics session and kill the process.
		assertTrue(activity.getSharedPreferences("myCustomSharedPrefs", 0).contains("SOUND_STATUS"));
		assertFalse(AnalyticsCenter.getInstace().isSessionOpen());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void leavingPausesTheMusicAndComingBackResumesItWithNewsFirstThenAnAd() {
		startHome();
		assertEquals(1, NewsBlast.getShowCount());
		assertTrue(HomeActivity.bgMusic.isPlaying());
		controller.pause();
		assertTrue(HomeActivity.bgMusic.isPause());
		assertFalse(HomeActivity.bgMusic.isPlaying());
		controller.resume();
		idle(50);
		assertTrue(HomeActivity.bgMusic.isPlaying());
		assertFalse(HomeActivity.bgMusic.isPause());
		assertTrue(scene() instanceof MopubScene);
		// The resume shows the ad scene, and the news is not shown a second time.
		assertEquals(1, NewsBlast.getShowCount());
	}

	/** From the ad scene home resumes unless a start is pending (which it consumes); never from favorites. */
	@Test
	public void popSceneResumesHomeOnlyOnTheReturnsThatAskForIt() {
		startHome();
		Object[][] cases = { // scene popped, HomeLayer.isStart, home resumed
				{ new MopubScene(layer()), true, false }, { new MopubScene(layer()), false, true },
				{ new FavoriteScene(layer()), false, false }, { new GameScene(layer()), false, true } };
		for (Object[] c : cases) {
			Node home = scene();
			// Each case pushes its scene, sets the start flag and sets SUNDAECUP to 5 before
			// popping. A reset of SUNDAECUP to 0 marks that home resumed, and isStart must be
			// cleared whichever way it went.
			HomeActivity.changeScene((BaseScene) c[0]);
			HomeLayer.isStart = (Boolean) c[1];
			Application.SUNDAECUP = 5;
			HomeActivity.popScene();
			assertSame(home, scene());
			assertEquals(c[0].getClass().getSimpleName(), (Boolean) c[2] ? 0 : 5, Application.SUNDAECUP);
			assertFalse(HomeLayer.isStart);
		}
	}

	private static BaseLayer layer() {
		// This empty anonymous layer is only the content of the scenes pushed in the cases above.
		return new BaseLayer() {
		};
	}
}
