// Stand-in for the 2D engine's layer (com.wiyun.engine): a window-sized node whose position
// places its bottom-left corner; when touch is enabled it takes touches anywhere.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYSize;

public class Layer extends Node {
	protected Layer() {
		WYSize s = Director.getInstance().getWindowSize();
		setContentSize(s.width, s.height);
		setRelativeAnchorPoint(false);
	}

	public static Layer make() {
		return new Layer();
	}

	@Override
	boolean hit(float wx, float wy) {
		return true;
	}
}
