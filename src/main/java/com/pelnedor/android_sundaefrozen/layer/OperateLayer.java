/*
 * Runs the sundae-making steps inside one scene, starting with SundaeStep1. On top of
 * BaseOperateLayer it adds page-turn sounds, the shared next button and banner handling.
 */
package com.pelnedor.android_sundaefrozen.layer;

import com.common.android.ads.BannerAds;
import com.pelnedor.android_sundaefrozen.Application;
import com.pelnedor.android_sundaefrozen.HomeActivity;
import com.pelnedor.android_sundaefrozen.R;
import com.pelnedor.android_sundaefrozen.sundae_step.SundaeStep1;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;

public class OperateLayer extends BaseOperateLayer {

	private Sound next, pre;

	public OperateLayer() {

		initLayer();
	}
	
	private void initLayer() {
		
		// The next sound plays in btnClick and the previous sound plays in onBack.
		next = mAudio.newSound("sounds/next_page.mp3");
		pre = mAudio.newSound("sounds/previous_page.mp3");
		doFirstStep(new SundaeStep1(this));
	}

	@Override
	public void initNecessaryInfo() {

		// The dialog labels are a single space each, so no text shows on them.
		labelCancel = Label.make(" ");
		labelOk = Label.make(" ");
		bgPath = "images/ui/bg_480.png";
		btnPath = "images/ui/ui02_btn_next.png";
		// The next button is placed at 420 by 120, near the right edge of the 480-wide screen.
		btnX = 420;
		btnY = 120;
	}

	@Override
	public void resume(boolean isOnCreate) {
		
		// Whenever ads are enabled, the banner is shown on every resume during the steps.
		if(InAppBilling.isShowADs()) {
			BannerAds.getInstance(context).show();
		} else {
			BannerAds.getInstance(context).remove();
		}
		super.resume(isOnCreate);
	}

	@Override
	public void btnClick() {
		
		HomeActivity.playSound(next, Application.voice);
		super.btnClick();
	}

	@Override
	public boolean onBack() {

		// Back opens a restart dialog instead of leaving, and returning true tells the caller the
		// key was handled.
		final Dialog d = getDialog(context.getString(R.string.restart_title)
				, context.getString(R.string.restart_message), TYPE_NEWONE);
		d.show(true);
		HomeActivity.playSound(pre, Application.voice);
		
		return true;
	}	

	@Override
	public void completeAllStep() {
		
	}
}
