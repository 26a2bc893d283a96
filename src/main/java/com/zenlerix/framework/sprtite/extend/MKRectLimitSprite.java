/*
 * A draggable sprite whose movement is held to a rectangle in one of two ways. Without bounce,
 * each move is applied and undone at once if the new position falls outside rect, so the sprite
 * stops at the edge. With bounce, it moves freely during the drag. On end or cancel, if it lies
 * outside rect, it jumps back to the point stored by savePosition and tells the
 * BounceSpriteListener. savePosition must run before a bouncing drag, otherwise the sprite returns
 * to (0,0).
 */
package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

/**
 * 限制移动范围的，那么超出范围会回弹
 * 
 * 
 */
public class MKRectLimitSprite extends MKSprite {

	/**
	 * Checked against node positions, so it uses the same coordinates as setPosition.
	 */
	protected WYRect rect = null;
	protected float originalX = 0;
	protected float originalY = 0;

	protected boolean isBounce = false;
	protected BounceSpriteListener mBounceSpriteListener = null;

	public MKRectLimitSprite(Texture2D tex, WYRect texRect, WYRect limitRect,
			boolean isBounce) {
		super(tex, texRect);
		// Both constructors turn on dragging and touch, whatever MKSprite defaults to.
		setTouchEnabled(true);
		isCanDrag = true;
		rect = limitRect;
		this.isBounce = isBounce;
	}

	public MKRectLimitSprite(Texture2D tex, WYRect limitRect, boolean isBounce) {
		super(tex);
		setTouchEnabled(true);
		isCanDrag = true;
		rect = limitRect;
		this.isBounce = isBounce;
	}

	public WYRect getRect() {
		return rect;
	}

	public void setRect(WYRect rect) {
		this.rect = rect;
	}

	public void savePosition() {
		originalX = getPositionX();
		originalY = getPositionY();
	}

	public void setOriginalPosition() {
		setPosition(originalX, originalY);
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		if (isCanDrag) {
			// 精灵的定位点，只能取锚点
			WYPoint p = Director.getInstance().convertToGL(event.getX(),
					event.getY());
			float oldpositionX = getPositionX();
			float oldpositionY = getPositionY();
			// Moves by the touch delta since the last accepted point, e.g. last (200,300), now
			// (210,295), shifts the sprite by (10,-5).
			setPosition(getPositionX() + (p.x - oldX), getPositionY()
					+ (p.y - oldY));
			if (!isBounce) {
				// In non-bounce mode, a null rect rejects every move, so the sprite cannot be
				// dragged.
				if (rect == null
						|| (rect != null && !rect.containsPoint(
								getPositionX(), getPositionY()))) {
					// The method returns before oldX and oldY change, so the next move measures
					// its delta from the last accepted touch point.
					setPosition(oldpositionX, oldpositionY);
					return isCompleteDown;
				}
			}
			oldX = p.x;
			oldY = p.y;
			// 监听器
			if (onMKSpriteTouchListener != null) {
				// Same cadence as MKSprite: onMoveSprite fires once per movefrequency accepted
				// moves.
				count++;
				if (count >= movefrequency) {
					movecount++;
					onMKSpriteTouchListener
							.onMoveSprite(this, getTag(), movecount, event);
					count = 0;
				}
			}
		}
		return isCompleteDown;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (isBounce) {
			// 精灵的定位点，只能取锚点
			WYPoint p = convertToWorldSpace(getAnchorPointX(),
					getAnchorPointY());
			// End tests the anchor converted to world space, while cancel tests the raw position.
			if (rect != null && rect.containsPoint(p.x, p.y)) {
				// Inside the rectangle, the normal end handling runs and onClickUpSprite is
				// called.
				return super.wyTouchesEnded(event);
			} else {
				setPosition(originalX, originalY);
				if (mBounceSpriteListener != null) {
					mBounceSpriteListener.bounceBack(this, getTag(), event);
				}
				// After a bounce the method returns true whatever isCompleteDown holds, and
				// onClickUpSprite is not called.
				return true;
			}
		} else {
			return super.wyTouchesEnded(event);
		}
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		if (isBounce) {
			if (rect != null && rect.containsPoint(getPositionX(), getPositionY())) {
				// Cancel goes through super.wyTouchesEnded; in MKSprite both paths call
				// onClickUpSprite and return isCompleteDown.
				return super.wyTouchesEnded(event);
			} else {
				setPosition(originalX, originalY);
				if (mBounceSpriteListener != null) {
					mBounceSpriteListener.bounceBack(this, getTag(), event);
				}
				return true;
			}
		} else {
			return super.wyTouchesEnded(event);
		}
	}

	/**
	 * 回弹精灵的监听器
	 * 
	 * 
	 * 
	 */
	public interface BounceSpriteListener {
		/**
		 * 当拖动精灵，超出这个精灵移动的范围，并快速回弹时的回调函数
		 * 
		 * @param movingSprite
		 *            回弹的精灵
		 * @param event
		 */
		public void bounceBack(MKRectLimitSprite movingSprite, int otherData,
				MotionEvent event);
	}

	public BounceSpriteListener getBounceSpriteListener() {
		return mBounceSpriteListener;
	}

	public void setBounceSpriteListener(
			BounceSpriteListener mBounceSpriteListener) {
		this.mBounceSpriteListener = mBounceSpriteListener;
	}

}
