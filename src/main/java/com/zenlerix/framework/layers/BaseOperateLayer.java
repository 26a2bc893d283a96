/*
 * Runs a level as a sequence of StepLayer children, showing one at a time, with a next button, an
 * optional previous button and an optional decoration layer reached after the last step. init
 * calls the subclass's initNecessaryInfo first, so paths and positions are set before the sprites
 * are built. In the usual flow, doFirstStep shows the first step and a step calls setNextStep to
 * reveal the next button. btnClick then either swaps in nextStep through doNextStep or, when there
 * is none, ends the current step and hands off to the decoration layer or completeAllStep. The
 * steps list and currentStepIndex record history for preLayer, while pause, resume and onBack
 * forward to the current step.
 */
package com.zenlerix.framework.layers;

import android.util.Log;
import android.view.MotionEvent;

import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.io.AppSettings;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public abstract class BaseOperateLayer extends BaseLayer {
	/**
	 * Filled in by initNecessaryInfo; btnPath is used unconditionally in init, while bgPath and
	 * preBtnPath are optional.
	 */
	protected String bgPath,btnPath;
	protected float btnX, btnY;

	/**
	 * Index in steps of the shown step. Example: doFirstStep(A) sets 0, setNextStep(B) appends B,
	 * and doNextStep moves to 1; preLayer then drops B and returns to 0.
	 */
	protected int currentStepIndex;
	protected Sprite operate_bg;
	protected Button btn_next;
	protected GameScene gameScene;
	protected ArrayList<StepLayer> steps = new ArrayList<StepLayer>();
	protected StepLayer currentStep = null;
	protected StepLayer nextStep = null;
	
	protected BaseDecorationLayer mDecorationLayer = null;
	
	// "上一页"函数按钮。
	protected String preBtnPath;
	protected float preBtnX, preBtnY;
	protected Button btn_pre;
	// 音乐开关

	protected MKSprite musicButton;

	protected boolean isSoundOn = false;
	



	/**暂停游戏音乐按钮位置*/
	protected int  musicButtonX=0;
	/**
	 * With the top-left anchor set in initMusicButton, this places the button's top-left corner at
	 * (0, 800).
	 */
	protected int  musicButtonY = 800;

	public BaseOperateLayer() {
		super();
		init();
	}

	public BaseOperateLayer(WYColor4B color) {
		super(color);
		init();
	}

	/**
	 * Draw order: the background at z -1 sits behind the steps at z 0 and the buttons at z 1.
	 */
	public void init() {
		initNecessaryInfo();
		if (!isPurityColorBg) {
			if (bgPath != null) {
				operate_bg = Sprite.make(Texture2D.make(bgPath));
				operate_bg.setAnchor(0, 0);
				operate_bg.setPosition(0, 0);
				
				addChild(operate_bg, -1);
			}
		}
		
		// The engine calls btnClick by name, so renaming that method breaks the button.
		btn_next = Button.make(Sprite.make(Texture2D.make(btnPath)), null,
				null, null, BaseOperateLayer.this, "btnClick");
		btn_next.setPosition(btnX, btnY);
		btn_next.setVisible(false);
		addChild(btn_next, 1);
		
		if(preBtnPath != null){
			btn_pre = Button.make(Sprite.make(Texture2D.make(preBtnPath)), null,
					null, null, BaseOperateLayer.this, "preLayer");
			btn_pre.setPosition(preBtnX, preBtnY);
			btn_pre.setVisible(false);
			addChild(btn_pre, 1);
		}
		
	}

	/**
	 * Reveals the next button and appends the step only if it is new. It then schedules one call
	 * to the nextBtnShow hook, which is empty here.
	 */
	public void setNextStep(StepLayer nextStep) {
		btn_next.setVisible(true);
		this.nextStep = nextStep;

		if (nextStep != null && !steps.contains(nextStep)) {
			steps.add(nextStep);
			
		}
		scheduleOnce(new TargetSelector(this, "nextBtnShow", null));
	}
	
	/**
	 * Swaps out the last recorded step instead of appending and leaves the button's visibility
	 * alone. Example: steps [A, B] with C becomes [A, C]; with an empty list, C is just added.
	 */
	public void replaceNextStep(StepLayer nextStep) {
		this.nextStep = nextStep;

		if (nextStep != null && !steps.contains(nextStep)) {
			if (steps.size() > 0){
				steps.remove(steps.size() - 1);
			}
			steps.add(nextStep);
			
		}
		scheduleOnce(new TargetSelector(this, "nextBtnShow", null));
	}
	
	public void setNextToDeoration(BaseDecorationLayer mDecorationLayer) {
		btn_next.setVisible(true);
		// A null nextStep sends the following btnClick into the decoration branch.
		this.nextStep = null;
		this.mDecorationLayer = mDecorationLayer;
		scheduleOnce(new TargetSelector(this, "nextBtnShow", null));
	}	
	
	public void nextBtnShow(){
		
	}

	/**
	 * Without nextStep, currentStep must be non-null, because End() is called on it before the
	 * hand-off.
	 */
	public void btnClick() {

		if (nextStep != null) {
			doNextStep();
			
		} else {
			Log.i("BASE OPERATE", "=== nextStep == null ===");
			currentStep.End();

			if (mDecorationLayer != null) {
				this.gameScene.addLayer(mDecorationLayer, true);
				mDecorationLayer.setGameScene(gameScene);				
			} else {
				completeAllStep();
			}
			
		}
	}
	
	public void preLayer(){
		// Removes the shown step from both the list and the scene, then re-adds the previous one,
		// which doNextStep had detached. Example: index 1 drops steps[1] and re-adds steps[0]; at
		// index 0 the index falls to -1 and nothing is re-added.
		StepLayer layer = steps.remove(currentStepIndex);
		removeChild(layer, true);
		layer.onRemoved();
		
		currentStepIndex--;
		if(currentStepIndex >= 0){
			currentStep = steps.get(currentStepIndex);			
			if(currentStep != null){
				addChild(currentStep, 0);
				currentStep.onReAdd();
			}
			
		}
		if(btn_pre!=null){
			btn_pre.setVisible(false);
		}	
	}

	/**
	 * 每一关第一步调用
	 * 
	 */
	protected void doFirstStep(StepLayer firststep) {

		// The index resets to 0 only when the step is newly added. firststep must be non-null
		// because its resume is called.
		btn_next.setVisible(false);
		if (firststep != null && !steps.contains(firststep)) {
			steps.add(firststep);
			currentStepIndex = 0;
		}
		addChild(firststep, 0);
		currentStep = firststep;
		currentStep.resume(false);
	}

	
	
	/**
	 * 每一关中调用下一步，前提是已经调用了setNextStep()方法
	 */
	protected void doNextStep() {
		Log.i("BASE OPERATE", "===doNextStep===");

		btn_next.setVisible(false);

		// The index moves forward before the swap. The old step is detached and ended before the
		// new one is added at z 0 and resumed.
		currentStepIndex++;

		if (currentStep != null) {
			Log.i("BASE OPERATE", "===remove this===");
			removeChild(currentStep, true);
			currentStep.End();

		}
		currentStep = nextStep;

		Log.i("BASE OPERATE", "===add next step===");

		addChild(currentStep, 0);

		Log.i("BASE OPERATE", "===call resume===");

		currentStep.resume(false);
	}

	/**
	 * 显示一关所有步数结束后的动画
	 */
	public abstract void completeAllStep();

	public abstract void initNecessaryInfo();

	public GameScene getGameScene() {
		return gameScene;
	}

	public void setGameScene(GameScene gameScene) {
		this.gameScene = gameScene;
	}

	@Override
	public void btnOkClick_new(Object d) {
		super.btnOkClick_new(d);
		// For a TYPE_NEWONE dialog, confirming also leaves the level by popping the scene.
		BaseActivity.popScene();
	}

	@Override
	public void resume(boolean isOnCreate) {
		super.resume(isOnCreate);
		if (currentStep != null) {
			currentStep.resume(false);
		}
	}

	@Override
	public boolean onBack() {
		super.onBack();
		if (currentStep != null) {
			return currentStep.onBack();
		}
		return false;
	}

	@Override
	public void pause() {

		super.pause();
		if (currentStep != null) {
			currentStep.pause();
		}
	}

	

	public ArrayList<StepLayer> getSteps() {
		return steps;
	}

	/**
	 * The replacement list must still match currentStepIndex, which preLayer uses as an index into
	 * it.
	 */
	public void setSteps(ArrayList<StepLayer> steps) {
		this.steps = steps;
	}

	public int getCurrentStepIndex() {
		return currentStepIndex;
	}

	public void setCurrentStepIndex(int currentStepIndex) {
		this.currentStepIndex = currentStepIndex;
	}

	public StepLayer getCurrentStep() {
		return currentStep;
	}

	public void setCurrentStep(StepLayer currentStep) {
		this.currentStep = currentStep;
	}

	public Button getBtn_next() {
		return btn_next;
	}
	
	public Button getBtn_pre() {
		return btn_pre;
	}

	public void setBtn_next(Button btn_next) {
		this.btn_next = btn_next;
	}

	public Sprite getOperate_bg() {
		return operate_bg;
	}

	public void setOperate_bg(Sprite operate_bg) {
		this.operate_bg = operate_bg;
	}
	
	public void changeBackground(Texture2D tex){
		// operate_bg exists only when the layer is not pure-color and bgPath was set. The old
		// texture is released through the manager before the new one is applied.
		mTextureManagerUtil.removeTexture(operate_bg.getTexture(), true);
		operate_bg.setTexture(tex);		
	}

	public BaseDecorationLayer getmDecorationLayer() {
		return mDecorationLayer;
	}

	public void setmDecorationLayer(BaseDecorationLayer mDecorationLayer) {
		this.mDecorationLayer = mDecorationLayer;
	}

	public StepLayer getNextStep() {
		return nextStep;
	}

	public Button getPreBtn() {
		return btn_pre;
	}

	// 音乐声音开关按钮补充方法
	public MKSprite getMusicSprite() {
		return musicButton;
	}

	public void recoverMusicButtonPosition() {
		// initMusicButton must have run first, because musicButton is created only there.
		musicButton.setPosition(musicButtonX, musicButtonY);
	}

	public void initMusicButton(final Texture2D textOn, final Texture2D textOFF) {

		// The starting texture comes from the saved sound flag; each tap flips the local flag and
		// the texture, then toggles the stored setting, so the two stay in step.
		isSoundOn = AppSettings.getInstance().getSoundEnabled();// 声音开启状态

		if (isSoundOn) {
			musicButton = new MKSprite(textOn);
		} else {
			musicButton = new MKSprite(textOFF);
		}

		musicButton.setTouchEnabled(true);
		musicButton.setAnchor(0f, 1);
		musicButton.setPosition(musicButtonX, musicButtonY);
		addChild(musicButton, 1);

		musicButton
				.setOnMKSpriteTouchListener(new OnMKSpriteTouchListener() {

					@Override
					public void onMoveSprite(MKSprite movingSprite, int otherData,
							int movecount, MotionEvent event) {
					}

					@Override
					public void onClickUpSprite(MKSprite sprite, int otherData,
							MotionEvent event) {

						isSoundOn = !isSoundOn;
						if (isSoundOn) {
							musicButton.setTexture(textOn);
						} else {
							musicButton.setTexture(textOFF);
						}
						AppSettings.getInstance().toggleSound();
					}

					@Override
					public void onClickDownSprite(MKSprite sprite, int otherData,
							MotionEvent event) {

					}
				});

	}

}
