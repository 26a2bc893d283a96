/*
 * Singleton holding the sound on/off state, a saved music volume and a background index. load
 * reads sound state and volume from SharedPreferences and save writes them back, while
 * backgroundIndex is never persisted. The first getInstance call needs Director to have a context,
 * since the AudioManager is cached from it. toggleSound mutes or restores the music stream and
 * AndroidAudio's music volume together. disposal drops the instance, so the next getInstance
 * starts with default fields.
 */
package com.zenlerix.framework.io;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.zenlerix.framework.audio.AndroidAudio;
import com.wiyun.engine.nodes.Director;

public class AppSettings {

	public static final String SETTING_FILE_NAME = "myCustomSharedPrefs" ; //可以随便起名字
	public static final String TAG_VIC 					= "TAG_VIC" ;
	private static final String TAG_SOUND_STATUS = "SOUND_STATUS";
	private static final String TAG_FIRST_FLAG = "FIRST_FLAG" ;

	/**
	 * Static, so it outlives disposal, and it is fetched again each time getInstance builds a new
	 * instance.
	 */
	private static AudioManager mAudioManager ;
	private int backgroundIndex;
	private boolean soundEnabled;
	/**
	 * Stream volume restored on unmute; load replaces the initial 1 with the stored value or 0.
	 */
	private int savedVolume = 1 ;
	
	private static AppSettings mInstance ;
	
	public static AppSettings getInstance() {
		if ( mInstance==null ) {
			mInstance = new AppSettings() ;
			mAudioManager = ( AudioManager )Director.getInstance().getContext().getSystemService( Context.AUDIO_SERVICE ) ;
		}
		
		return mInstance ;
	}
	 
	private AppSettings() {
	}

	public void disposal() {
		mInstance = null ;
	}
	
	public boolean getSoundEnabled ( ) {
		return soundEnabled ;
	}
	
	/**
	 * With nothing saved, volume defaults to 0 and sound defaults to on.
	 */
	public void load( SharedPreferences prefs ) {
		// PREPARE TO READ FROM PERSISTENT STORAGE IF WE
		// HAVE PREVIOUSLY BEEN SAVED
		savedVolume = prefs.getInt( TAG_VIC , 0) ;
		soundEnabled = prefs.getBoolean( TAG_SOUND_STATUS , true);
	}
	
	public void save( SharedPreferences prefs ) {
		// WRITE VALUES WE WANT TO BE PERSISTENT
		SharedPreferences.Editor editor = prefs.edit() ;
		editor.putInt(TAG_VIC, savedVolume ) ;
		editor.putBoolean( TAG_SOUND_STATUS , soundEnabled) ;
		
		editor.commit();
	}
	
	public int getBackgroundIndex(){
		return backgroundIndex;
	}
	
	public void setBackgroundIndex( int backgroundIndex ) {
		this.backgroundIndex = backgroundIndex;
	}

	public void setVolume(int volume ) {
		savedVolume = volume ;
	}
	public void toggleSound( ) {  
    	// Muting first records the current stream volume, for example 7, then sets the stream to
    	// 0, and unmuting sets it back to 7. The flag 0 passes no UI flags.
    	if ( soundEnabled ) {
    		soundEnabled = false ;
    		savedVolume = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC ) ;
    		mAudioManager.setStreamVolume( AudioManager.STREAM_MUSIC, 0, 0 ) ;
    		AndroidAudio.getInstance( (Activity)Director.getInstance().getContext() ).setMusicVolume( 0 );
    	} else {
    		soundEnabled = true ;
    		mAudioManager.setStreamVolume( AudioManager.STREAM_MUSIC, savedVolume, 0 ) ;
    		AndroidAudio.getInstance( (Activity)Director.getInstance().getContext() ).setMusicVolume( 1 );
    	}
    }   
	
	public boolean getFirstInstallFlag ( SharedPreferences prefs  ) {
		// True until changeFirstInstallFlag has stored false, because the key is absent on a first
		// run.
		return  prefs.getBoolean( TAG_FIRST_FLAG , true) ;
	}
	
	public void changeFirstInstallFlag ( SharedPreferences prefs  ) {
		SharedPreferences.Editor editor = prefs.edit() ;
		editor.putBoolean( TAG_FIRST_FLAG , false ) ;
		editor.commit();
	}
}
