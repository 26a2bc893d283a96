/*
 * Provides one shared Audio for the whole process, loading everything from the activity's assets.
 * Music tracks are built from asset file descriptors and kept in a list, so volume changes can
 * reach all of them. Short sounds share one SoundPool, created on first use. The first getInstance
 * call fixes the activity; later calls ignore their argument. dispose releases the pool and
 * empties the track list, but the singleton itself stays.
 */
package com.zenlerix.framework.audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.zenlerix.framework.app.base.BaseApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AndroidAudio implements Audio{
	private static Audio mInstance;
    AssetManager assets;
    SoundPool soundPool;
    /**
     * Holds every track newMusic has created, stopped ones included; both volume setters walk this
     * list.
     */
    List<Music> listMusic;

    private AndroidAudio(Activity mActivity) {
    	// Makes the hardware volume keys adjust the music stream while this activity is in front.
    	mActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.assets = mActivity.getAssets();
        listMusic = new ArrayList<Music>();
    }

    public static Audio getInstance(Activity mActivity){
    	if(mInstance == null){
    		mInstance = new AndroidAudio(mActivity);
    	}
    	return mInstance;
    }
    @Override
    public void setMusicVolume(int nVoice) {
    	// Passes the int straight to the float setter, so 5 becomes 5.0f; tracks whose getMusic
    	// returns null are skipped.
    	for (int i = 0; i < listMusic.size(); i++) {
            if(listMusic.get(i).getMusic() != null){
                listMusic.get(i).setVolume(nVoice);
            }
		}
    }

	@Override
	public Music newMusic(String filename) {
		try {
            AssetFileDescriptor assetDescriptor = assets.openFd(filename);
            Music music = new AndroidMusic(assetDescriptor);
            assetDescriptor.close();
            listMusic.add(music);
            if(BaseApplication.DEBUG_INFO)
                Log.e("AndroidAudio", "musiclist:" + listMusic.size());
            return music;
        } catch (IOException e) {
            // On an IO failure the track is never added to the list, and the caller gets an
            // unchecked exception.
            throw new RuntimeException("Couldn't load music '" + filename
                    + "'");
        }
	}
	
	@Override
	public void setVolumn(float fVolumn) {
		for (Music music : listMusic) {
			// Null entries and stopped tracks are skipped, so a stopped track keeps whatever
			// volume it had before.
			if (music != null && !music.isStopped()) {
				music.setVolume(fVolumn);
			}
		}
	}
	
    @Override
    public Sound newSound(String filename) {
        if(soundPool == null)
            soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
		try {
		    int nSoundID = 0;
		    AssetFileDescriptor assetDescriptor = assets.openFd(filename);
		    nSoundID = soundPool.load(assetDescriptor, 1);
		    assetDescriptor.close();
		    return new AndroidSound(soundPool, nSoundID);
		} catch (IOException e) {
		    throw new RuntimeException("Couldn't load sound '" + filename
		            + "'");
		}
    }

	@Override
	public void dispose() {
		if(soundPool != null){
			soundPool.release();
			// Clearing the field lets the next newSound call build a fresh pool.
			soundPool = null;
		}

        listMusic.clear();
	}
}
