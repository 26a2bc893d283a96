// Stand-in for the 2D engine's sequence (com.wiyun.engine): its actions one after another.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Sequence extends FiniteTimeAction {
	private final FiniteTimeAction[] actions;
	private int current;

	private Sequence(FiniteTimeAction[] actions) {
		super(total(actions));
		this.actions = actions;
	}

	private static float total(FiniteTimeAction[] actions) {
		float d = 0;
		for (FiniteTimeAction a : actions)
			d += a.getDuration();
		return d;
	}

	public static Sequence make(FiniteTimeAction first, FiniteTimeAction... rest) {
		return new Sequence(join(first, rest));
	}

	@Override
	public void start(Node target) {
		current = 0;
		super.start(target);
		actions[0].start(target);
	}

	@Override
	public boolean step(float dt) {
		if (actions[current].step(dt)) {
			actions[current].finish();
			if (++current == actions.length)
				return true;
			actions[current].start(target);
		}
		return false;
	}
}
