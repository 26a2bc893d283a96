/*
 * A shadow sprite. Its dynamic texture is the brush placed at the factory-given position and
 * anchor, drawn first, with the source drawn over it using blend (GL_DST_ALPHA, GL_ZERO). The
 * result is the source colours weighted by the brush's alpha, and the brush colour is dropped. All
 * touches are ignored.
 */
package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYBlendFunc;

import javax.microedition.khronos.opengles.GL10;

/**
 * 阴影动态纹理
 * 
 * 
 */
public class ShadeSprite extends DynamicSprite {
	private float positionX;
	private float positionY;
	private float anchorX;
	private float anchorY;

	protected ShadeSprite(Texture2D tex) {
		super(tex);
	}

	protected void setAnchorXY(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	protected void setPositionXY(float posX, float posY) {
		positionX = posX;
		positionY = posY;
	}

	@Override
	public Texture2D initDynamicTex() {
		super.initDynamicTex();
		dst = Sprite.make(render_tex);
		// Position and anchor come from setPositionXY and setAnchorXY; if those were not called,
		// both are 0.
		dst.setPosition(positionX, positionY);
		dst.setAnchor(anchorX, anchorY);
		src.setBlendFunc(new WYBlendFunc(GL10.GL_DST_ALPHA, GL10.GL_ZERO));
		// The brush must be drawn before the source, because the source's blend reads the alpha
		// the brush left in the render target.
		renderTexture.beginRender();
		dst.visit();
		src.visit();
		renderTexture.endRender();
		return renderTexture.createTexture();
	}

	public Texture2D initDynamicTex(Sprite src) {
		setSrc(src);
		// The blend is set on the passed sprite object, so it also changes how that sprite draws
		// anywhere else.
		src.setBlendFunc(new WYBlendFunc(GL10.GL_DST_ALPHA, GL10.GL_ZERO));
		dst = Sprite.make(render_tex);
		dst.setPosition(positionX, positionY);
		dst.setAnchor(anchorX, anchorY);
		renderTexture.beginRender();
		dst.visit();
		this.src.visit();
		renderTexture.endRender();
		return renderTexture.createTexture();

	}

	/**
	 * All three touch handlers return false and skip the parent handlers, so no listener, save or
	 * drag logic runs.
	 */
	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}
}
