// Stand-in for the 2D engine's action (com.wiyun.engine): started on a node, stepped by the
// Director's frame tick while the node is in the running scene; its callback is told when it
// starts, on each update and when it ends by itself.
package com.wiyun.engine.actions;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Node;

public abstract class Action extends BaseWYObject {
	public interface Callback {
		void onStart(int tag);

		void onUpdate(int tag, float t);

		void onStop(int tag);
	}

	protected Node target;
	private Callback callback;
	private final int tag = 0;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/** Starts the action on the node. */
	public void start(Node target) {
		this.target = target;
		if (callback != null)
			callback.onStart(tag);
	}

	/** Advances by dt seconds; true when the action is over. */
	public abstract boolean step(float dt);

	protected void updated(float t) {
		if (callback != null)
			callback.onUpdate(tag, t);
	}

	/** Called once when the action has ended by itself. */
	public void finish() {
		if (callback != null)
			callback.onStop(tag);
	}
}
