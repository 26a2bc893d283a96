/*
 * A pop-up that shows one image with up to three action buttons (share, add to album, delete) and
 * absorbs all touches beneath it. Each button hides the layer, re-enables the favourite layer's
 * bottom bar, runs the matching action on that layer, and reports a type code to an optional
 * PopLayerClose listener. The image is scaled by the ratio of the wanted display size to the
 * application's best size.
 */
package com.zenlerix.framework.layers;

import android.view.MotionEvent;

import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

public class PopLayer extends BaseLayer {

	private MKSprite image;
	private PopLayerClose plc;
	private BaseFavoriteLayer mFavoriteLayer;

	public static final String DE = "delete";
	public static final String SH = "share";
	public static final String AD = "addalbum";
	public static final String COL = "colos";

	private float imageWidth = 432, imageHeight = 720; // 图片在myphoto layer中的大小
	private float scale_w, scale_h;// 展示时的缩放比例
	/**
	 * Index 0 is the image and indexes 1 to 3 are the share, album and delete buttons, so both
	 * arrays need at least four entries.
	 */
	private float[] pointX, pointY; // 显示图片及三个按钮的位置 {image, sharebutton, addtoalbum, deletebutton}

	/**
	 * A null entry skips that button, but the array still needs three slots.
	 */
	private String[] btnPaths; // 存放按钮资源 {sharebutton, addtoalbum, deletebutton}

	/**
	 * 创建图片展示layer
	 */
	public PopLayer(BaseFavoriteLayer mFavoriteLayer, String[] btnPaths,
			float[] pointX, float[] pointY) {
		this.mFavoriteLayer = mFavoriteLayer;
		this.btnPaths = btnPaths;
		this.pointX = pointX;
		this.pointY = pointY;
		initPopLayer();
	}

	/**
	 * 创建图片展示layer
	 */
	public PopLayer(BaseFavoriteLayer mFavoriteLayer, String[] btnPaths,
			float[] pointX, float[] pointY, WYColor4B color) {
		super(color);
		this.mFavoriteLayer = mFavoriteLayer;
		this.btnPaths = btnPaths;
		this.pointX = pointX;
		this.pointY = pointY;
		initPopLayer();
	}

	public PopLayerClose getPlc() {
		return plc;
	}

	public void setPlc(PopLayerClose plc) {
		this.plc = plc;
	}

	/**
	 * 维护图片显示layer时各个控件初始化
	 */
	public void initPopLayer() {
		setTouchEnabled(true);
		// The scale must be computed before any image is set, because setAlbumLayer reads scale_w
		// and scale_h on first use.
		calculateScale();// 计算缩放比例

		if (null != this.btnPaths[0]) {// 分享按钮
			Button btn_share = Button.make(Sprite.make(Texture2D
					.make(this.btnPaths[0])), null, null, null, this,
					"sharePic");
			btn_share.setAnchor(0, 0);
			btn_share.setPosition(this.pointX[1], this.pointY[1]);
			addChild(btn_share, 1);
		}
		if (null != this.btnPaths[1]) {// 添加图片到便签相册
			Button btn_album = Button.make(Sprite.make(Texture2D
					.make(this.btnPaths[1])), null, null, null, this,
					"addToAlbum");
			btn_album.setAnchor(0, 0);
			btn_album.setPosition(this.pointX[2], this.pointY[2]);
			addChild(btn_album, 1);
		}
		if (null != this.btnPaths[2]) {// 删除图片
			Button btn_delete = Button.make(Sprite.make(Texture2D
					.make(this.btnPaths[2])), null, null, null, this,
					"deletePic");
			btn_delete.setAnchor(0, 0);
			btn_delete.setPosition(this.pointX[3], this.pointY[3]);
			addChild(btn_delete, 1);
		}
	}

	/**
	 * 设置展示的图片纹理
	 */
	public void setAlbumLayer(Texture2D image) {
		if (null == this.image) {
			// On the first call the sprite is created and takes the current scale and position.
			// Later calls only swap the texture and free the old one, so setImageSize after this
			// point leaves the shown scale unchanged.
			this.image = (MKSprite) new MKSprite(image).autoRelease();
			this.image.setScale(scale_w, scale_h);
			this.image.setPosition(this.pointX[0], this.pointY[0]);
			addChild(this.image);
		} else {
			mTextureManagerUtil.removeTexture(this.image.getTexture(), true);
			this.image.setTexture(image);
		}
	}

	/**
	 * 设置展示的图片
	 */
	public void setAlbumLayer(String imagePah) {
		if (null == this.image) {
			// The first image goes through the texture overload, so that the sprite is created and
			// scaled there.
			setAlbumLayer(Texture2D.makeFile(imagePah));
		} else {
			mTextureManagerUtil.removeTexture(this.image.getTexture(), true);
			this.image.setTexture(Texture2D.makeFile(imagePah));
		}
	}

	public MKSprite getImage() {
		return image;
	}

	public void setImage(MKSprite image) {
		this.image = image;
	}

	/**
	 * 关闭任务
	 */
	public void closePopLayer() {
		setVisible(false);
		// Every action button goes through here, so the listener always gets COL first and then
		// the action's own code.
		showADs();
		if (null != this.plc) {
			this.plc.coloseStype(COL);
		}
	}

	/**
	 * 删除任务
	 */
	public void deletePic() {
		closePopLayer();
		// Re-enables the favourite layer's bottom bar before that layer's action runs.
		mFavoriteLayer.bottomLayer.setEnabled(true);
		mFavoriteLayer.showDeleteDialog();
		if (null != this.plc) {
			this.plc.coloseStype(DE);
		}
	}

	/**
	 * 分享任务
	 */
	public void sharePic() {
		closePopLayer();
		mFavoriteLayer.bottomLayer.setEnabled(true);
		mFavoriteLayer.sharePicture();
		if (null != this.plc) {
			this.plc.coloseStype(SH);
		}
	}

	/**
	 * 添加到便签册任务
	 */
	public void addToAlbum() {
		closePopLayer();
		mFavoriteLayer.bottomLayer.setEnabled(true);
		mFavoriteLayer.addToAlbum();
		if (null != this.plc) {
			this.plc.coloseStype(AD);
		}
	}

	public interface PopLayerClose {
		public void coloseStype(String tyle);
	}

	/**
	 * 设置图片显示的大小
	 */
	public void setImageSize(float width, float height) {
		this.imageWidth = width;
		this.imageHeight = height;
		calculateScale();
	}

	/**
	 * 计算缩放比例
	 */
	public void calculateScale() {
		// A texture exactly BEST_WIDTH wide is drawn imageWidth wide, for example 432 with the
		// default.
		this.scale_w = this.imageWidth / BaseApplication.BEST_WIDTH;
		this.scale_h = this.imageHeight / BaseApplication.BEST_HEIGHT;
	}

	/**
	 * 屏蔽触屏事件
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// Returns true for every touch, so touches are treated as handled here.
		return true;
	}
}
