/*
 * Base colored layer for game screens. On construction it takes the Director's context, builds the
 * shared dialog buttons, registers itself for the engine's Java callbacks and fetches the audio
 * singleton. Most lifecycle hooks are empty for subclasses to override; jOnExit forwards to
 * destory, so cleanup runs when the node leaves the scene. getDialog builds a two-button dialog
 * whose OK button calls back by method name into btnOkClick_new(Object) or reset(Object). Each of
 * those dismisses the dialog passed as its argument, and reset(Object) then runs the no-argument
 * reset() that subclasses override.
 */
package com.zenlerix.framework.layers;

import android.app.Activity;
import android.content.Context;

import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.AndroidAudio;
import com.zenlerix.framework.audio.Audio;
import com.zenlerix.framework.util.TextureManagerUtil;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

public abstract class BaseLayer extends ColorLayer implements INodeVirtualMethods {
	/**
	 * Static and shared by every layer: initBase assigns a new builder on each layer construction,
	 * so all layers write to whichever builder was created last.
	 */
	protected static StringBuilder stringCache;
	
	/**
	 * 是否纯颜色背景层，在构造函数里赋值
	 */
	protected boolean isPurityColorBg = false;

	/**
	 * 纹理管理类
	 */
	protected TextureManagerUtil mTextureManagerUtil;
	protected Context context;
	protected Audio mAudio;
	
	/**
	 * initBase runs before setJavaVirtualMethods, so the dialog buttons exist before any engine
	 * callback can reach this layer; the context cast to Activity throws ClassCastException if the
	 * Director holds another Context type.
	 */
	protected BaseLayer() {
		super();
		context = Director.getInstance().getContext();
		initBase();
		setJavaVirtualMethods(this);
		mAudio = AndroidAudio.getInstance((Activity) Director.getInstance().getContext());
	}

	protected BaseLayer(WYColor4B color) {
		super(color);
		// Set before any subclass constructor body runs, so BaseOperateLayer.init sees it and
		// skips the background sprite.
		isPurityColorBg = true;
		context = Director.getInstance().getContext();
		initBase();
		setJavaVirtualMethods(this);
		mAudio = AndroidAudio.getInstance((Activity) Director.getInstance().getContext());
	}

	/**
	 * When the dialog factory reports a cancel-image path, the three buttons get their own images;
	 * otherwise all three share the btnPath image.
	 */
	public void initBase() {
		mTextureManagerUtil = TextureManagerUtil.getInstance();
		stringCache = new StringBuilder();

		if (MKDialogFactory.getInstance().getCanclePath() != null) {
			btnOk = Button.make(Sprite.make(Texture2D.make(MKDialogFactory.getInstance().btnPath)), null, null, null);

			btnCancel = Button.make(Sprite.make(Texture2D.make(MKDialogFactory.getInstance().bntCanclePath)), null,
					null, null);

			btnYes = Button.make(Sprite.make(Texture2D.make(MKDialogFactory.getInstance().btnOkPath)), null, null, null);
		} else {
			btnOk = Button.make(Sprite.make(Texture2D.make(MKDialogFactory.getInstance().btnPath)), null, null, null);

			btnCancel = Button.make(Sprite.make(Texture2D.make(MKDialogFactory.getInstance().btnPath)), null, null,
					null);

			btnYes = Button.make(Sprite.make(Texture2D.make(MKDialogFactory.getInstance().btnPath)), null, null, null);
		}

	}
	
	/** 设置Button点击音效 */
	public void setVoice(boolean isplay){
		
	}
	
	/**
	 * 检测游戏版本显示广告
	 */
	public void showADs(){
		// IS_SHOW_ADS is only ever set to true here, and only when both flags agree; this method
		// never clears it.
		if(BaseApplication.NO_ADS){
			if(InAppBilling.isShowADs()){
				BaseApplication.IS_SHOW_ADS = true;
			}	
		}	
	}
	
	/** 暂停 */
	public void pause() {

	}
	
	/**
	 * 重新显示
	 */
	public void resume(boolean isOnCreate){
		
	}
	
	/**
	 * 销毁时调用，子类可以重写此方法，用于释放对象资源
	 */
	protected void destory() {

	}

