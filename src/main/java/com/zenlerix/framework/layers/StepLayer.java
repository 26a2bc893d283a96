/*
 * An abstract base for one step in a sequence run by a BaseOperateLayer. Subclasses implement End
 * and hand control back through the parent, either to a next step or to a decoration layer. The
 * touch callbacks do nothing by default, so subclasses override only the ones they need.
 */
package com.zenlerix.framework.layers;

import android.view.MotionEvent;

import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.wiyun.engine.types.WYColor4B;

public abstract class StepLayer extends BaseLayer implements
		OnMKSpriteTouchListener {

	protected BaseOperateLayer mOperateParent;

	public StepLayer(BaseOperateLayer mOperateLayer) {
		mOperateParent = mOperateLayer;
	}

	public StepLayer(BaseOperateLayer mOperateParent, WYColor4B color4b) {
		super(color4b);
		this.mOperateParent = mOperateParent;
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int otherData,
			MotionEvent event) {

	}

	@Override
	public void onMoveSprite(MKSprite movingSprite, int otherData, int movecount,
			MotionEvent event) {
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int otherData,
			MotionEvent event) {
	}

	public void OperateEnd(StepLayer nextStep) {
		// Delegates entirely to the parent, which decides how the next step is set up.
		mOperateParent.setNextStep(nextStep);
	}

	public void replaceNextLayer(StepLayer nextStep) {
		mOperateParent.replaceNextStep(nextStep);
	}

	public void OperateEndToDecoration(
			BaseDecorationLayer baseDecorationLayer) {
		mOperateParent.setNextToDeoration(baseDecorationLayer);
	}

	public abstract void End();
}
