package com.zenlerix.framework.app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.common.android.LaunchActivity;
import com.zenlerix.framework.audio.Music;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.io.AppSettings;
import com.zenlerix.framework.scene.BaseScene;
import com.zenlerix.framework.sprtite.extend.DynamicSpriteFactory;
import com.wiyun.engine.nodes.Director;

import java.util.ArrayList;

/**
 * Hosts the engine: attaches the Director to this activity and its view before the subclass's
 * onCreate body runs, runs the home scene, and keeps the stack of scenes shown over it.
 */
public abstract class BaseActivity extends LaunchActivity {

	/**
	 * The scene on top of the stack; the home scene while nothing is pushed.
	 */
	public static BaseScene currentScene;
	/**
	 * Scenes in the order the Director holds them, home scene first.
	 */
	private static ArrayList<BaseScene> scenes = new ArrayList<BaseScene>();

	/**
	 * Set by createHomeScene.
	 */
	protected BaseScene homeScene;

	/**
	 * isLock is set while the screen is off or locked; only kept once initLockScreenReceiver has
	 * run, which isInitLock tells.
	 */
	protected boolean isInitLock = false;
	protected boolean isLock = false;
	private BroadcastReceiver lockScreenReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Director director = Director.getInstance();
		director.attachContext(this);
		// Layout coordinates are BASE_WIDTH x BASE_HEIGHT, 480 x 800 unless the game's Application
		// changes them. The casts drop any fraction.
		director.setBaseSize((int) BaseApplication.BASE_WIDTH, (int) BaseApplication.BASE_HEIGHT);
		// A bare View serves as the content view, and the Director takes it over.
		View view = new View(this);
		setContentView(view);
		director.attachInView(view);

		// Saved by HomeScene on exit.
		AppSettings.getInstance().load(getSharedPreferences(AppSettings.SETTING_FILE_NAME, MODE_PRIVATE));

		// Must run before doRestore: it sets the keys and the string array class that the purchase
		// code reads.
		initNecessaryInfo();
		doRestore();
		init_RateUs();
	}

	/**
	 * The home scene is made once the subclass's onCreate has run, as the engine's surface comes
	 * after it, so that what it sets there (the sound volume) is in place.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after super, so the subclass's onCreate has finished. createHomeScene must set
		// homeScene, which the lines below read.
		createHomeScene();

		// A new activity starts with only its home scene.
		scenes.clear();
		scenes.add(homeScene);
		// scenes and currentScene are static and outlive the activity, so a recreated activity has
		// to start again from its own home scene.
		currentScene = homeScene;
		Director.getInstance().runWithScene(homeScene);
		// true, unlike the false that popScene passes, marks a showing that is not a return from a
		// scene above.
		homeScene.onResume(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Director.getInstance().resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Director.getInstance().pause();
		if (currentScene != null) {
			// Only the top scene is told; scenes below it get no onPause.
			currentScene.onPause();
		}
		DynamicSpriteFactory.getInstance().pasue();
	}

	@Override
	protected void onDestroy() {
		// Set only once initLockScreenReceiver has run. Unregistering a receiver that was never
		// registered would throw.
		if (lockScreenReceiver != null) {
			unregisterReceiver(lockScreenReceiver);
			lockScreenReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * The back key goes to the running scene first; what it leaves goes to the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is offered to the Director. When it takes the key, the activity's
		// default back handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK && Director.getInstance().onKeyDown(event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Screen off sets isLock; the user's unlock clears it and runs onResume again, since the
	 * activity may have been resumed behind the lock screen while isLock held it back.
	 */
	protected void initLockScreenReceiver() {
		lockScreenReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
					isLock = true;
				} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
					isLock = false;
					// Calls this class's onResume, or a subclass's override, directly and outside
					// the activity lifecycle; that resumes the Director.
					onResume();
				}
			}
		};
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(lockScreenReceiver, filter);
		isInitLock = true;
	}

	/**
	 * Pushes the scene over the current one and makes it current.
	 */
	public static void changeScene(BaseScene scene) {
		// The Director's stack and scenes must move together. Only changeScene and popScene change
		// both.
		Director.getInstance().pushScene(scene);
		scenes.add(scene);
		currentScene = scene;
	}

	/**
	 * Pops the top scene and resumes the one below it as a plain return.
	 */
	public static void popScene() {
		Director.getInstance().popScene();
		// unRegisterTopScene leaves the Director alone; here the pop above has already removed the
		// scene there.
		unRegisterTopScene();
		// Null when the home scene itself was popped, and then nothing is resumed.
		currentScene = getCurrentScene();
		if (currentScene != null) {
			currentScene.onResume(false);
		}
	}

	/**
	 * Forgets the top scene; the caller pops it from the Director.
	 */
	public static void unRegisterTopScene() {
		if (!scenes.isEmpty()) {
			// On an empty stack nothing happens.
			scenes.remove(scenes.size() - 1);
		}
	}

	/**
	 * The top scene of the stack, or null when it is empty.
	 */
	public static BaseScene getCurrentScene() {
		if (scenes.isEmpty()) {
			return null;
		}
		return scenes.get(scenes.size() - 1);
	}

	/**
	 * Null music is ignored. Looping and volume are set before play, so playback starts with them.
	 */
	protected void playMusic(Music music, boolean isLoop, float volume) {
		if (music != null) {
			music.setLooping(isLoop);
			music.setVolume(volume);
			music.play();
		}
	}

	/**
	 * Static, so layers can play a sound without holding the activity.
	 */
	public static void playSound(Sound sound, float volume) {
		if (sound != null) {
			sound.play(volume);
		}
	}

	/**
	 * Sets homeScene.
	 */
	public abstract void createHomeScene();

	/**
	 * Runs before the home scene is made: keys, platform code and the string array class.
	 */
	public abstract void initNecessaryInfo();

	public abstract int getPlatformCode();

	public abstract boolean getDebugMode();

	public abstract boolean enableEvent();

	/**
	 * Takes back the items the store says are owned.
	 */
	public abstract void doRestore();

	protected abstract void init_RateUs();
}
