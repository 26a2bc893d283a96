// Stand-in for the 2D engine's ribbon (com.wiyun.engine): keeps whether it is drawn.
package com.wiyun.engine.nodes;

public class Ribbon extends Node {
	private boolean noDraw;

	Ribbon() {
	}

	public static Ribbon from_2(int pointer) {
		return (Ribbon) find(pointer);
	}

	public void setNoDraw(boolean noDraw) {
		this.noDraw = noDraw;
	}
}
