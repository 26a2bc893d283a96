/*
 * Runs the scooping step of sundae making: tapping one of twelve ice-cream icons in a two-row grid
 * sends a spoon to that icon, then over the cup, then back to its rest point at (380, 500), and
 * drops a scoop sprite into the cup. Dropped scoops go into a layer inside a full-screen
 * container. The grid stays disabled for the whole animation chain, so taps cannot overlap. Next
 * passes the container to the following step through a static field on Application.
 */
package com.pelnedor.android_sundaefrozen.sundae_step;

import com.pelnedor.android_sundaefrozen.Application;
import com.pelnedor.android_sundaefrozen.HomeActivity;
import com.pelnedor.android_sundaefrozen.util.MyGridview;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.sprtite.extend.MKRectLimitSprite;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.widget.MKScrollView;
import com.zenlerix.framework.widget.MKTypeBtnAdapter;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class SundaeStep2 extends StepLayer implements MKScrollView.MKOnViewItemClick {
	private final String path = "images/makes/sundae/";
	/**
	 * Every texture this step creates is recorded here, including those made during taps, and End
	 * releases them all together.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

	/**
	 * Holds the dropped scoops; it lives inside eatSpriteContainer, so the scoops move with it to
	 * the next step.
	 */
	private Layer layer = Layer.make();
	private MKSprite deskSprite;
	private Sprite eatSpriteContainer;
	private MKSprite cupSprite;
	private MKSprite cupCoverSprite;// 冰淇淋杯
	private MKSprite padSprite;
	private MKSprite spoonSprite;
	private MKSprite inSpoonSprite;
	private MyGridview gridView;
	private MKTypeBtnAdapter adapter;
	private Button next;

	private Sound scoop;

	/**
	 * World bounding box of the cup, set in resume; each dropped scoop is built with it, so resume
	 * must run before any tap.
	 */
	private WYRect rect;

	public SundaeStep2(BaseOperateLayer operateParent) {
		super(operateParent);
		initLayer();
	}

	private void initLayer() {
		// Transparent full-screen sprite at z 3, between the cup (2) and its cover (4), so scoops
		// in its layer draw over the cup body but under the cover.
		eatSpriteContainer = Sprite.make(mTextureManagerUtil
				.createTexture("images/ui/transparent.png", cacheList));
		eatSpriteContainer.setContentSize(BaseApplication.BASE_WIDTH, BaseApplication.BASE_HEIGHT);
		eatSpriteContainer.setAnchor(0f, 0f);
		eatSpriteContainer.setPosition(0, 0);
		addChild(eatSpriteContainer, 3);
		eatSpriteContainer.addChild(layer, 1);
		scoop = mAudio.newSound("sounds/scoop.mp3");

		deskSprite = new MKSprite(mTextureManagerUtil.createTexture(path
				+ "table.png", cacheList));
		deskSprite.setAnchor(0.5f, 0f);
		deskSprite.setPosition(240, 135);
		addChild(deskSprite, 1);

		padSprite = new MKSprite(mTextureManagerUtil.createTexture(path
				+ "banner0.png", cacheList));
		padSprite.setPosition(240, 215);
		addChild(padSprite, 2);

		spoonSprite = new MKSprite(mTextureManagerUtil.createTexture(path
				+ "scoop2.png", cacheList));
		spoonSprite.setAnchor(0.2147f, 0.2121f);
		spoonSprite.setPosition(380, 500);
		addChild(spoonSprite, 6);
		spoonSprite.setVisible(false);

		inSpoonSprite = new MKSprite(mTextureManagerUtil.createTexture(path
				+ "sundaeicecream/sundaeicecream/sundaeicecream0_1.png",
				cacheList));
		// A child of the spoon, so it moves with it; it shows the scoop being carried and gets a
		// new texture on each tap.
		inSpoonSprite.setPosition(30, 31);
		spoonSprite.addChild(inSpoonSprite, 1);
		inSpoonSprite.setVisible(false);

		ArrayList<Texture2D> texList = new ArrayList<Texture2D>();
		for (int i = 0; i < 12; i++) {
			texList.add(mTextureManagerUtil.createTexture(path
					+ "sundaeicecream/icon_sundaeicecream/icon_sundaeicecream"
					+ i + ".png", cacheList));
		}
		adapter = new MKTypeBtnAdapter(texList);
		// Static tables with twelve values each, one per icon, assigned before the grid is
		// constructed.
		MyGridview.nodeX = new float[] { 60, 45, 155, 145, 250, 245, 345, 345,
				440, 445, 535, 545 };
		MyGridview.nodeY = new float[] { 280, 190, 280, 190, 280, 190, 280,
				198, 280, 195, 280, 197 };
		gridView = new MyGridview();
		gridView.setHorizontal(true);
		gridView.setSize(480, 170);
		gridView.setH_space(-5);
		gridView.setSpace(20);
		gridView.setRow(2);
		gridView.setPosition(0, 130);
		gridView.setOnVewItemClick(this);
		gridView.setAdapter(adapter);
		addChild(gridView, 5);

		next = Button.make(Sprite.make(mTextureManagerUtil.createTexture(
				"images/ui/ui02_btn_next.png", cacheList)), null, null, null,
				this, "nextOnClick");
		next.setPosition(420, 120);
		addChild(next, 10);
		next.setVisible(false);
	}

	@Override
	public void resume(boolean isOnCreate) {
		// Cup images are read from Application.SUNDAECUP each time resume runs; a value of 2 loads
		// sundaecup2_0.png for the body and sundaecup2_1.png for the cover.
		cupSprite = new MKSprite(mTextureManagerUtil.createTexture(
				"images/sundaecup/sundaecup" + Application.SUNDAECUP + "_0.png", cacheList));
		cupSprite.setPosition(240, 400);
		addChild(cupSprite, 2);
		cupCoverSprite = new MKSprite(mTextureManagerUtil.createTexture(
				"images/sundaecup/sundaecup" + Application.SUNDAECUP + "_1.png", cacheList));
		cupCoverSprite.setPosition(240, 400);
		addChild(cupCoverSprite, 4);

		rect = cupSprite.getBoundingBoxRelativeToWorld();
		super.resume(isOnCreate);
	}

	@Override
	public void End() {
		mTextureManagerUtil.recycle(cacheList, false);
		if (scoop != null) {
			scoop.dispose();
		}
	}

	public void nextOnClick() {
		// The container is published here and detached from this step so that SundaeStep3 can add
		// it again with the scoops intact.
		Application.eatSpriteContainer = eatSpriteContainer;
		removeChild(eatSpriteContainer, true);
		layer.setEnabled(false);
		OperateEnd(new SundaeStep3(mOperateParent));
		mOperateParent.btnClick();
	}

	@Override
	public void onItemClick(final int position, Button convertView) {
		// Blocks further taps until the last leg's callback enables the grid again.
		gridView.setEnabled(false);

		spoonSprite.setVisible(true);
		// First leg, 1 s, from the rest point to the tapped icon's absolute position.
		MoveTo move = MoveTo.make(1f, 380, 500, convertView.getAbsolutePosition().x, convertView.getAbsolutePosition().y);
		spoonSprite.runAction(move);
		move.setCallback(new Action.Callback(){
			@Override
			public void onUpdate(int tag, float t) {
			}

			@Override
			public void onStop(int tag) {
				HomeActivity.playSound(scoop, Application.voice);
				// position picks the file: position 3 loads sundaeicecream3_1.png as the carried
				// scoop.
				inSpoonSprite.setTexture(mTextureManagerUtil.createTexture(
						path + "sundaeicecream/sundaeicecream/sundaeicecream" + position + "_1.png", cacheList));
				inSpoonSprite.setVisible(true);
				// Second leg, 1 s, from where the first leg ended to the drop point (240, 475).
				MoveTo moveUp = MoveTo.make(1f, spoonSprite.getPositionX(), spoonSprite.getPositionY(), 240, 475);
				spoonSprite.runAction(moveUp);
				moveUp.setCallback(new Action.Callback(){
					@Override
					public void onUpdate(int tag, float t) {
					}

					@Override
					public void onStop(int tag) {
						inSpoonSprite.setVisible(false);
						// The landed scoop uses the file without the _1 suffix and gets the cup's
						// rect; it is added to layer so it travels with the container.
						MKRectLimitSprite iceSprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture(
								path + "sundaeicecream/sundaeicecream/sundaeicecream" + position + ".png", cacheList), rect, false);
						iceSprite.setPosition(240, 475);
						layer.addChild(iceSprite, 3);
						iceSprite.setBringToFront(false);
						
						// Third leg, 0.3 s, back to the rest point, after which the grid accepts
						// taps again.
						MoveTo moveBack = MoveTo.make(0.3f, 240, 475, 380, 500);
						spoonSprite.runAction(moveBack);
						moveBack.setCallback(new Action.Callback(){
							@Override
							public void onUpdate(int tag, float t) {
							}

							@Override
							public void onStop(int tag) {
								if (!next.isVisible()) {
									next.setVisible(true);
								}
								spoonSprite.setVisible(false);
								gridView.setEnabled(true);
							}

							@Override
							public void onStart(int tag) {
							}
						});
					}

					@Override
					public void onStart(int tag) {
					}
				});
			}

			@Override
			public void onStart(int tag) {
			}
		});
	}

}
