package com.zenlerix.framework.audio;

import android.media.SoundPool;

/**
 * A sound loaded into the shared SoundPool, known there by its id.
 */
public class AndroidSound implements Sound {
	private SoundPool soundPool;
	private int soundId;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	/**
	 * Plays once at normal speed, the same volume on both sides.
	 */
	@Override
	public void play(float volume) {
		// Priority 0, no loop, rate 1. The volume runs from 0 to 1.
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}

	@Override
	public void dispose() {
		// After unload, this id plays nothing.
		soundPool.unload(soundId);
	}
}
