/*
 * Runs the flavor step: the cup is rebuilt from Application.SUNDAECUP, and the scoop container
 * from SundaeStep2 is added again at z 3, between the cup and its cover. Each of the three flavor
 * buttons calls chooseFlavor with its index, which swaps the sauce image, moves the highlight and
 * shows Next. Next removes the container and passes the chosen flavor name on to
 * SundaeDecorationLayer.
 */
package com.pelnedor.android_sundaefrozen.sundae_step;

import com.pelnedor.android_sundaefrozen.Application;
import com.pelnedor.android_sundaefrozen.HomeActivity;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class SundaeStep3 extends StepLayer {
	private MKSprite deskSprite;
	private MKSprite cupSprite;
	private MKSprite cupCoverSprite;
	private Button[] flavor = new Button[3];
	private String path = "images/makes/sundae/";
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private String[] names = { "strawberry", "blueberry", "lemon" };
	private String name;
	private Button next;
	/**
	 * Index of the highlighted flavor button, or -1 before the first choice.
	 */
	private int index = -1;
	private MKSprite juiceSprite;
	private Sound select;

	public SundaeStep3(BaseOperateLayer operateParent) {
		super(operateParent);
		initLayer();
	}

	private void initLayer() {
		// Buttons sit at x = 105 + i * 135 (105, 240, 375), and TargetSelector passes i to
		// chooseFlavor(int).
		for (int i = 0; i < 3; i++) {
			flavor[i] = Button.make(
					Sprite.make(mTextureManagerUtil.createTexture(path
							+ "icon/ui02_btn_" + names[i] + ".png", cacheList)),
					null,
					null,
					null,
					new TargetSelector(this, "chooseFlavor(int)",
							new Object[] { i }));
			flavor[i].setPosition(105 + i * 135, 710);
			addChild(flavor[i], 3);
		}
		select = mAudio.newSound("sounds/select.mp3");
		deskSprite = new MKSprite(mTextureManagerUtil.createTexture(path
				+ "table.png", cacheList));
		deskSprite.setAnchor(0.5f, 0f);
		deskSprite.setPosition(240, 150);
		addChild(deskSprite, 1);

		cupSprite = new MKSprite(mTextureManagerUtil.createTexture(
				"images/sundaecup/sundaecup" + Application.SUNDAECUP + "_0.png", cacheList));
		cupSprite.setPosition(240, 400);
		addChild(cupSprite, 2);
		
		addChild(Application.eatSpriteContainer, 3);

		cupCoverSprite = new MKSprite(mTextureManagerUtil.createTexture(
				"images/sundaecup/sundaecup" + Application.SUNDAECUP + "_1.png", cacheList));
		cupCoverSprite.setPosition(240, 400);
		addChild(cupCoverSprite, 4);

		// Starts with the blueberry image but stays hidden until chooseFlavor sets the chosen one.
		juiceSprite = new MKSprite(mTextureManagerUtil.createTexture(path
				+ "blueberry2.png", cacheList));
		juiceSprite.setPosition(240, 500);
		addChild(juiceSprite, 3);
		juiceSprite.setVisible(false);

		next = Button.make(Sprite.make(mTextureManagerUtil.createTexture(
				"images/ui/ui02_btn_next.png", cacheList)), null, null, null,
				this, "nextOnClick");
		next.setPosition(420, 120);
		addChild(next, 10);
		next.setVisible(false);
	}

	public void chooseFlavor(final int pos) {
		HomeActivity.playSound(select, Application.voice);
		if (!next.isVisible()) {
			next.setVisible(true);
		}
		// For example, pos 0 loads strawberry2.png and sets name to "strawberry".
		juiceSprite.setTexture(mTextureManagerUtil.createTexture(path
				+ names[pos] + "2.png", cacheList));
		name = names[pos];
		if (!juiceSprite.isVisible()) {
			juiceSprite.setVisible(true);
		}
		// The first choice has no earlier highlight to clear; later choices clear it first, so at
		// most one button is selected.
		if (index == -1) {
			flavor[pos].setSelected(true);
			index = pos;
		} else {
			flavor[index].setSelected(false);
			flavor[pos].setSelected(true);
			index = pos;
		}
	}

	public void nextOnClick() {
		removeChild(Application.eatSpriteContainer, true);
		// name is set by then, because Next becomes visible only inside chooseFlavor.
		OperateEndToDecoration(new SundaeDecorationLayer(name));
		mOperateParent.btnClick();
	}

	@Override
	public void resume(boolean isOnCreate) {
		super.resume(isOnCreate);
	}

	@Override
	public void End() {
		mTextureManagerUtil.recycle(cacheList, false);
		if (select != null) {
			select.dispose();
		}
	}

}
