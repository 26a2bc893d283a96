// Stand-in for the 2D engine's move (com.wiyun.engine): from one position to another.
package com.wiyun.engine.actions;

public class MoveTo extends FiniteTimeAction {
	private final float startX, startY, endX, endY;

	private MoveTo(float duration, float startX, float startY, float endX, float endY) {
		super(duration);
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}

	public static MoveTo make(float duration, float startX, float startY, float endX, float endY) {
		return new MoveTo(duration, startX, startY, endX, endY);
	}

	@Override
	protected void update(float t) {
		target.setPosition(startX + (endX - startX) * t, startY + (endY - startY) * t);
	}
}
