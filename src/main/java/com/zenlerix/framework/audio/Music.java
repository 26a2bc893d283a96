/*
 * Contract for a streamed track: play, pause, stop and looping control, volume, state queries and
 * access to its MediaPlayer.
 */
package com.zenlerix.framework.audio;

import android.media.MediaPlayer;

public interface Music {
    public void setVolume(float volume);
    public void play();
    public void stop();
    public void pause();
    public boolean isPause();
    public void setLooping(boolean looping);
    public void dispose();
    public boolean isLooping();
    public boolean isPlaying();
    public boolean isStopped();
    public MediaPlayer getMusic();
}
