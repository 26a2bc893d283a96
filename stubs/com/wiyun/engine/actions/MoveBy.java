// Stand-in for the 2D engine's relative move (com.wiyun.engine): by a distance from where the
// node is when it starts.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class MoveBy extends FiniteTimeAction {
	private final float dx, dy;
	private float startX, startY;

	private MoveBy(float duration, float dx, float dy) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	public static MoveBy make(float duration, float dx, float dy) {
		return new MoveBy(duration, dx, dy);
	}

	@Override
	public void start(Node target) {
		startX = target.getPositionX();
		startY = target.getPositionY();
		super.start(target);
	}

	@Override
	protected void update(float t) {
		target.setPosition(startX + dx * t, startY + dy * t);
	}
}
