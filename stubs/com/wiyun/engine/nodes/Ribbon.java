// Stand-in for the 2D engine's ribbon (com.wiyun.engine): a node that draws nothing either way.
package com.wiyun.engine.nodes;

public class Ribbon extends Node {
	Ribbon() {
	}

	public static Ribbon from_2(int pointer) {
		return (Ribbon) find(pointer);
	}

	public void setNoDraw(boolean noDraw) {
	}
}
