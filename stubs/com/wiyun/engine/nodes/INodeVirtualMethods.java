// Stand-in for the 2D engine's Java callbacks of a node (com.wiyun.engine).
package com.wiyun.engine.nodes;

public interface INodeVirtualMethods {
	void jDraw();

	void jOnEnter();

	void jOnExit();

	void jOnEnterTransitionDidFinish();
}
