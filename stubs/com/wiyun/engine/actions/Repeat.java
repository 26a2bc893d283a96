// Stand-in for the 2D engine's repeat (com.wiyun.engine): its action a number of times.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Repeat extends FiniteTimeAction {
	private final FiniteTimeAction action;
	private final int times;
	private int count;

	private Repeat(FiniteTimeAction action, int times) {
		super(action.getDuration() * times);
		this.action = action;
		this.times = times;
	}

	public static Repeat make(FiniteTimeAction action, int times) {
		return new Repeat(action, times);
	}

	@Override
	public void start(Node target) {
		count = 0;
		super.start(target);
		action.start(target);
	}

	@Override
	public boolean step(float dt) {
		if (times <= 0)
			return true;
		if (action.step(dt)) {
			action.finish();
			if (++count >= times)
				return true;
			action.start(target);
		}
		return false;
	}
}
