// Stand-in for the 2D engine's coloured layer (com.wiyun.engine): a layer that keeps its colour.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor4B;

public class ColorLayer extends Layer {
	private WYColor4B color;

	public ColorLayer() {
		this(new WYColor4B(0, 0, 0, 0));
	}

	public ColorLayer(WYColor4B color) {
		this.color = color;
	}
}
