// Stand-in for the 2D engine's rectangle type (com.wiyun.engine): origin and size, y up.
package com.wiyun.engine.types;

public class WYRect {
	public WYPoint origin;
	public WYSize size;

	public WYRect(float x, float y, float width, float height) {
		origin = new WYPoint(x, y);
		size = new WYSize(width, height);
	}

	public static WYRect make(float x, float y, float width, float height) {
		return new WYRect(x, y, width, height);
	}

	public boolean containsPoint(float x, float y) {
		return x >= origin.x && x <= origin.x + size.width && y >= origin.y && y <= origin.y + size.height;
	}
}
