// Stand-in for the 2D engine's blend function (com.wiyun.engine): the two GL factors, kept.
package com.wiyun.engine.types;

public class WYBlendFunc {
	public int src, dst;

	public WYBlendFunc(int src, int dst) {
		this.src = src;
		this.dst = dst;
	}
}
