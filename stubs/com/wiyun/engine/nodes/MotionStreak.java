// Stand-in for the 2D engine's motion streak (com.wiyun.engine): keeps the points of the current
// stroke and its ribbon.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;

public class MotionStreak extends Node {
	private final Ribbon ribbon = new Ribbon();
	private final Texture2D texture;
	private final ArrayList<WYPoint> points = new ArrayList<WYPoint>();

	private MotionStreak(Texture2D texture) {
		this.texture = texture;
		addChild(ribbon);
	}

	public static MotionStreak make(float fade, Texture2D tex, WYColor4B color, int style) {
		return new MotionStreak(tex);
	}

	public int getRibbon() {
		return ribbon.getPointer();
	}

	public void addPoint(float x, float y) {
		points.add(new WYPoint(x, y));
	}

	public void reset() {
		points.clear();
	}

	public Texture2D getTexture() {
		return texture;
	}
}
