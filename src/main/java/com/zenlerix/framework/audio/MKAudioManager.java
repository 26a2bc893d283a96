package com.zenlerix.framework.audio;

import com.zenlerix.framework.io.AppSettings;

public class MKAudioManager {
	
	/*背景音乐管理*/
    /**
     * 播放BGM 资源ID
     * 
     * @param resId
     * @param format
     * @param loop
     * 			循环次数
     */
    public static void playBackgroundMusicRes(int resId,int format,int loop) {
    	// Thin wrappers over the engine's audio manager; all state lives there, not in this class.
    	com.wiyun.engine.sound.AudioManager.playBackgroundMusic(resId,format,loop);
    }
    
    /**
     * 播放BGM  assets
     * 
     * @param path
     * @param file
     * @param loop
     * 			循环次数
     */
    public static void playBackgroundMusicAss(String path, boolean file, int loop) {
    	com.wiyun.engine.sound.AudioManager.playBackgroundMusic(path, file, loop);
    }
    
    /**
     * 判断BGM是否被暂停
     * @return true/false
     */
    public static boolean isBackgroundMusicPaused() {
		return com.wiyun.engine.sound.AudioManager.isBackgroundMusicPaused();
	}
    
    /**
     * 判断BGM是否正在播放
     * @return
     */
    public static boolean isBackgroundPlaying() {
		return com.wiyun.engine.sound.AudioManager.isBackgroundPlaying();
	}
	
    /**
     * 设置背景音乐音量 
     * @param vol
     */
    public static void setBackgroundVolume(float vol) {
		com.wiyun.engine.sound.AudioManager.setBackgroundVolume(vol);
	}
    
    /**
     * 暂停BGM
     */
    public static void pauseBackgroundMusic() {
		com.wiyun.engine.sound.AudioManager.pauseBackgroundMusic();
	}
    
    /**
     * 恢复BGM
     */
    public static void resumeBackgroundMusic() {
		com.wiyun.engine.sound.AudioManager.resumeBackgroundMusic();
	}
    
    /**
     * 停止BGM
     */
    public static void stopBackgroundMusic() {
		com.wiyun.engine.sound.AudioManager.stopBackgroundMusic();
	}
    /**
     * 预加载背景音乐
     */
    public static void preloadBackgroundMusic(int resIde) {
    	com.wiyun.engine.sound.AudioManager.preloadBackgroundMusic(resIde);
    }
    
    /**
     * 预加载背景音乐
     */
    public static void preloadBackgroundMusic(String file){
    	// Always loads from assets (false flag); use the int overload for raw resources.
    	com.wiyun.engine.sound.AudioManager.preloadBackgroundMusic(file,false);
    }
    /*背景音乐管理*/
    
    
    /*音效管理*/
    /**
     * 播放音效
     * 
     * @param path
     */
    public static void playEffect(int path) {
         com.wiyun.engine.sound.AudioManager.playEffect(path);
    }
    
    /**
     * 播放音效，按声音设置决定音量
     * 
     * @param path
     */
    public static void playEffect(String path) {
    	// Both branches play the effect; when sound is off it still plays at volume 0. This also
    	// changes the global effect volume for later effects.
    	if (AppSettings.getInstance().getSoundEnabled()) {
    		 setEffectVolume(1.0f);
             // The false flag makes the engine treat path as an asset path, not a file path.
             com.wiyun.engine.sound.AudioManager.playEffect(path, false);
		}else {
			setEffectVolume(0.0f);
             com.wiyun.engine.sound.AudioManager.playEffect(path, false);
		}
    }
    
    /**
     * 播放音效
     * @param path
     * @param isFile
     *            是否是文件
     */
    public static void playEffect(String path, boolean isFile) {
    	 com.wiyun.engine.sound.AudioManager.playEffect(path,isFile);
    }

    /**
     * 设置音效音量
     * @param vol
     */
    public static void setEffectVolume(float vol) {
    	 com.wiyun.engine.sound.AudioManager.setEffectVolume(vol);
    }
    
    
    /**
     * 预加载音效
     * 
     * @param path
     *            文件路径
     */
    public static void preloadEffect(String path) {
    	 // Always preloads from assets (false flag), matching playEffect(String).
    	 com.wiyun.engine.sound.AudioManager.preloadEffect(path, false);
    }
    
    /**
     * 预加载音效
     * 
     * @param path
     */
    public static void preloadEffect(int path) {
    	 com.wiyun.engine.sound.AudioManager.preloadEffect(path);
    }

    /**
     * 删除所有音效
     */
    public static void removeAllEffects() {
    	 com.wiyun.engine.sound.AudioManager.removeAllEffects();
    }

    /**
     * 删除指定音效
     * 
     * @param resId(资源ID)
     */
    public static void removeEffect(int resId) {
    	 com.wiyun.engine.sound.AudioManager.removeEffect(resId);
    }
    

    /**
     * 删除指定音效
     * @param path(文件、assets路径)
     */
    public static void removeEffect(String path) {
    	 com.wiyun.engine.sound.AudioManager.removeEffect(path);
    }

    /**
     * 停止指定音效
     * 
     * @param path(文件、assets路径)
     */
    public static void stopEffect(String path) {
    	 com.wiyun.engine.sound.AudioManager.stopEffect(path);
    }
    
    /**
     * 停止指定音效 （Raw）
     * 
     * @param resId(资源ID)
     */
    public static void stopEffect(int resId) {
    	com.wiyun.engine.sound.AudioManager.stopEffect(resId);
    }
    
    /**
     * 设置静音
     * @param isMute
     */
    public static void setMute(boolean isMute){
    	com.wiyun.engine.sound.AudioManager.setMute(isMute);
    }
    
    /**
     * 判断是否静音
     * @return
     */
    public static boolean isMuted(){
    	return com.wiyun.engine.sound.AudioManager.isMuted();
    }

    /**
     * Applies the saved sound setting to both channels as all-or-nothing: full volume when
     * enabled, silence otherwise. It does not toggle the engine mute flag.
     */
    public static void judgeVolume() {
    	if (AppSettings.getInstance().getSoundEnabled()) {
    		setBackgroundVolume(1.0f);
    		setEffectVolume(1.0f);
		}else {
			setBackgroundVolume(0.0f);
			setEffectVolume(0.0f);
		}

    }
    /*音效管理*/
}
