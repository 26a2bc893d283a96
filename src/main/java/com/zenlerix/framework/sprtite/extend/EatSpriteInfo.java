package com.zenlerix.framework.sprtite.extend;

import com.wiyun.engine.opengl.Texture2D;

/**
 * What the eat screen needs to redraw one decoration: its texture, position and z order. An
 * MKSprite set up with setSpriteToEat keeps its record up to date.
 */
public class EatSpriteInfo {

	private Texture2D tex_eat;
	/**
	 * setX and setY are separate, so a move must set both.
	 */
	private float x, y;
	private int zOrder;
	/**
	 * Set for dynamic sprites, whose textures come from a render target and are drawn flipped.
	 */
	private boolean needFlipY;

	public Texture2D getTex_eat() {
		return tex_eat;
	}

	/**
	 * Keeps the reference it is given, not a copy.
	 */
	public void setTex_eat(Texture2D tex_eat) {
		this.tex_eat = tex_eat;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public int getzOrder() {
		return zOrder;
	}

	public void setzOrder(int zOrder) {
		this.zOrder = zOrder;
	}

	public void setNeedFlipY(boolean needFlipY) {
		this.needFlipY = needFlipY;
	}
}
