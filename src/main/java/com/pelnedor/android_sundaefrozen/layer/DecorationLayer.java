/*
 * Abstract decoration screen on which a subclass supplies its icon paths. initLayer loads the
 * sounds, the background and the banner, builds a horizontal category list from the static
 * items/itemChoosed arrays, and builds a 4-column grid of the first category's icons. initLayer
 * reads items, itemChoosed, eatSpriteContainer and mCategoriesNames, so these must already be set
 * when the constructor runs it; initNecessaryInfo sets eatSpriteContainer and calls initIconInfor.
 * Picking a category (clickListView) shows a translucent backdrop and disables the other controls.
 * Picking a grid item (onGridViweItemClick) undoes both.
 */
package com.pelnedor.android_sundaefrozen.layer;

import android.graphics.Bitmap;

import com.pelnedor.android_sundaefrozen.Application;
import com.pelnedor.android_sundaefrozen.HomeActivity;
import com.pelnedor.android_sundaefrozen.R;
import com.pelnedor.android_sundaefrozen.util.MyListAdapter;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseDecorationLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * <p>
 * 装饰布局<br/>
 * <p>
 * descriptions / 说明：<br/>
 * </p>
 */
public abstract class DecorationLayer extends BaseDecorationLayer {
	protected ArrayList<Texture2D> cacheList;
	/**
	 * Added inside eatSpriteContainer at z 5, so decorations placed here move with that container;
	 * upDecorLayer sits directly on this layer at z 6.
	 */
	protected Layer decorLayer;
	private MKSprite gridviewBg;
	private Sound add;
	private Sound select;
	private Sound next;
	private Sound reset;
	protected static String path = "images/ui/";
	private MKSprite bannerSprite;
	protected MyListAdapter adapter;
	/**
	 * Static and shared by all instances; initLayer pairs items[i] with itemChoosed[i], so
	 * itemChoosed must be at least as long as items.
	 */
	protected static String[] items;
	protected static String[] itemChoosed;
	/**
	 * reset() sets this back to the default background path and reloads the texture.
	 */
	protected String bgPath;
	protected MKSprite bgSprite;
	protected Layer upDecorLayer;

	public DecorationLayer() {
		upDecorLayer = Layer.make();
		decorLayer = Layer.make();// 装饰层
		initLayer();
	}

	/**
	 * 初始化布局
	 */
	private void initLayer() {
		// 音效
		add = mAudio.newSound("sounds/add.mp3");
		select = mAudio.newSound("sounds/select.mp3");// 选择
		next = mAudio.newSound("sounds/next_page.mp3");// 下一个
		reset = mAudio.newSound("sounds/reset.mp3");

		bgPath = "images/ui/bg_480.png";
		bgSprite = new MKSprite(mTextureManagerUtil.createTexture(bgPath,
				cacheList));
		bgSprite.setAnchor(0, 0);
		bgSprite.setPosition(0, 0);
		addChild(bgSprite, 0);

		// 装饰容器
		eatSpriteContainer.addChild(decorLayer, 5);
		addChild(upDecorLayer, 6);// 装饰层容器
		bannerSprite = new MKSprite(mTextureManagerUtil.createTexture(path
				+ "ui02_icon_banner.png", cacheList));
		bannerSprite.setPosition(240, 720);
		addChild(bannerSprite, 9);

		// 生成listview的list
		ArrayList<Texture2D> itemList = new ArrayList<Texture2D>();
		ArrayList<Texture2D> itemChoosedList = new ArrayList<Texture2D>();

		// Builds parallel lists by index. Example: 3 entries in items give 3 normal and 3
		// highlighted textures, and the adapter shows item i with both.
		for (int i = 0; i < items.length; i++) {
			itemList.add(mTextureManagerUtil.createTexture(items[i], cacheList));
			itemChoosedList.add(mTextureManagerUtil.createTexture(
					itemChoosed[i], cacheList));
		}
		adapter = new MyListAdapter(itemList, itemChoosedList);
		mListView.setSize(480, 184);
		mListView.setHorizontal(true);
		mListView.setSpace(35);
		mListView.setAdapter(adapter);
		// 选择显示的类别icon

		currentTexs = BaseApplication.type_icons
				.get(mCategoriesNames[0]);
		// The grid starts on mCategoriesNames[0], so that array needs at least one entry; the
		// icons come from BaseApplication.type_icons keyed by category name.
		gvAdapter = new MKSimpleAdapter(currentTexs, null,
				mTextureManagerUtil.createTexture("images/ui/ui02_box.png", null),
				InAppBilling.getCategory(mCategoriesNames[0]));
		mGridView.setSize(480, 410);
		mGridView.setSpace(10);
		mGridView.setH_space(10);
		mGridView.setColumn(4);
		mGridView.setAnchor(0.5f, 1f);
		mGridView.setPosition(240, 610);
		mGridView.setTopMargin(10);
		mGridView.setAdapter(gvAdapter);
		mGridView.setOnVewItemClick(this);

		// GridView放到ListView上面
		topLayer.reorderChild(mGridView, 9);
		gridviewBg = new MKSprite(Texture2D.make("images/ui/bantouming_shu.png"));
		gridviewBg.setPosition(240, 400);
		// Stays hidden until clickListView shows it.
		gridviewBg.setVisible(false);
		topLayer.addChild(gridviewBg, 8);

	}

