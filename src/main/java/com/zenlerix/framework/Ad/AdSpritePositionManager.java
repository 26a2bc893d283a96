package com.zenlerix.framework.Ad;

/**
 * Keeps the sprites placed around the ad banner in their places. Nothing in this game registers
 * such a sprite, so there is nothing to move.
 */
public class AdSpritePositionManager {

	private static AdSpritePositionManager mInstance;

	/**
	 * Made on first use and kept for the rest of the process.
	 */
	public static AdSpritePositionManager getInstance() {
		if (mInstance == null) {
			mInstance = new AdSpritePositionManager();
		}
		return mInstance;
	}

	private AdSpritePositionManager() {
	}

	/**
	 * Does nothing, as no sprite is registered.
	 */
	public void updateAdSpritePosition() {
	}
}
