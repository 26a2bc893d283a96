/*
 * Scene that shows one given shop layer as its current layer.
 */
package com.zenlerix.framework.scene;

import com.zenlerix.framework.layers.BaseShopLayer;

public class ShopScene extends BaseScene {	
	public ShopScene(BaseShopLayer shopLayer) {
		this.currentLayer = shopLayer;
		addChild(currentLayer);
	}
}
