/*
 * Eating screen built from a finished dish: the given background path, plus the decoration list
 * drawn on topLayer at each entry's position and z order. A touch-began event plays the eat sound
 * before the base class handles it. Sharing disables the layer until completeOperate re-enables it
 * 1.5 s later, and a favorite result shows an OK dialog. On resume the banner ad is shown or
 * removed from the billing state before the base resume runs, and onRemoved releases the dynamic
 * sprite and the sounds.
 */
package com.pelnedor.android_sundaefrozen.layer;

import android.view.MotionEvent;

import com.common.android.ads.BannerAds;
import com.pelnedor.android_sundaefrozen.Application;
import com.pelnedor.android_sundaefrozen.HomeActivity;
import com.pelnedor.android_sundaefrozen.R;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseEatLayer;
import com.zenlerix.framework.sprtite.extend.DynamicSpriteFactory;
import com.zenlerix.framework.sprtite.extend.EatSpriteInfo;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * <p>
 * 吃的界面<br/>
 * <p>
 * descriptions / 说明：<br/>
 * </p>
 */
public class EatLayer extends BaseEatLayer {
	protected ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	/**
	 * The constructor replaces this with the caller's list, which may be null.
	 */
	private ArrayList<EatSpriteInfo> decor = new ArrayList<EatSpriteInfo>();
	private Layer topLayer = Layer.make();
	private Sound eat;
	private Sound pre;
	private MKSprite bgSprite;
	private String bgPath;

	public EatLayer(Sprite eatContainer, Texture2D biteTexture,
			ArrayList<EatSpriteInfo> decorations, String bgPath) {
		super(eatContainer, biteTexture);
		// bgPath and decor must be set before initLayer, which reads both.
		this.bgPath = bgPath;
		decor = decorations;
		initLayer();
	}

	/**
	 * 初始化布局
	 */
	private void initLayer() {
		addChild(topLayer, 6);
		pre = mAudio.newSound("sounds/previous_page.mp3");
		eat = mAudio.newSound("sounds/eat.mp3");
		bgSprite = new MKSprite(mTextureManagerUtil.createTexture(bgPath,
				cacheList));
		bgSprite.setAnchor(0, 0);
		bgSprite.setPosition(0, 0);
		addChild(bgSprite, 0);
		if (decor != null) {
			for (int i = 0; i < decor.size(); i++) {
				MKSprite decorSprite = new MKSprite(decor.get(i).getTex_eat());
				decorSprite.setPosition(decor.get(i).getX(), decor.get(i).getY());
				// Each decoration keeps its own z order inside topLayer, which itself sits at z 6
				// above the background at z 0.
				topLayer.addChild(decorSprite, decor.get(i).getzOrder());
			}
		}
		// Needed for wyTouchesBegan to receive touches and play the eat sound.
		setTouchEnabled(true);
	}

	@Override
	public void onRemoved() {
		// The dynamic sprite and the sounds are released when this layer leaves the scene.
		DynamicSpriteFactory.getInstance().deleteDynamicSprite(eatSprite);
		// Sounds are disposed here, so they are not usable after the layer is removed.
		pre.dispose();
		eat.dispose();
	};

	@Override
	public void initNecessaryInfo() {
		// 加载按钮图片路径
		String btnBackPath = "images/ui/ui02_btn_back.png";
		String btnSharePath = "images/ui/ui02_btn_share.png";
		String btnFavPath = "images/ui/ui02_btn_fav.png";
		String btnHomePath = "images/ui/ui02_btn_home.png";
		// Parallel arrays by index: back (10,100), share (370,100), an empty slot with null path
		// at (0,0), fav (370,200), home (370,300).
		texturePaths = new String[] { btnBackPath, btnSharePath, null,
				btnFavPath, btnHomePath };
		// 加载按钮图片坐标

		btnsX = new float[] { 10f, 370f, 0f, 370f, 370f };
		btnsY = new float[] { 100f, 100f, 0f, 200f, 300f };

		// dialog取消Label、确认Label
		labelOk = Label.make(" ");
		labelCancel = Label.make(" ");

	}

	@Override
	public void onShareClick() {
		// 禁用点击事件
		setEnabled(false);
		// 调用分享接口
		sharePicture(context.getString(R.string.email_subject),
				context.getString(R.string.email_content));

	}
	
    /**
     * <br/>根据操作的结果进行操作，弹框提示
     * @param operateType 操作类型（1分享  3收藏）
     * @param isSuccess 是否成功
     */
    @Override
    public void completeOperate(int operateType,boolean isSuccess){
    	
    	// Only types 1 (share) and 3 (favorite) are handled; any other value does nothing.
    	switch(operateType){
    	   case 1://分享后延时恢复点击
    		  // Sleeps 1500 ms on a new thread, then re-enables the layer that onShareClick
    		  // disabled; an interrupt only logs and re-enables early.
    		  new Thread(){
    			  @Override
    			  public void run() {
    				  try {
						sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
    				  setEnabled(true);
    			  }
    		  }.start();
    		break;
    		
    	   case 3://收藏时操作
    		   // Either outcome shows a single OK button with no listener; only the message
    		   // differs.
    		   if(isSuccess){//成功
    			   Dialog dialog = MKDialogFactory
	    		    		.getInstance()
	    		    		.createDialog(null,
	    		    				context.getString(R.string.add_favorite_ok));
    			    dialog.addButton(btnYes, labelOk, null);
    			    dialog.show(true);
    		   }else{
    			   Dialog dialog = MKDialogFactory
    			    		.getInstance()
    			    		.createDialog(null,
    			    				context.getString(R.string.save_failed));
    			   dialog.addButton(btnYes, labelOk, null);
    			   dialog.show(true);
    		   }
    		   
    		break;
    		default:
    	}
    }
    @Override
    public void resume(boolean isOnCreate) {
    	// The banner state is set before super.resume runs.
    	if (InAppBilling.isShowADs()) {
    		BannerAds.getInstance(context).show();
    	}else{
    		BannerAds.getInstance(context).remove();
    	}
    	super.resume(isOnCreate);
    }
	@Override
	public void preLayer() {
		HomeActivity.playSound(pre, Application.voice);
		super.preLayer();
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent p) {
		HomeActivity.playSound(eat, Application.voice);
		return super.wyTouchesBegan(p);
	}

	/**
	 * 返回按键显示重新开始对话框
	 */
	@Override
	public boolean onBack() {
		// 文本内容显示重新开始
		final Dialog restartDialog = getDialog(
				context.getString(R.string.restart_title),
				context.getString(R.string.restart_message),
				TYPE_NEWONE);
		restartDialog.show(true);
		return true;
	}

	/**
	 * 重新开始
	 */
	@Override
	public void startNewOne() {
		// 文本内容显示重新开始
		final Dialog restartDialog = getDialog(
				context.getString(R.string.restart_title),
				context.getString(R.string.restart_message),
				TYPE_NEWONE);
		// Shows the same TYPE_NEWONE dialog as onBack.
		restartDialog.show(true);
	}
}
