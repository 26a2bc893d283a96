package com.pelnedor.android_sundaefrozen.ad;

/**
 * <p>
 * 接口<br/>
 * <p>
 * descriptions / 说明：<br/>
 * interface with MopubLoadingLayer's Callback<br/>
 */
public interface MopubDoneInterface {
	/**
	 * Called by MopubLoadingLayer in place of HomeActivity.popScene() once the ad layer is
	 * finished, whether it timed out, failed to load or was closed.
	 */
	public void mopubDone();
}
