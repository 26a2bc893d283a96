/*
 * Base scene that holds one current layer and passes back presses, resume and pause to it. A back
 * press goes first to the layer, then to an optional listener, and the scene is popped only if
 * neither handles it. The constructor also builds an OK/Cancel button and label pair for
 * subclasses to hand to dialogs from the dialog factory.
 */
package com.zenlerix.framework.scene;

import android.content.Context;

import com.pelnedor.android_sundaefrozen.R;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class BaseScene extends Scene {
	/**
	 * Return true to mark the back press as handled, so the scene is not popped.
	 */
	public static interface OnSceneBackListener {
		public boolean onSceneBack();
	};

	protected OnSceneBackListener onSceneBackListener = null;
	/**
	 * Subclasses must assign this before back, resume or pause reach the scene, since those calls
	 * dereference it.
	 */
	protected BaseLayer currentLayer = null;
	protected Label labelOk, labelCancel;
	protected Button btnOk, btnCancel;

	protected Context context = Director.getInstance().getContext();

	/**
	 * Always returns true, so the press counts as consumed. The listener is asked only when the
	 * layer's onBack returns false.
	 */
	@Override
	protected boolean onBackButton() {
		// neither the layer nor the listener handled the back press
		if (currentLayer.onBack()
				|| (onSceneBackListener != null && onSceneBackListener
						.onSceneBack())) {
		} else {
			// default: pop the scene
			BaseActivity.popScene();
		}
		return true;
	}

	public OnSceneBackListener getOnSceneBackListener() {
		return onSceneBackListener;
	}

	public void setOnSceneBackListener(OnSceneBackListener onSceneBackListener) {
		this.onSceneBackListener = onSceneBackListener;
	}

	/**
	 * With a cancel image path set, both labels hold a single space and each button gets its own
	 * image. Otherwise both buttons share btnPath and carry the localized yes/no text at size 30.
	 */
	public BaseScene() {
		// 初始化对话框用两个btn对象
		if (MKDialogFactory.getInstance().bntCanclePath != null) {
			labelOk = Label.make(" ");
			labelCancel = Label.make(" ");
			btnOk = Button.make(Sprite.make(Texture2D
					.make(MKDialogFactory.getInstance().btnPath)), null, null,
					null);
			btnCancel = Button.make(Sprite.make(Texture2D
					.make(MKDialogFactory.getInstance().bntCanclePath)), null,
					null, null);
		} else {
			labelOk = Label.make(context
					.getString(R.string.alert_dialog_yes), 30);
			labelCancel = Label.make(context
					.getString(R.string.alert_dialog_no), 30);
			btnOk = Button.make(Sprite.make(Texture2D
					.make(MKDialogFactory.getInstance().btnPath)), null, null,
					null);
			btnCancel = Button.make(Sprite.make(Texture2D
					.make(MKDialogFactory.getInstance().btnPath)), null, null,
					null);
		}
	}

	public BaseLayer getCurrentLayer() {
		return currentLayer;
	}

	public void onResume(boolean isOnCreate) {
		getCurrentLayer().resume(isOnCreate);
	}

	public void onPause() {
		getCurrentLayer().pause();
	}
}
