// Stand-in for the 2D engine's call action (com.wiyun.engine): calls its selector once, on the
// first frame it runs.
package com.wiyun.engine.actions;

import com.wiyun.engine.utils.TargetSelector;

public class CallFunc extends FiniteTimeAction {
	private final TargetSelector selector;
	private boolean called;

	private CallFunc(TargetSelector selector) {
		super(0);
		this.selector = selector;
	}

	public static CallFunc make(TargetSelector selector) {
		return new CallFunc(selector);
	}

	public static CallFunc make(Object target, String selector) {
		return new CallFunc(new TargetSelector(target, selector, null));
	}

	@Override
	public void start(com.wiyun.engine.nodes.Node target) {
		called = false;
		super.start(target);
	}

	@Override
	protected void update(float t) {
		if (!called) {
			called = true;
			selector.invoke();
		}
	}
}
