/*
 * Scene that shows one given layer as its current layer.
 */
package com.zenlerix.framework.scene;

import com.zenlerix.framework.layers.BaseLayer;

public class FavoriteScene extends BaseScene {

	public FavoriteScene(BaseLayer baseFavoriteLayer) {
		this.currentLayer = baseFavoriteLayer;
		addChild(currentLayer);
	}
}
