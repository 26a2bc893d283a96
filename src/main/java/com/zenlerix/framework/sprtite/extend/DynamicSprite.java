/*
 * Base for sprites whose look is drawn at runtime into a render texture. While isdaub is set,
 * touches become GL points shifted by the anchor and are passed to startRender, which subclasses
 * implement. Ending or cancelling a touch saves the buffer. restoreDynamicTex later copies the
 * buffer into a new texture for this sprite on a scheduled call. The enabled state set by callers
 * is remembered, so a pause can be undone by restore.
 */
package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.RenderTexture;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class DynamicSprite extends MKSprite implements DynamicSpriteInterface {

	// 渲染纹理
	protected RenderTexture renderTexture;
	public Sprite dst;
	public Sprite src;
	protected Texture2D src_tex, render_tex;
	public boolean isdaub = true;
	protected int dynamic_width, dynamic_height;
	protected float anchorX, anchorY;
	/**
	 * Holds the last value passed to setEnabled. restore re-applies it after pasueDynamicTex has
	 * turned the sprite off.
	 */
	private boolean enable = true;
	protected DynamicSprite(Texture2D tex) {
		super(tex);
		isDynamicSprite = true;
		this.src_tex = tex;
		this.setTouchEnabled(true);
		anchorX = this.getAnchorX();
		anchorY = this.getAnchorY();
	}

	/**
	 * Unlike the other constructor, this sets neither src_tex, the anchor copies nor touch, so
	 * anchorX and anchorY stay 0 until setAnchor is called.
	 */
	protected DynamicSprite(Texture2D tex, WYRect texRect) {
		super(tex, texRect);
		isDynamicSprite = true;
	}
	
	public boolean isIsdaub() {
		return isdaub;
	}


	public void setIsdaub(boolean isdaub) {
		this.isdaub = isdaub;
	}

	@Override
	public void saveDynamicTex() {
		renderTexture.saveBuffer(0, 0);
	}

	@Override
	public void restoreDynamicTex() {
		// restore is looked up by name, so renaming it breaks this.
		scheduleOnce(new TargetSelector(this,
				"restore", null));
	}

	/**
	 * The new texture is a copy of dynamic_width by dynamic_height of the buffer. The previous
	 * texture is removed from the texture manager before the swap, and the restore listener and
	 * esi are handed the new one.
	 */
	public void restore() {
		Texture2D tex = renderTexture.copyTexture(dynamic_width,
				dynamic_height);
		TextureManager.getInstance().removeTexture(this.getTexture(), true);

		this.setTexture(tex);
		if(onRestoreListener != null){
			onRestoreListener.restored(tex);
		}
		if (esi != null) {
			esi.setTex_eat(this.getTexture());
		}
		
		super.setEnabled(enable);
	}
	
	@Override
	public void pasueDynamicTex() {
		super.setEnabled(false);
	}

	@Override
	public void setEnabled(boolean enable) {
		this.enable = enable;
		super.setEnabled(enable);
	}

	/**
	 * Only rebuilds src from src_tex at the origin with a zero anchor, then returns null.
	 * Subclasses do the rendering and return the texture.
	 */
	@Override
	public Texture2D initDynamicTex() {
		src = Sprite.make(src_tex);
		src.setAnchor(0, 0);
		src.setPosition(0, 0);
		return null;
	}

	@Override
	public void startRender(float vec_x, float vec_y) {

	}

	public RenderTexture getRenderTexture() {
		return renderTexture;
	}

	public void setRenderTexture(RenderTexture renderTexture) {
		this.renderTexture = renderTexture;
	}

	public int getDynamic_width() {
		return dynamic_width;
	}

	public void setDynamic_width(int dynamic_width) {
		this.dynamic_width = dynamic_width;
	}

	public int getDynamic_height() {
		return dynamic_height;
	}

	public void setDynamic_height(int dynamic_height) {
		this.dynamic_height = dynamic_height;
	}

	public Texture2D getSrc_tex() {
		return src_tex;
	}

	public void setSrc_tex(Texture2D src_tex) {
		this.src_tex = src_tex;
	}

	public Texture2D getRender_tex() {
		return render_tex;
	}

	public void setRender_tex(Texture2D render_tex) {
		this.render_tex = render_tex;
	}

	@Override
	public void setAnchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		super.setAnchor(anchorX, anchorY);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// 点击了，则开始记录位置画画
		if (isdaub) {
			// Example: anchor 0.5 with dynamic_width 200 shifts x by 100. startRender then
			// subtracts the position, so the point is measured from the sprite's left edge.
			WYPoint pos = Director.getInstance().convertToGL(event.getX(),
					event.getY());
			this.startRender(pos.x + anchorX * dynamic_width, pos.y + anchorY
					* dynamic_height);
		}

		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		// 点击了，则开始记录位置画画
		if (isdaub) {
			WYPoint pos = Director.getInstance().convertToGL(event.getX(),
					event.getY());
			this.startRender(pos.x + anchorX * dynamic_width, pos.y + anchorY
					* dynamic_height);
		}
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// 触摸结束，则保存纹理
		if(isdaub){
			this.saveDynamicTex();
		}
		return false;
	}

	public Sprite getSrc() {
		return src;
	}

	public void setSrc(Sprite src) {
		this.src = src;
	}

	/**
	 * Saves even when isdaub is off, unlike wyTouchesEnded.
	 */
	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		this.saveDynamicTex();
		return false;
	}

	public interface OnRestoreListener{
		void restored(Texture2D tex);
	}
	private OnRestoreListener onRestoreListener = null;//还原纹理之后的回调
	
	public OnRestoreListener getOnRestoreListener() {
		return onRestoreListener;
	}

	public void setOnRestoreListener(OnRestoreListener onRestoreListener) {
		this.onRestoreListener = onRestoreListener;
	}

}
