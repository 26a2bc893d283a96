// Stand-in for the 2D engine's audio manager (com.wiyun.engine): keeps the background music and
// effect state (what plays, paused, volumes, mute) and plays nothing.
package com.wiyun.engine.sound;

import java.util.HashSet;

/**
 * Holds its state in static fields shared by every caller; pausing takes effect only while music
 * plays, and resuming only after a pause, while volumes start at 1 and are stored as given.
 */
public class AudioManager {
	private static String backgroundMusic;
	private static boolean backgroundPlaying, backgroundPaused, muted;
	private static float backgroundVolume = 1, effectVolume = 1;
	private static String lastEffect;
	private static final HashSet<String> effects = new HashSet<String>();

	private AudioManager() {
	}

	public static void playBackgroundMusic(int resId, int format, int loop) {
		play("res:" + resId);
	}

	public static void playBackgroundMusic(String path, boolean isFile, int loop) {
		play(path);
	}

	private static void play(String music) {
		backgroundMusic = music;
		backgroundPlaying = true;
		backgroundPaused = false;
	}

	public static boolean isBackgroundMusicPaused() {
		return backgroundPaused;
	}

	public static boolean isBackgroundPlaying() {
		return backgroundPlaying;
	}

	public static void setBackgroundVolume(float volume) {
		backgroundVolume = volume;
	}

	public static float getBackgroundVolume() {
		return backgroundVolume;
	}

	public static void pauseBackgroundMusic() {
		if (backgroundPlaying) {
			backgroundPlaying = false;
			backgroundPaused = true;
		}
	}

	public static void resumeBackgroundMusic() {
		if (backgroundPaused) {
			backgroundPaused = false;
			backgroundPlaying = true;
		}
	}

	public static void stopBackgroundMusic() {
		backgroundPlaying = false;
		backgroundPaused = false;
	}

	public static void preloadBackgroundMusic(int resId) {
		backgroundMusic = "res:" + resId;
	}

	public static void preloadBackgroundMusic(String path, boolean isFile) {
		backgroundMusic = path;
	}

	public static void playEffect(int resId) {
		playEffect("res:" + resId, false);
	}

	public static void playEffect(String path, boolean isFile) {
		lastEffect = path;
	}

	public static String getLastEffect() {
		return lastEffect;
	}

	public static void setEffectVolume(float volume) {
		effectVolume = volume;
	}

	public static float getEffectVolume() {
		return effectVolume;
	}

	public static void preloadEffect(String path, boolean isFile) {
		effects.add(path);
	}

	public static void preloadEffect(int resId) {
		effects.add("res:" + resId);
	}

	public static void removeAllEffects() {
		effects.clear();
	}

	public static void removeEffect(int resId) {
		effects.remove("res:" + resId);
	}

	public static void removeEffect(String path) {
		effects.remove(path);
	}

	public static void stopEffect(String path) {
		if (path.equals(lastEffect))
			lastEffect = null;
	}

	public static void stopEffect(int resId) {
		stopEffect("res:" + resId);
	}

	public static void setMute(boolean mute) {
		muted = mute;
	}

	public static boolean isMuted() {
		return muted;
	}
}
