// Stand-in for the 2D engine's spawn (com.wiyun.engine): its actions at the same time, over as
// long as the longest.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Spawn extends FiniteTimeAction {
	private final FiniteTimeAction[] actions;
	private boolean[] done;

	private Spawn(FiniteTimeAction[] actions) {
		super(longest(actions));
		this.actions = actions;
	}

	private static float longest(FiniteTimeAction[] actions) {
		float d = 0;
		for (FiniteTimeAction a : actions)
			d = Math.max(d, a.getDuration());
		return d;
	}

	public static Spawn make(FiniteTimeAction first, FiniteTimeAction... rest) {
		return new Spawn(join(first, rest));
	}

	@Override
	public void start(Node target) {
		done = new boolean[actions.length];
		super.start(target);
		for (FiniteTimeAction a : actions)
			a.start(target);
	}

	@Override
	public boolean step(float dt) {
		boolean all = true;
		for (int i = 0; i < actions.length; i++) {
			if (!done[i] && actions[i].step(dt)) {
				done[i] = true;
				actions[i].finish();
			}
			all &= done[i];
		}
		return all;
	}
}
