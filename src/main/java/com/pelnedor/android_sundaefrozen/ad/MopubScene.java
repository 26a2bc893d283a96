/*
 * Wraps the given layer as the scene's current layer and answers onBackButton with false.
 */
package com.pelnedor.android_sundaefrozen.ad;

import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.scene.BaseScene;

/**
 * <p>
 * mopub页Scene<br/>
 * <p>
 * descriptions / 说明：<br/>
 * </p>
 */
public class MopubScene extends BaseScene {

	public MopubScene(BaseLayer layer) {
		currentLayer = layer;
	}

	@Override
	protected boolean onBackButton() {
		return false;
	}
}
