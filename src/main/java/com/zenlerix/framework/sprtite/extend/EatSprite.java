/*
 * An erasing brush: its dynamic texture starts as a copy of the source, and each startRender
 * stamps the brush with blend (GL_ZERO, GL_ONE_MINUS_SRC_ALPHA). That blend keeps existing pixels
 * only where the brush is transparent, so opaque brush pixels clear the image.
 */
package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYBlendFunc;
import com.wiyun.engine.types.WYRect;

import javax.microedition.khronos.opengles.GL10;

/**
 * 刷子
 * 
 */
public class EatSprite extends DynamicSprite {
	

	public EatSprite(Texture2D tex, WYRect rect) {
		super(tex, rect);
	}

	public EatSprite(Texture2D tex) {
		super(tex);
	}

	public Texture2D initDynamicTex() {
		super.initDynamicTex();
		renderTexture.beginRender();
		src.visit();
		renderTexture.endRender();
		dst = Sprite.make(render_tex);
		dst.setBlendFunc(new WYBlendFunc(GL10.GL_ZERO, GL10.GL_ONE_MINUS_SRC_ALPHA));
		return renderTexture.createTexture();
	}
	
	public Texture2D initDynamicTex(Sprite src) {
		setSrc(src);
		renderTexture.beginRender();
		this.src.visit();
		renderTexture.endRender();
		dst = Sprite.make(render_tex);
		dst.setBlendFunc(new WYBlendFunc(GL10.GL_ZERO, GL10.GL_ONE_MINUS_SRC_ALPHA));
		return renderTexture.createTexture();
	}
	
	public void startRender(float positionX, float positionY) {
		renderTexture.beginRender();
		// The world point becomes a point inside the texture by subtracting the sprite position,
		// e.g. (150,80) on a sprite at (100,50) stamps at (50,30).
		dst.setPosition(positionX - this.getPositionX(), positionY - this.getPositionY());
		dst.visit();
		renderTexture.endRender();
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		super.wyTouchesBegan(event);
		// The current texture is saved at each touch start, before anything from this touch is
		// drawn.
		saveDynamicTex();
		return false;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		// No drawing happens here; strokes appear only when a caller invokes startRender.
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}
	

}
