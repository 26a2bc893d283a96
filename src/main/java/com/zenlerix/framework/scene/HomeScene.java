/*
 * Home scene whose back button opens an exit confirmation instead of popping. Confirming frees all
 * textures, saves settings, ends the launch activity's session and kills the process.
 */
package com.zenlerix.framework.scene;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.android.LaunchActivity;
import com.pelnedor.android_sundaefrozen.R;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.io.AppSettings;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.utils.TargetSelector;

/**
 * home scene show home layer
 * 
 */
public class HomeScene extends BaseScene {
	protected static final int DIALOG_EXIT = 1;
	protected static final int DIALOG_LOAD_IAB_INFO = 2;
	protected Dialog dialog;	

	public HomeScene(BaseLayer homeLayer) {
		this.currentLayer = homeLayer;
		addChild(homeLayer);
	}

	@Override
	protected boolean onBackButton() {
		dialog = createDialog(DIALOG_EXIT);
		dialog.show(true);
		return true;
	}

	/**
	 * Any id other than DIALOG_EXIT returns whatever dialog was stored last, which may be null.
	 */
	public Dialog createDialog(int id) {
		switch (id) {
		case DIALOG_EXIT:
			String content ="";
			if(BaseApplication.IS_LINE_FEED){
				content = "\n"+context.getString(R.string.exit_message);
			}else{
				content = context.getString(R.string.exit_message);
			}
				
			dialog = MKDialogFactory.getInstance().createDialog(
					context.getString(R.string.exit_title), content);
			// The OK button calls btnOkClick(Object) by name with the dialog as its argument, so
			// renaming that method breaks the button. Cancel has no selector.
			dialog.addTwoColumnsButton(btnOk, labelOk, new TargetSelector(this,
					"btnOkClick(Object)", new Object[] { dialog }), btnCancel,
					labelCancel, null);
			break;
		default:
			break; 
		}
		return dialog;
	}

	/**
	 * The context must be a LaunchActivity or the cast below throws. Settings are saved to the
	 * private preferences file "myCustomSharedPrefs".
	 */
	public void btnOkClick(Object d) {

		// recycle all texture before exit.
		TextureManager.getInstance().removeAllTextures();

		SharedPreferences mPrefs = context.getSharedPreferences("myCustomSharedPrefs",Context.MODE_PRIVATE);
		AppSettings.getInstance().save(mPrefs);
		( (Dialog) d).dismiss(true);
		((LaunchActivity) context).endSession();
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onBackButton();
	}

}