	/**
	 * Converts a density-independent value to pixels through the engine's resolution helper.
	 */
	public static float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}

	/**
	 * Layer被脱离GameScene时调用
	 */
	public void onRemoved() {

	}

	/**
	 * Layer被隐藏时调用
	 */
	public void onHide() {

	}

	/**
	 * Layer重新显示时调用
	 */
	public void onReAdd() {

	}

	/**
	 * 锁定返回键
	 * 
	 * @param isLock
	 *            是否锁定返回键
	 */
	public void onLock(boolean isLock) {

	}

	/** 截屏保存成功回调 */
	public void completeScreenShot(String fileName) {

	}

	/** 层渲染 */
	@Override
	public void jDraw() {

	}

	/** 层进入 */
	@Override
	public void jOnEnter() {

	}

	/** 层脱离 */
	@Override
	public void jOnExit() {
		// Any subclass overriding jOnExit without calling super skips destory().
		destory();
	}

	/** 动画播放结束 */
	@Override
	public void jOnEnterTransitionDidFinish() {

	}

	/**
	 * 提示框Button
	 */
	protected Button btnOk;
	protected Label labelOk;
	protected Button btnCancel;
	protected Label labelCancel;
	protected Button btnYes;

	/**
	 * Values for getDialog's type argument; any other value returns a dialog with no buttons
	 * added.
	 */
	public static final int TYPE_NEWONE = 1;
	public static final int TYPE_RESET = 2;

	/**
	 * 获得提示框(Dialog)
	 * 
	 * @param tittle
	 *            Dialog标题
	 * @param text
	 *            Dialog内容
	 * @param type
	 *            Dialog类型，TYPE_NEWONE新的一局，TYPE_RESET游戏重置
	 */
	public Dialog getDialog(String tittle, String text, int type) {
		// The TargetSelector method strings must match the Java signatures exactly, since the
		// engine resolves them by name. The dialog itself is passed as the argument so the
		// callback can dismiss it. The cancel button gets a null selector.
		Dialog d = MKDialogFactory.getInstance().createDialog(tittle, text);

		// With a cancel image set, blank " " labels are used; otherwise the labelOk and
		// labelCancel fields are passed as they stand.
		if (MKDialogFactory.getInstance().bntCanclePath != null) {
			switch (type) {
			case TYPE_NEWONE:
				d.addTwoColumnsButton(
						btnOk,
						(Label) (Label.make(" ").autoRelease()),
						new TargetSelector(BaseLayer.this, "btnOkClick_new(Object)",
								new Object[] { d }),

						btnCancel, (Label) (Label.make(" ").autoRelease()), null);
				break;
			case TYPE_RESET:
				d.addTwoColumnsButton(
						btnOk,
						(Label) (Label.make(" ").autoRelease()),
						new TargetSelector(BaseLayer.this, "reset(Object)",
								new Object[] { d }),

						btnCancel, (Label) (Label.make(" ").autoRelease()), null);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case TYPE_NEWONE:
				d.addTwoColumnsButton(
						btnOk,
						labelOk,
						new TargetSelector(BaseLayer.this, "btnOkClick_new(Object)",
								new Object[] { d }), btnCancel, labelCancel,
						null);
				break;
			case TYPE_RESET:
				d.addTwoColumnsButton(btnOk, labelOk,
						new TargetSelector(BaseLayer.this, "reset(Object)",
								new Object[] { d }), btnCancel, labelCancel,
						null);
				break;
			default:
				break;
			}
		}
		return d;

	}

	/**
	 * 点击OK按钮触发函数
	 */
	public void btnOkClick_new(Object d) {
		((Dialog) d).dismiss(true);
	}

	/**
	 * 点击Reset按钮出发函数
	 */
	public void reset() {

	}

	/**
	 * 点击Reset按钮出发函数，确定导致重置的函数在子类重写reset()中定义
	 */
	public void reset(Object d) {
		((Dialog) d).dismiss(true);
		// Dismissal happens first, then the subclass's reset() does the actual reset work.
		reset();
	}
	
	/**
	 * 截屏
	 * @param fileName
	 */
	protected void screenShot(String fileName, Node node){
		// With a node, only that node is captured; otherwise the whole screen is captured. Both
		// captures go to EXTERNAL_FOLDER_PATH.
		if (node != null)
			Director.getInstance().makeScreenshot(BaseApplication.EXTERNAL_FOLDER_PATH, node);
		else
			Director.getInstance().makeScreenshot(BaseApplication.EXTERNAL_FOLDER_PATH);
	}

	/** 捕获返回键 */
	public boolean onBack() {

		// BaseOperateLayer returns the current step's answer instead of this default false.
		return false;
	}
	
	/** 
	 * 去掉StringBuilder里的内容
	 * 
	 */
	protected static void cleanStringCahe(){
		// Empties the shared builder but keeps the same instance.
		stringCache.delete(0, stringCache.length());
	}
}
