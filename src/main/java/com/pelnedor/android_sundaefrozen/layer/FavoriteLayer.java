/*
 * Favorites overlay on a black backdrop at alpha 125 of 255. Saved items appear in a 2-column grid
 * inside a frame. Tapping an item hides the grid and shows popLayer, which is hidden until then.
 * Back hides popLayer again, shows the grid and re-enables bottomLayer. Close detaches this layer
 * and then notifies getBack. popLayer is built from btnPaths, pointX and pointY, so
 * initNecessaryInfo must set those before initLayer runs.
 */
package com.pelnedor.android_sundaefrozen.layer;

import com.common.android.ads.BannerAds;
import com.pelnedor.android_sundaefrozen.R;
import com.pelnedor.android_sundaefrozen.util.GetBack;
import com.zenlerix.framework.layers.BaseFavoriteLayer;
import com.zenlerix.framework.layers.PopLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.widget.MKFavoriteAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

import java.util.ArrayList;

/**
 * <p>
 * 收藏布局<br/>
 * <p>
 * descriptions / 说明：<br/>
 * </p>
 */
public class FavoriteLayer extends BaseFavoriteLayer {
	private String path = "images/ui/";
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private MKSprite bannerSprite;
	private Button back;
	private Button close; /* 关闭按钮 */
	private GetBack getBack;

	public FavoriteLayer(GetBack getBack) {
		super(new WYColor4B(0, 0, 0, 125));
		this.getBack = getBack;
		initLayer();// 初始化布局
	}

	@Override
	public void showDeleteDialog() {
		super.showDeleteDialog();
		mGridView.setVisible(true);
	}

	/**
	 * 初始化布局
	 */
	private void initLayer() {
		bannerSprite = new MKSprite(mTextureManagerUtil.createTexture(path
				+ "ui04_fav_frame.png", cacheList));
		bannerSprite.setPosition(240, 400);
		addChild(bannerSprite, 0);

		// 关闭按钮
		close = Button.make(Sprite.make(mTextureManagerUtil.createTexture(path
				+ "ui04_btn_close.png", cacheList)), null, null, null, this,
				"onCloseClick");
		close.setPosition(403, 542);
		bannerSprite.addChild(close, 1);
		// Integer.MAX_VALUE is the highest touch priority an int allows.
		close.setTouchPriority(Integer.MAX_VALUE);

		// 适配器
		adapter = new MKFavoriteAdapter(this, texs, null, path
				+ "ui04_icon_frame0.png");
		mGridView.setVertical(true);
		mGridView.setColumn(2);
		mGridView.setSpace(10);
		mGridView.setH_space(10);
		mGridView.setSize(380, 500);
		mGridView.setPosition(240, 620);
		mGridView.setAdapter(adapter);
		// The grid lives in bottomLayer, which onBackClick re-enables.
		bottomLayer.addChild(mGridView);

		// 弹出的分享
		popLayer = new PopLayer(this, btnPaths, pointX, pointY);
		popLayer.setImageSize(240, 370);
		addChild(popLayer, 20);

		// 返回按钮
		back = (Button) (Button.make(
				Sprite.make(Texture2D.make("images/ui/ui02_btn_back.png")), null, null, null, this,
				"onBackClick").autoRelease());
		back.setPosition(160, 160);
		popLayer.addChild(back, 10);

		MKSprite bg = new MKSprite(mTextureManagerUtil.createTexture(path
				+ "ui04_frame0.png", cacheList));
		bg.setPosition(240, 400);
		// z -1 puts the frame behind the popup's other children.
		popLayer.addChild(bg, -1);
		popLayer.setVisible(false);

	}

	/**
	 * 返回按钮的单击事件，关闭弹出的图片
	 */
	public void onBackClick() {
		mGridView.setVisible(true);
		popLayer.setVisible(false);
		bottomLayer.setEnabled(true);
	}

	/**
	 * 关闭收藏布局
	 */
	public void onCloseClick() {
		// Detaches before the callback, so getBack runs with this layer already removed; getBack
		// must be non-null.
		this.getParent().removeChild(this, true);
		getBack.getBack();// 接口回调
	}

	@Override
	public void initNecessaryInfo() {
		// Only the third button slot has an image; pointX and pointY each hold four coordinates.
		btnPaths = new String[] { null, null, "images/ui/ui02_btn_delete.png" };
		pointX = new float[] {240f, 0f, 0f, 280f };
		pointY = new float[] { 403f, 0f,0f, 118f };
		// 文本
		texts = new String[] {context.getString(R.string.email_subject),
				context.getString(R.string.email_content),
				context.getString(R.string.menu_item_delete),
				context.getString(R.string.delete_fav_content),
				context.getString(R.string.save_ok),
				context.getString(R.string.save_failed) };
		editPath = null;
		editPoint = new float[] { 0f, 0f };
		// dialog取消标签、确认标签
		labelCancel = Label.make(context.getString(R.string.cancel));
		labelOk = Label.make(context.getString(R.string.define));
	}

	@Override
	public void resume(boolean isOnCreate) {
		super.resume(isOnCreate);
		 // The banner is removed after the base resume, so it stays hidden while this overlay is
		 // shown.
		 BannerAds.getInstance(context).remove();
	}
	@Override
	public void onItemClick(int position,Button button) {
		super.onItemClick(position, button);
		// Hides the grid while the popup is shown and re-enables the close button.
		mGridView.setVisible(false);
		// 打开可点击按钮
		close.setEnabled(true);
	}
}
