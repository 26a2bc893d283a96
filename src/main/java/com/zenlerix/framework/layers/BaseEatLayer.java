package com.zenlerix.framework.layers;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.io.AndroidFileIO;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.sprtite.extend.DynamicSprite;
import com.zenlerix.framework.sprtite.extend.DynamicSpriteFactory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.io.File;

/**
 * Base for the eat screen: shows the finished food as an eat sprite that loses a bite wherever
 * the layer is touched, with back, share, favorite and home buttons.
 */
public abstract class BaseEatLayer extends BaseLayer {

	/**
	 * Share is 1 and favorite is 3, the same as those buttons' indexes in texturePaths;
	 * completeOperate receives these values.
	 */
	private static final int OPERATE_NONE = 0;
	private static final int OPERATE_SHARE = 1;
	private static final int OPERATE_FAVORITE = 3;

	/**
	 * Button methods by index of texturePaths; index 2 has no button.
	 */
	private static final String[] BUTTON_METHODS = { "preLayer", "onShareClick", null, "addToFavorite",
			"startNewOne" };

	/**
	 * Set in initNecessaryInfo: button images by index (0 back, 1 share, 3 favorite, 4 home; null
	 * for none) and their bottom-left corners.
	 */
	protected String[] texturePaths;
	protected float[] btnsX, btnsY;

	protected DynamicSprite eatSprite;
	/**
	 * Above the eat sprite and below the buttons, for the subclass's own nodes.
	 */
	protected Layer bottomLayer;
	protected GameScene gameScene;

	private Layer btnLayer;
	/**
	 * The operation waiting for its screenshot; other layers' screenshots are ignored.
	 */
	private int pendingOperate = OPERATE_NONE;
	private String shareSubject, shareText;

	/**
	 * @param eatContainer the food, as the decoration layer laid it out (480 x 800 from 0,0)
	 * @param biteTexture the brush a bite cuts out of it
	 */
	public BaseEatLayer(Sprite eatContainer, Texture2D biteTexture) {
		super();
		// Runs from the constructor, before the subclass's field initializers, which would
		// overwrite what it sets. The button loop below reads texturePaths, btnsX and btnsY.
		initNecessaryInfo();

		eatSprite = DynamicSpriteFactory.getInstance().createDynamicSprite(eatContainer, biteTexture,
				DynamicSpriteFactory.DYNAMIC_EAT);
		// Anchored and placed at 0,0, so the sprite covers the 480 x 800 layout as the container
		// did.
		eatSprite.setAnchor(0, 0);
		eatSprite.setPosition(0, 0);
		// The layer takes every touch and passes it on, so a bite lands anywhere on the screen.
		eatSprite.setTouchEnabled(false);
		// Z orders 5, 10 and 20 put the food under the subclass's nodes and those under the
		// buttons.
		addChild(eatSprite, 5);

		bottomLayer = Layer.make();
		addChild(bottomLayer, 10);

		btnLayer = Layer.make();
		addChild(btnLayer, 20);
		// Stops at the shorter array, and a null path or method leaves that slot empty. btnsX and
		// btnsY need an entry at every index that gets a button.
		for (int i = 0; i < texturePaths.length && i < BUTTON_METHODS.length; i++) {
			if (texturePaths[i] != null && BUTTON_METHODS[i] != null) {
				Button btn = Button.make(Sprite.make(Texture2D.make(texturePaths[i])), null, null, null, this,
						BUTTON_METHODS[i]);
				btn.setAnchor(0, 0);
				btn.setPosition(btnsX[i], btnsY[i]);
				btnLayer.addChild(btn);
			}
		}
		// Touches come to this layer, which hands each one to the eat sprite.
		setTouchEnabled(true);
	}

	/**
	 * Sets texturePaths, btnsX, btnsY and the dialog labels.
	 */
	public abstract void initNecessaryInfo();

	/**
	 * Share button; usually calls sharePicture.
	 */
	public abstract void onShareClick();

	/**
	 * Home button; leaves the game scene.
	 */
	public void startNewOne() {
		BaseActivity.popScene();
	}

	/**
	 * Back button: shows the layer below through the game scene.
	 */
	public void preLayer() {
		gameScene.preLayer();
	}

	/**
	 * Favorite button: saves the screen, without the buttons, as a new picture in
	 * BaseApplication.EXTERNAL_FOLDER_PATH, then calls completeOperate(3, saved).
	 */
	public void addToFavorite() {
		takeScreenshot(OPERATE_FAVORITE);
	}

	/**
	 * Shares a screenshot, without the buttons, through the system chooser, then calls
	 * completeOperate(1, true).
	 */
	public void sharePicture(String subject, String text) {
		shareSubject = subject;
		shareText = text;
		takeScreenshot(OPERATE_SHARE);
	}

	/**
	 * Called when a share (1) or favorite (3) has finished.
	 */
	public void completeOperate(int operateType, boolean isSuccess) {

	}

	private void takeScreenshot(int operate) {
		// Only one operation waits at a time. A second request before its screenshot arrives
		// replaces the first.
		pendingOperate = operate;
		// Shown again in completeScreenShot.
		btnLayer.setVisible(false);
		// The result comes back through completeScreenShot with this path.
		Director.getInstance().makeScreenshot(getScreenshotFile().getPath());
	}

	/**
	 * In the external cache when there is one, so that the app chosen to share can read it.
	 */
	private File getScreenshotFile() {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		// The name is the same every time, so each screenshot replaces the last.
		return new File(dir, "eat_screenshot.png");
	}

	@Override
	public void completeScreenShot(String fileName) {
		int operate = pendingOperate;
		// Ignored when nothing is waiting or the file is another one; the buttons then stay hidden
		// until the matching screenshot comes.
		if (operate == OPERATE_NONE || !getScreenshotFile().getPath().equals(fileName)) {
			return;
		}
		// Cleared first, so a repeated callback does nothing.
		pendingOperate = OPERATE_NONE;
		btnLayer.setVisible(true);

		if (operate == OPERATE_SHARE) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(fileName)));
			intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
			intent.putExtra(Intent.EXTRA_TEXT, shareText);
			// A null title gives the chooser its default title.
			context.startActivity(Intent.createChooser(intent, null));
			completeOperate(OPERATE_SHARE, true);
		} else {
			// Names in time order, so the favorites screen, which sorts by name, shows the newest
			// last.
			String name = "fav_" + System.currentTimeMillis() + ".png";
			// Example name: fav_123.png, where 123 is the millisecond time. A copy of 0 bytes
			// counts as failure.
			long size = AndroidFileIO.copyFile(fileName, BaseApplication.EXTERNAL_FOLDER_PATH, name);
			completeOperate(OPERATE_FAVORITE, size > 0);
		}
	}

	/**
	 * Every touch that no button takes is a bite at that point.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// The sprite's own answer is ignored; this method always returns true.
		eatSprite.wyTouchesBegan(event);
		return true;
	}

	public void setGameScene(GameScene gameScene) {
		// Must be set before the back button is pressed, as preLayer calls through it.
		this.gameScene = gameScene;
	}

	@Override
	public void btnOkClick_new(Object d) {
		// super first, so the base layer's OK handling runs before the scene is left.
		super.btnOkClick_new(d);
		// OK on the restart dialog leaves the game scene.
		BaseActivity.popScene();
	}
}
