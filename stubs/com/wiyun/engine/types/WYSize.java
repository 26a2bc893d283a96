// Stand-in for the 2D engine's size type (com.wiyun.engine): plain width and height.
package com.wiyun.engine.types;

public class WYSize {
	public float width, height;

	public WYSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
