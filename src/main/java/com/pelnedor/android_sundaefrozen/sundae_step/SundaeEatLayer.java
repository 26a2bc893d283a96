/*
 * Eating screen for the finished sundae. It rebuilds the same stack as the decoration step, with
 * the cup back image, the shared container and the cup front image. It also shows a tap hint that
 * slides off after a short delay, and EatLayer provides the eating behaviour.
 */
package com.pelnedor.android_sundaefrozen.sundae_step;

import com.pelnedor.android_sundaefrozen.Application;
import com.pelnedor.android_sundaefrozen.layer.EatLayer;
import com.zenlerix.framework.sprtite.extend.EatSpriteInfo;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class SundaeEatLayer extends EatLayer {

	private MKSprite cupSprite;
	private MKSprite cupCoverSprite;

	public SundaeEatLayer(Sprite eat_container, Texture2D eat_tex,
			ArrayList<EatSpriteInfo> eatSpriteInfos, String bgPath) {
		
		super(eat_container, eat_tex, eatSpriteInfos, bgPath);
		initChildLayer();
	}
	
	private void initChildLayer() {
		
		MKSprite tap = new MKSprite(mTextureManagerUtil.createTexture("images/ui/tte.png",
				cacheList));
		tap.setPosition(240, 700);
		bottomLayer.addChild(tap, 20);
		// The hint stays still for 1.2 s, then moves 500 to the left over 0.5 s, from x 240 to
		// -260, which is off the 480-wide screen.
		DelayTime dt = DelayTime.make(1.2f);
		MoveBy move = MoveBy.make(0.5f, -500, 0);
		Sequence seq = Sequence.make(dt, move);
		tap.runAction(seq);
		
		cupSprite = new MKSprite(mTextureManagerUtil.createTexture("images/sundaecup/"
				+ "sundaecup" + Application.SUNDAECUP + "_0.png", cacheList));
		cupSprite.setPosition(240, 300);
		addChild(cupSprite, 2);
		
		// The shared container goes between the cup back image at z 2 and the cup front image at z
		// 8, matching the decoration layer.
		addChild(Application.eatSpriteContainer, 3);
		
		cupCoverSprite = new MKSprite(mTextureManagerUtil.createTexture("images/sundaecup/"
				+ "sundaecup" + Application.SUNDAECUP + "_1.png", cacheList));
		cupCoverSprite.setPosition(240, 300);
		addChild(cupCoverSprite, 8);
	}
}
