package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

/**
 * 触屏精灵，监听器
 * 
 * 
 */
public interface OnMKSpriteTouchListener {

	/**
	 * 当点击精灵时的回调函数
	 * 
	 * @param sprite
	 *            被点击的精灵
	 * @param otherData
	 *            要附加的数据
	 * @param event
	 */
	public void onClickUpSprite(MKSprite sprite, int otherData,
			MotionEvent event);
	
	/**
	 * 当点击精灵时的回调函数
	 * 
	 * @param sprite
	 *            被点击的精灵
	 * @param otherData
	 *            要附加的数据
	 * @param event
	 */
	public void onClickDownSprite(MKSprite sprite, int otherData,
			MotionEvent event);
	
	
	/**
	 * 当拖动精灵，如果此MKSprite可拖动的话
	 * 
	 * @param movingSprite
	 *            移动的精灵
	 * @param otherData
	 *            要附加的数据
	 * @param movecount
	 *            滑动频率
	 * @param event
	 */
	public void onMoveSprite(MKSprite movingSprite, int otherData,int movecount,
			MotionEvent event);
}
