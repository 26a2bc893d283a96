/*
 * Paints the source image into a render texture along the touch path. A hidden motion streak
 * records touch points. Each render pass draws the streak first and then the source, weighted by
 * destination alpha, so the source appears only where the streak left alpha.
 */
package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import com.wiyun.engine.nodes.MotionStreak;
import com.wiyun.engine.nodes.Ribbon;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYBlendFunc;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYRect;

public class DaubSprite extends DynamicSprite {

	public MotionStreak motionStreak;
	public Ribbon mRibbon;

	public DaubSprite(Texture2D tex, WYRect texRect) {
		super(tex, texRect);
	}

	public DaubSprite(Texture2D tex) {
		super(tex);
	}

	/**
	 * The ribbon is kept from drawing in the scene and is shown only inside startRender's render
	 * pass.
	 */
	public Texture2D initDynamicTex() {
		super.initDynamicTex();

		// 初始化丝带
		src.setBlendFunc(new WYBlendFunc(GL10.GL_DST_ALPHA,
				GL10.GL_ZERO));
		motionStreak = MotionStreak.make(0, this.render_tex,
				new WYColor4B(255, 255, 255, 255), 0);
		mRibbon = Ribbon.from_2(motionStreak.getRibbon());
		mRibbon.setNoDraw(true);
		addChild(motionStreak);

		return renderTexture.createTexture();
	}
	
	public Texture2D initDynamicTex(Sprite src) {
		setSrc(src);

		// 初始化丝带
		src.setBlendFunc(new WYBlendFunc(GL10.GL_DST_ALPHA,
				GL10.GL_ZERO));
		motionStreak = MotionStreak.make(0, this.render_tex,
				new WYColor4B(255, 255, 255, 255), 0);
		mRibbon = Ribbon.from_2(motionStreak.getRibbon());
		mRibbon.setNoDraw(true);
		addChild(motionStreak);

		return renderTexture.createTexture();
	}
	
	/**
	 * Example: a sprite at (300, 400) with anchor 0.5 and dynamic size 200x100 is touched at GL
	 * (310, 420). It arrives here as (410, 470) and becomes (110, 70) locally. With isWillToEat
	 * set, y flips to 100 - 70 = 30.
	 */
	@Override
	public void startRender(float vec_x, float vec_y) {	
		vec_x -= getPositionX();
		vec_y -= getPositionY();

		if (isWillToEat) {
			vec_y = dynamic_height - vec_y;
		}

		motionStreak.addPoint(vec_x, vec_y);
		renderTexture.beginRender();
		mRibbon.setNoDraw(false);
		motionStreak.visit();
		src.visit();
		mRibbon.setNoDraw(true);
		renderTexture.endRender();
	}

	/**
	 * Clearing the streak's points keeps the next touch from joining the last stroke.
	 */
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		motionStreak.reset();

		return super.wyTouchesEnded(event);
	}
}
