// Stand-in for the 2D engine's timed action (com.wiyun.engine): update(t) runs with t from 0 to 1
// over the duration.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class FiniteTimeAction extends Action {
	protected final float duration;
	private float elapsed;

	protected FiniteTimeAction(float duration) {
		this.duration = duration;
	}

	static FiniteTimeAction[] join(FiniteTimeAction first, FiniteTimeAction[] rest) {
		FiniteTimeAction[] all = new FiniteTimeAction[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		return all;
	}

	public float getDuration() {
		return duration;
	}

	@Override
	public void start(Node target) {
		elapsed = 0;
		super.start(target);
	}

	@Override
	public boolean step(float dt) {
		elapsed += dt;
		float t = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
		update(t);
		updated(t);
		return t >= 1;
	}

	protected void update(float t) {
	}
}
