// Stand-in for the 2D engine's delay (com.wiyun.engine): does nothing for its duration.
package com.wiyun.engine.actions;

public class DelayTime extends FiniteTimeAction {
	private DelayTime(float duration) {
		super(duration);
	}

	public static DelayTime make(float duration) {
		return new DelayTime(duration);
	}
}
