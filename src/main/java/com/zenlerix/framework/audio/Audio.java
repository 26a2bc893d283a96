/*
 * Contract for creating music and sound effects from asset names and setting their volume.
 */
package com.zenlerix.framework.audio;

public interface Audio {
	public void setMusicVolume(int nvolume);
	public void setVolumn(float fVolumn);
    public Music newMusic(String musicFile);
    public Sound newSound(String soundFile);
	public void dispose();
}