	/**
	 * 重置
	 */
	@Override
	public void btn_reset() {

		// Only asks for confirmation with a TYPE_RESET dialog; the clearing itself is in reset().
		final Dialog resetDialog = getDialog(null,
				context.getString(R.string.reset_message),
				TYPE_RESET);
		resetDialog.show(true);
		return;

	}

	/**
	 * 返回按键显示重新开始对话框
	 */
	@Override
	public boolean onBack() {
		// 文本内容显示重新开始
		final Dialog restartDialog = getDialog(null,
				context.getString(R.string.restart_message),
				TYPE_NEWONE);
		restartDialog.show(true);
		return true;
	}

	@Override
	public void initNecessaryInfo() {
		// listView每个元素需加载的图片（标签）
		initIconInfor();

		// Reuses the container kept on Application when one exists, otherwise starts a fresh
		// transparent sprite.
		if (Application.eatSpriteContainer != null) {
			eatSpriteContainer = Application.eatSpriteContainer;
		} else {
			eatSpriteContainer = Sprite.make(Texture2D
					.make("images/ui/transparent.png"));// 透明
		}
		nextPath = "images/ui/ui02_btn_next.png";
		resetPath = "images/ui/ui02_btn_reset.png";

		// listView
		lvX = 50f;
		lvY = 770f;

		// 下一个（按钮）
		nextX = 420f;
		nextY = 88f;

		// 重设（按钮）
		resetX = 60f;
		resetY = 130f;

		// dialog取消按钮标签、确认标签

		labelCancel = Label.make(" ");
		labelOk = Label.make(" ");
	}

	/**
	 * 初始化List列表中的图片位置与名称，由子类实现
	 */
	public abstract void initIconInfor();

	/**
	 * 选择list（listVIew）点击回调
	 * 
	 */
	@Override
	public void clickListView(int index) {
		HomeActivity.playSound(select, Application.voice);
		// Opens the grid picker and locks every other control until onGridViweItemClick unlocks
		// them; the two lists of setEnabled calls must stay matched.
		gridviewBg.setVisible(true);
		mListView.setEnabled(false);
		btnReset.setEnabled(false);
		btnNext.setEnabled(false);
		decorLayer.setEnabled(false);
		upDecorLayer.setEnabled(false);
	};

	/**
	 * 重设
	 */
	@Override
	public void reset() {
		HomeActivity.playSound(reset, Application.voice);
		bgPath = "images/ui/bg_480.png";
		bgSprite.setTexture(mTextureManagerUtil.createTexture(bgPath, cacheList));
		// Both decoration layers and mEatSpriteInfos are cleared together, so the recorded sprite
		// info matches what is on screen.
		decorLayer.removeAllChildren(true);
		upDecorLayer.removeAllChildren(true);
		mEatSpriteInfos.clear();
	}

	/**
	 * 释放音效
	 */
	@Override
	protected void destory() {
		if (add != null) {
			add.dispose();
		}
		if (select != null) {
			select.dispose();
		}
		if (next != null) {
			next.dispose();
		}
		if (reset != null) {
			reset.dispose();
		}
	}

	@Override
	public void next() {
		HomeActivity.playSound(next, Application.voice);

	}

	@Override
	public void screenShotToNext(Bitmap bitmap) {

	}

	@Override
	public void gotoShop() {

	}

	@Override
	public void onGridViweItemClick(int index, String category) {
		// Clears the list highlight and re-enables exactly the controls that clickListView
		// disabled.
		adapter.clearHighlight();
		HomeActivity.playSound(add, Application.voice);
		gridviewBg.setVisible(false);
		mListView.setEnabled(true);
		btnReset.setEnabled(true);
		btnNext.setEnabled(true);
		decorLayer.setEnabled(true);
		upDecorLayer.setEnabled(true);
	};

}
