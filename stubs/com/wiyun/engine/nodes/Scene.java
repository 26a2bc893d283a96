// Stand-in for the 2D engine's scene (com.wiyun.engine): the root the Director runs; it gets the
// back key first.
package com.wiyun.engine.nodes;

public class Scene extends Layer {
	public Scene() {
	}

	/** True when the scene handled the back key. */
	protected boolean onBackButton() {
		return false;
	}
}
