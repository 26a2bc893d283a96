/*
 * Adapter keeping at most one highlighted button: btn_click restores the previous item's normal
 * texture, swaps in the texList_h version for the clicked one, then forwards the click to the
 * scroll view. Buttons are fetched from the scroll view's nodeCache by position, so cache order
 * must match item order.
 */
package com.pelnedor.android_sundaefrozen.util;

import com.zenlerix.framework.util.TextureManagerUtil;
import com.zenlerix.framework.widget.MKTypeBtnAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MyListAdapter extends MKTypeBtnAdapter {

	private ArrayList<Texture2D> texList_h;
	/**
	 * Index of the highlighted item, or -1 when none is.
	 */
	private int curretPosition = -1;

	public MyListAdapter(ArrayList<Texture2D> texList,
			ArrayList<Texture2D> texList_h) {
		super(texList);
		this.texList_h = texList_h;
	}

	public Button getView(int position, Button convertView, Node parent) {
		if (convertView == null) {

			Sprite s = Sprite.make(texList.get(position));

			convertView = Button.make(s, null, null, null,
					new TargetSelector(this, "btn_click(int)",
							new Object[] { position }));

		}

		return convertView;
	}

	// 使用高亮
	public void btn_click(int i) {
		if (curretPosition != -1) {
			mMKScrollView.nodeCache.get(curretPosition).setTexture(
					texList.get(curretPosition), null, null, null);
		}

		// Clicking the highlighted item again clears it: clicking 2 twice gives 2, then -1.
		if (curretPosition == i) {
			curretPosition = -1;
		} else {
			curretPosition = i;
			mMKScrollView.nodeCache.get(curretPosition).setTexture(
					texList_h.get(curretPosition), null, null, null);
		}

		mMKScrollView.onItemClick(i);
	}

	/**
	 * Resets the highlight without notifying the scroll view.
	 */
	public void clearHighlight() {
		if (curretPosition != -1) {
			mMKScrollView.nodeCache.get(curretPosition).setTexture(
					texList.get(curretPosition), null, null, null);
		}
		curretPosition = -1;
	}

	public void release() {
		TextureManagerUtil.getInstance().recycle(texList_h, true);
		TextureManagerUtil.getInstance().recycle(texList, true);
	}
}
