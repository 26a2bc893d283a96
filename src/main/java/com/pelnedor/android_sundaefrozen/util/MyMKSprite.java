/*
 * Sprite that throttles drag events: only every movefrequency-th move reaches the listener, with a
 * running movecount; starting from count 0, a frequency of 3 forwards the third, sixth and ninth
 * moves.
 */
package com.pelnedor.android_sundaefrozen.util;

import android.view.MotionEvent;

import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.opengl.Texture2D;

public class MyMKSprite extends MKSprite {
	public MyMKSprite(Texture2D tex) {
		super(tex);
	}

	/**
	 * 拖动精灵
	 */
	public boolean wyTouchesMoved(MotionEvent event) {
		if (onMKSpriteTouchListener != null) {
			count++;
			if (count >= movefrequency) {
				movecount++;
				onMKSpriteTouchListener.onMoveSprite(this, getTag(), movecount,
						event);
				count = 0;
			}
		}
		return isCompleteDown;
	}
}
