/*
 * A sprite with dragging, touch callbacks and an optional link to a decoration layer that takes it
 * in. Touch start records the point in GL coordinates, brings the sprite to the front of its
 * parent and notifies the listener. Each move shifts the sprite by the delta from the previous
 * point and fires onMoveSprite once every movefrequency moves. End and cancel fire
 * onClickUpSprite, and every handler returns isCompleteDown. After setSpriteToEat, setPosition and
 * setTexture copy each change into the EatSpriteInfo, so the layer sees the current state.
 */
package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

import com.zenlerix.framework.layers.BaseDecorationLayer;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.Repeat;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class MKSprite extends Sprite {

	// 监听精灵的触屏
	protected OnMKSpriteTouchListener onMKSpriteTouchListener;
	/**
	 * Written only by bringToTop; if bringToTop was never called, restoreZOrder sets 0.
	 */
	private int originalZOrder;

	/*
	 * 吸进来 要用到的变量
	 */
	protected boolean isCanDrag = false;
	/**
	 * 这个是动态创建精灵 用到
	 */
	protected boolean isDynamicSprite = false;
	/**
	 * 移动 ，坐标变化
	 */
	protected float oldX = 0;
	/**
	 * The last touch point in GL coordinates, set at touch start and after each move, so each
	 * delta builds on the one before.
	 */
	protected float oldY = 0;

	protected BaseDecorationLayer mDecorationParent = null;// 吸进来的容器
	/**
	 * Stays null until setSpriteToEat; while null, position and texture changes are not copied
	 * anywhere.
	 */
	protected EatSpriteInfo esi = null;
	/**
	 * With 10, onMoveSprite fires on the 10th, 20th and so on move; because the test is
	 * count>=movefrequency, 0 or less fires on every move.
	 */
	protected int movefrequency = 10;// 移动次数，精灵能在父控件移动多少次才算吸附到父控件
	protected int count = 0;// 移动次数，精灵能在父控件移动多少次
	/**
	 * The class itself never resets this; only setMovecount does, so it keeps counting across
	 * touches.
	 */
	protected int movecount = 0;// 移动次数，精灵能在父控件移动多少次
	protected boolean isWillToEat = false;// 将要吸进来
	protected boolean isCompleteDown = true;// 是否消耗接口
	protected boolean isBringToFront = true;// 是否显示在最前面

	public MKSprite(Texture2D tex) {
		super(tex);
	}

	public MKSprite(Texture2D tex, WYRect rect) {
		super(tex, rect);
	}

	/**
	 * Only the constructors that take isCanDrag enable touch; the others leave the engine default.
	 */
	public MKSprite(Texture2D tex, WYRect rect, boolean isCanDrag) {
		super(tex, rect);
		this.isCanDrag = isCanDrag;
		setTouchEnabled(true);
	}

	public MKSprite(Texture2D tex, boolean isCanDrag) {
		super(tex);
		this.isCanDrag = isCanDrag;
		setTouchEnabled(true);
	}

	public void runActionForever(FiniteTimeAction action) {
		runAction((Action) RepeatForever.make(action).autoRelease());
	}

	public void runActionRepeat(FiniteTimeAction action, int times) {
		runAction((Action) Repeat.make(action, times).autoRelease());
	}

	public void runActionSeq(FiniteTimeAction action1,
			FiniteTimeAction... actions) {
		runAction((Action) Sequence.make(action1, actions).autoRelease());
	}

	public void runActionSpawn(FiniteTimeAction action1,
			FiniteTimeAction... actions) {
		runAction((Action) Spawn.make(action1, actions).autoRelease());
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// 监听器
		if(onMKSpriteTouchListener!=null){
			// The listener hears the press before the drag setup runs, even on sprites that cannot
			// be dragged.
			onMKSpriteTouchListener.onClickDownSprite(this, this.getTag(), event);
		}

		if (isCanDrag) {

			// count is reset so the move cadence starts over with each touch.
			count=0;
			/** 精灵的定位点，只能取锚点*/
			WYPoint p = Director.getInstance().convertToGL(
					event.getX(), event.getY());
			oldX = p.x;
			oldY = p.y;
			/** 精灵的定位点，只能取锚点 */
			// 移到相应父控件顶部
			if(isBringToFront)
			{
				if (getParent() != null) {
						if (this != null) {
							getParent().bringToFront(this);
						}
					}
			}
			
			if (mDecorationParent != null) {
				// setSpriteToEat sets mDecorationParent and esi together, so the info passed here
				// is not null.
				mDecorationParent.setEatSpriteZOrder(getEsinfo());
			}
		}
		return isCompleteDown;
	}

	public int getMovecount() {
		return movecount;
	}

	public void setMovecount(int movecount) {
		this.movecount = movecount;
	}

	public boolean isWillToEat() {
		return isWillToEat;
	}

	public void setWillToEat(boolean isWillToEat) {
		this.isWillToEat = isWillToEat;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		if (isCanDrag) {
			// 精灵的定位点，只能取锚点
			WYPoint p = Director.getInstance().convertToGL(
					event.getX(), event.getY());
			// Shifts by the finger's delta, e.g. previous (50,50), now (58,44), gives a move of
			// (8,-6).
			setPosition(getPositionX() + (p.x - oldX), getPositionY()
					+ (p.y - oldY));
			oldX = p.x;
			oldY = p.y;
			// 监听器
			if(onMKSpriteTouchListener!=null){
				count++;
				if(count>=movefrequency){
					movecount++;
					onMKSpriteTouchListener.onMoveSprite(this, this.getTag(), movecount, event);
					count=0;
				}
			}
		}
		return isCompleteDown;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		// 监听器
		if(onMKSpriteTouchListener!=null){
			// Cancel is reported exactly like end, through onClickUpSprite.
			onMKSpriteTouchListener.onClickUpSprite(this, this.getTag(), event);
		}

		return isCompleteDown;// 这个方法会大面积生效
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// 监听器
		if(onMKSpriteTouchListener!=null){
			onMKSpriteTouchListener.onClickUpSprite(this, this.getTag(), event);
		}
		return isCompleteDown;// 这个方法会大面积生效
	}

	public boolean isCompleteDown() {
		return isCompleteDown;
	}

	// 这个方法会大面积生效
	public void setCompleteDown(boolean isCompleteDown) {
		this.isCompleteDown = isCompleteDown;
	}

	public boolean isCanDrag() {
		return isCanDrag;
	}

	public void setCanDrag(boolean isCanDrag) {
		this.isCanDrag = isCanDrag;
	}

	public OnMKSpriteTouchListener getOnMKSpriteTouchListener() {
		return onMKSpriteTouchListener;
	}

	public void setOnMKSpriteTouchListener(
			OnMKSpriteTouchListener onMKSpriteTouchListener) {
		this.onMKSpriteTouchListener = onMKSpriteTouchListener;
		// Setting a listener enables touch, so callbacks arrive even on sprites built without
		// isCanDrag.
		setTouchEnabled(true);
	}

	public boolean isBringToFront() {
		return isBringToFront;
	}

	/**
	 * isBringToFront
	 * 显示在最前面
	 * @param isBringToFront
	 */
	public void setBringToFront(boolean isBringToFront) {
		this.isBringToFront = isBringToFront;
	}

	public int getMovefrequency() {
		return movefrequency;
	}

	public void setMovefrequency(int movefrequency) {
		this.movefrequency = movefrequency;
	}

	/**
	 * Copies into esi before the base call, so the layer's record matches every reposition,
	 * including drags.
	 */
	public void setPosition(float x, float y) {
		if (esi != null) {
			esi.setX(x);
			esi.setY(y);
		}
		super.setPosition(x, y);
	}

	@Override
	public void setTexture(Texture2D tex) {
		if (esi != null)
			esi.setTex_eat(tex);
		super.setTexture(tex);
	}

	/**
	 * Takes a snapshot of the current texture and position. A sprite flagged as dynamic gives its
	 * flip to the info as needFlipY and stops flipping itself.
	 */
	public void setSpriteToEat(BaseDecorationLayer mDecorationParent) {
		this.mDecorationParent = mDecorationParent;
		esi = new EatSpriteInfo();
		esi.setTex_eat(getTexture());
		esi.setX(getPositionX());
		esi.setY(getPositionY());
		esi.setNeedFlipY(isDynamicSprite);
		if (isDynamicSprite) {
			setFlipY(false);
		}
		isWillToEat = true;
	}

	public EatSpriteInfo getEsinfo() {
		return esi;
	}

	/**
	 * 显示在最前面
	 */
	public void bringToTop() {
		// Uses a fixed z of 100, so siblings with a higher z still draw above it.
		originalZOrder = getZOrder();
		setZOrder(100);
		this.visit();
	}

	/**
	 * 回到原来的Z里
	 */
	public void restoreZOrder() {
		setZOrder(originalZOrder);
	}
}
