/*
 * Decoration step for the sundae. It stacks the chosen cup's back image, the shared eat-sprite
 * container and the cup's front image, so items placed in the container appear inside the cup.
 * Tapping a grid item adds a fruit, candy or topper sprite bounded by one rectangle, and toppers
 * are also recorded as edible. next moves on to a SundaeEatLayer, either directly or after an ad
 * whose end arrives in mopubDone.
 */
package com.pelnedor.android_sundaefrozen.sundae_step;

import com.pelnedor.android_sundaefrozen.Application;
import com.pelnedor.android_sundaefrozen.HomeActivity;
import com.pelnedor.android_sundaefrozen.ad.MopubDoneInterface;
import com.pelnedor.android_sundaefrozen.ad.MopubLoadingLayer;
import com.pelnedor.android_sundaefrozen.layer.DecorationLayer;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.sprtite.extend.MKRectLimitSprite;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class SundaeDecorationLayer extends DecorationLayer implements MopubDoneInterface {

	private MKSprite cupSprite;
	private MKSprite cupCoverSprite;
	private MKSprite juiceSprite;
	private String name;
	private WYRect rect;

	public SundaeDecorationLayer(String name) {

		this.name = name;
		initChildLayer();
	}
	
	private void initChildLayer() {

		// Application.SUNDAECUP holds the cup index chosen in SundaeStep1; for example, 4 loads
		// sundaecup4_0.png here and sundaecup4_1.png for the front image.
		cupSprite = new MKSprite(mTextureManagerUtil.createTexture("images/sundaecup/"
				+ "sundaecup" + Application.SUNDAECUP + "_0.png", cacheList));
		cupSprite.setPosition(240, 300);
		addChild(cupSprite, 2);
		
		// With the container offset by -100, content placed in it sits 100 units lower than its
		// own coordinates.
		eatSpriteContainer.setPosition(0, -100);
		addChild(Application.eatSpriteContainer, 3);
		
		cupCoverSprite = new MKSprite(mTextureManagerUtil.createTexture("images/sundaecup/"
				+ "sundaecup" + Application.SUNDAECUP + "_1.png", cacheList));
		cupCoverSprite.setPosition(240, 300);
		// z 8 keeps the cup's front image above the container at z 3, so contents look as if they
		// sit inside the cup.
		addChild(cupCoverSprite, 8);
		
		// One bounds rectangle is shared by every decoration: origin 100 by 150, size 280 by 400.
		rect = WYRect.make(100, 150, 280, 400);
		
		// The image depends on the name passed to the constructor; for example, "choco" loads
		// images/makes/sundae/choco2.png.
		juiceSprite = new MKSprite(mTextureManagerUtil.createTexture("images/makes/sundae/" + name + "2.png", cacheList));
		juiceSprite.setPosition(240, 500);
		eatSpriteContainer.addChild(juiceSprite, 3);
	}
	
	@Override
	public void onGridViweItemClick(int position, String categoriesName) {

		super.onGridViweItemClick(position, categoriesName);

		MKRectLimitSprite decoration;
		// Builds the path from the category and index; for example, candy at position 3 gives
		// images/candy/candy3.png.
		final String texPath = "images/" 
		+ categoriesName + "/" + categoriesName + position + ".png";
		if (categoriesName.equals("fruit")) {
			decoration = new MKRectLimitSprite(mTextureManagerUtil.createTexture(texPath, cacheList), rect, false);
			decoration.setPosition(240, 375);
			decorLayer.addChild(decoration, 5);
		} else if (categoriesName.equals("candy")) {
			decoration = new MKRectLimitSprite(mTextureManagerUtil.createTexture(texPath, cacheList), rect, false);
			decoration.setPosition(240, 375);
			decorLayer.addChild(decoration, 5);
		} else if (categoriesName.equals("toppers")) {
			// Only toppers are registered as edible through setSpriteToEat and saveEatSprite, and
			// they go to upDecorLayer at z 6, above fruit and candy at z 5.
			decoration = new MKRectLimitSprite(mTextureManagerUtil.createTexture(texPath, cacheList), rect, false);
			decoration.setSpriteToEat(this);
			saveEatSprite(decoration.getEsinfo());
			decoration.setPosition(240, 375);
			upDecorLayer.addChild(decoration, 6);
		}
	}
	
	@Override
	public void next() {
		
		super.next();
		
		// Uses the same ad conditions as HomeLayer; when an ad is shown, mopubDone builds the eat
		// layer instead.
		if(InAppBilling.isShowADs() && !MopubLoadingLayer.isShowedLayer 
				&& !Application.IS_SHOW_ADS) {
			HomeActivity.showAds(true, this);
		} else {
			final Texture2D eat_tex = (Texture2D)Texture2D.make("images/ui/eat.png").autoRelease();
			final SundaeEatLayer sundaeEatLayer = new SundaeEatLayer(eatSpriteContainer, eat_tex
					, mEatSpriteInfos, bgPath);
			// The eat layer is added to the existing scene, not a new one, and it gets a reference
			// to that scene.
			gameScene.addLayer(sundaeEatLayer, false);
			sundaeEatLayer.setGameScene(gameScene);
		}
	}

	public void mopubDone() {
		HomeActivity.popScene();
		// Waits 0.2 s after popping the ad scene before building the eat layer the same way next
		// does.
		DelayTime delayTime = DelayTime.make(0.2f);
		delayTime.setCallback(new Action.Callback() {
			public void onUpdate(int arg0, float arg1) {
				
			}
			public void onStop(int arg0) {
				final Texture2D eat_tex = (Texture2D)Texture2D.make("images/ui/eat.png").autoRelease();
				final SundaeEatLayer sundaeEatLayer = new SundaeEatLayer(eatSpriteContainer, eat_tex
						, mEatSpriteInfos, bgPath);
				gameScene.addLayer(sundaeEatLayer, false);
				sundaeEatLayer.setGameScene(gameScene);
			}
			public void onStart(int arg0) {
				
			}
		});
		runAction(delayTime);
	}

	@Override
	public void initIconInfor() {
		
		// The three arrays are parallel by index: each category name goes with its normal and
		// highlighted tab image.
		mCategoriesNames = new String[] { "toppers", "candy", "fruit" };
		items = new String[] { path + "ui02_toppers.png",
				path + "ui02_candy.png", path + "ui02_fruit.png" };
		itemChoosed = new String[] { path + "ui02_toppers_h.png",
				path + "ui02_candy_h.png", path + "ui02_fruit_h.png" };
	}	
}
