// Stand-in for the 2D engine's coloured layer (com.wiyun.engine): a layer; its colour is taken and
// nothing is drawn.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor4B;

public class ColorLayer extends Layer {
	public ColorLayer() {
	}

	public ColorLayer(WYColor4B color) {
	}
}
