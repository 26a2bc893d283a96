// Stand-in for the 2D engine's dialog pop-up animation (com.wiyun.engine): kept, not played.
package com.wiyun.engine.dialog;

public class DialogPopupTransition {
	private DialogPopupTransition() {
	}

	public static DialogPopupTransition make() {
		return new DialogPopupTransition();
	}
}
