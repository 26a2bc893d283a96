// Stand-in for the 2D engine's motion streak (com.wiyun.engine): a node with its ribbon; the
// points of a stroke are taken and nothing is drawn.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

public class MotionStreak extends Node {
	private final Ribbon ribbon = new Ribbon();

	private MotionStreak() {
		addChild(ribbon);
	}

	/**
	 * Fade, texture, colour and style are ignored here, unlike the engine's streak.
	 */
	public static MotionStreak make(float fade, Texture2D tex, WYColor4B color, int style) {
		return new MotionStreak();
	}

	public int getRibbon() {
		return ribbon.getPointer();
	}

	public void addPoint(float x, float y) {
	}

	public void reset() {
	}
}
