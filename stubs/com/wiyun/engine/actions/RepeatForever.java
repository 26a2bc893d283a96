// Stand-in for the 2D engine's endless repeat (com.wiyun.engine): restarts its action each time it
// ends, at most once a frame; only stopping the node's actions ends it.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {
	private final FiniteTimeAction action;

	private RepeatForever(FiniteTimeAction action) {
		this.action = action;
	}

	public static RepeatForever make(FiniteTimeAction action) {
		return new RepeatForever(action);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		action.start(target);
	}

	@Override
	public boolean step(float dt) {
		if (action.step(dt)) {
			action.finish();
			action.start(target);
		}
		return false;
	}
}
