package com.zenlerix.framework.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Music over a MediaPlayer. A stopped player has to be prepared again before it plays, so the
 * prepared state is kept here, as is whether it was paused.
 */
public class AndroidMusic implements Music {
	private MediaPlayer mediaPlayer;
	private boolean isPrepared = false;
	private boolean isPaused = false;

	/**
	 * The player keeps its own copy of the descriptor, so the caller may close it afterwards.
	 */
	public AndroidMusic(AssetFileDescriptor assetDescriptor) {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
					assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			// Prepared at once, so the first play needs no prepare.
			mediaPlayer.prepare();
			isPrepared = true;
		} catch (IOException e) {
			// A missing or unreadable file fails the constructor rather than play.
			throw new RuntimeException("Couldn't load music", e);
		}
	}

	@Override
	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}

	/**
	 * Does nothing while playing; a paused player continues where it stopped, a finished one starts
	 * again from the beginning.
	 */
	@Override
	public void play() {
		if (mediaPlayer.isPlaying()) {
			return;
		}
		try {
			// True only after stop. A stopped MediaPlayer must be prepared again before start.
			if (!isPrepared) {
				mediaPlayer.prepare();
				isPrepared = true;
			}
			mediaPlayer.start();
			isPaused = false;
		} catch (IOException e) {
			// A failed prepare is only logged. The music stays stopped, and the next play tries
			// again.
			Log.e("AndroidMusic", "Couldn't prepare music", e);
		}
	}

	@Override
	public void stop() {
		// After stop, isPrepared is false, so the next play prepares the player again.
		if (isPrepared) {
			mediaPlayer.stop();
			isPrepared = false;
		}
		isPaused = false;
	}

	@Override
	public void pause() {
		// Pausing a player that is not playing changes nothing, isPaused included.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			isPaused = true;
		}
	}

	@Override
	public boolean isPause() {
		return isPaused;
	}

	@Override
	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	@Override
	public void dispose() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		// After release the player cannot be used, so no other method of this object may be
		// called.
		mediaPlayer.release();
	}

	@Override
	public boolean isLooping() {
		return mediaPlayer.isLooping();
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public boolean isStopped() {
		// Stopped means not prepared. A paused or finished player does not count as stopped.
		return !isPrepared;
	}

	@Override
	public MediaPlayer getMusic() {
		return mediaPlayer;
	}
}
