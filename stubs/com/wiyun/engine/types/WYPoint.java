// Stand-in for the 2D engine's point type (com.wiyun.engine): plain x and y.
package com.wiyun.engine.types;

public class WYPoint {
	public float x, y;

	public WYPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static WYPoint make(float x, float y) {
		return new WYPoint(x, y);
	}
}
