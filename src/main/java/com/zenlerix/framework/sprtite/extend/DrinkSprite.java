/*
 * Animates a drink draining from a cup. The source image is first drawn into a render texture, and
 * dst, a sprite of that texture, erases the render texture wherever dst is opaque. Each step moves
 * dst up and this sprite down by the same distance, and adds that distance to
 * currentDrinkProgress. startDrink runs drinkCall every frame until progress passes drinkHeight;
 * then the listener is told once and actions stop.
 */
package com.zenlerix.framework.sprtite.extend;

import javax.microedition.khronos.opengles.GL10;

import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYBlendFunc;
import com.wiyun.engine.types.WYRect;

public class DrinkSprite extends DynamicSprite {
	private float drinkSpeed = 1.f;
	private boolean isDrinkOff = false;
	private float drinkHeight = 800;
	private float currentDrinkProgress = 0;
	private float dinkToSpeed = 20;

	private OnDrinkOffListener drinkOffListener = null;

	/**
	 * The sprite starts disabled, and the stored flag keeps it disabled after restore.
	 */
	protected DrinkSprite(Texture2D tex) {
		super(tex);
		this.setEnabled(false);
	}

	public DrinkSprite(Texture2D tex, WYRect texRect) {
		super(tex, texRect);
		this.setEnabled(false);
	}

	/**
	 * renderTexture must already be set, because this draws src into it before building dst.
	 */
	public Texture2D initDynamicTex() {
		super.initDynamicTex();

		renderTexture.beginRender();
		src.visit();
		renderTexture.endRender();

		dst = Sprite.make(render_tex);// 杯子本身图
		// With these factors the result is the render texture's colour times one minus dst's
		// alpha, so drawing dst clears the texture where dst is opaque.
		dst.setBlendFunc(new WYBlendFunc(GL10.GL_ZERO,
				GL10.GL_ONE_MINUS_SRC_ALPHA));

		return renderTexture.createTexture();
	}

	public Texture2D initDynamicTex(Sprite src) {
		setSrc(src);
		renderTexture.beginRender();
		this.src.visit();
		renderTexture.endRender();

		dst = Sprite.make(render_tex);// 杯子本身图
		dst.setBlendFunc(new WYBlendFunc(GL10.GL_ZERO,
				GL10.GL_ONE_MINUS_SRC_ALPHA));

		return renderTexture.createTexture();
	}

	public void setCupPosition(float x, float y) {
		dst.setPosition(x, y);
	}

	/**
	 * With drinkSpeed 1 and drinkHeight 800, drink runs 801 times. The call that finds 800 not
	 * above 800 drinks once more.
	 */
	public void drinkCall() {
		if (currentDrinkProgress > drinkHeight) {
			if (drinkOffListener != null) {
				drinkOffListener.drinkOff();
			}
			stopAllActions();
			isDrinkOff = true;
		} else {
			drink();
		}
	}

	public void drink() {
		dst.setPosition(dst.getPositionX(), dst.getPositionY() + drinkSpeed);

		renderTexture.beginRender();
		dst.visit();
		renderTexture.endRender();

		this.setPosition(getPositionX(), getPositionY() - drinkSpeed);// 下移src的位置，可以露出杯子本身
		currentDrinkProgress = currentDrinkProgress + drinkSpeed;// 记录喝掉的距离（像素）
	}
	
	/**
	 * drink to a certain progress 
	 * (in steps of dinkToSpeed)
	 */
	public void drinkTo(float toProgress) {
		// The amount is added to the current progress, not treated as a target. Example: 45.7 with
		// step 20 gives two steps of 20 and a last step of 45 % 20 = 5, so 45 is added and the
		// fraction is dropped.
		int increaseNum = (int)(toProgress / dinkToSpeed);// 增加的次数
		int lastIncrease = (int)toProgress % (int)dinkToSpeed;// 最后一次的大小
		for(int i = 0; i < increaseNum; i++){
			dst.setPosition(dst.getPositionX(), dst.getPositionY() + dinkToSpeed);

			renderTexture.beginRender();
			dst.visit();
			renderTexture.endRender();

			this.setPosition(getPositionX(), getPositionY() - dinkToSpeed);// 下移src的位置，可以露出杯子本身
			currentDrinkProgress = currentDrinkProgress + dinkToSpeed;// 记录喝掉的距离（像素）
		}
		dst.setPosition(dst.getPositionX(), dst.getPositionY() + lastIncrease);

		renderTexture.beginRender();
		dst.visit();
		renderTexture.endRender();

		this.setPosition(getPositionX(), getPositionY() - lastIncrease);// 下移src的位置，可以露出杯子本身
		currentDrinkProgress = currentDrinkProgress + lastIncrease;// 记录喝掉的距离（像素）
		
		saveDynamicTex();
	}

	public void startDrink() {
		// drinkCall is found by name, so renaming it stops the loop.
		CallFunc startDrinkCall = (CallFunc) CallFunc.make(this, "drinkCall")
				.autoRelease();
		this.runActionForever(startDrinkCall);
	}

	/**
	 * Saves the render buffer before stopping, unlike the drink-off path in drinkCall, which stops
	 * without saving.
	 */
	public void endDrink() {
		this.saveDynamicTex();
		this.stopAllActions();
	}

	public static interface OnDrinkOffListener {
		public void drinkOff();
	};

	public float getDrinkSpeed() {
		return drinkSpeed;
	}

	public void setDrinkSpeed(float drinkSpeed) {
		this.drinkSpeed = drinkSpeed;
	}

	public boolean isDrinkOff() {
		return isDrinkOff;
	}

	public void setDrinkOff(boolean isDrinkOff) {
		this.isDrinkOff = isDrinkOff;
	}

	public float getDrinkHeight() {
		return drinkHeight;
	}

	public void setDrinkHeight(float drinkHeight) {
		this.drinkHeight = drinkHeight;
	}

	public float getCurrentDrinkProgress() {
		return currentDrinkProgress;
	}

	public void setCurrentDrinkProgress(float currentDrinkProgress) {
		this.currentDrinkProgress = currentDrinkProgress;
	}

	public OnDrinkOffListener getDrinkOffListener() {
		return drinkOffListener;
	}

	public void setDrinkOffListener(OnDrinkOffListener drinkOffListener) {
		this.drinkOffListener = drinkOffListener;
	}

	public float getDinkToSpeed() {
		return dinkToSpeed;
	}

	public void setDinkToSpeed(float dinkToSpeed) {
		this.dinkToSpeed = dinkToSpeed;
	}

}
