/*
 * Supplies one button per texture to a scroll view: the first texture sets the item size, and each
 * button built in getView carries a selector that calls back into the adapter's scroll view with
 * that item's position.
 */
package com.zenlerix.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

/**
 * 类型按钮 控件适配器
 */
public class MKTypeBtnAdapter extends MKBaseAdapter {
	// 项目控件 数据集
	public ArrayList<Texture2D> texList;

	/**
	 * @param texList 数据集
	 */
	public MKTypeBtnAdapter(ArrayList<Texture2D> texList) {
		this.texList = texList;
		// Item size is set only when the list has entries, and the first texture's size stands for
		// every item; a null or empty list leaves the base sizes as they were.
		if (texList != null && texList.size() > 0) {
			setItem_width(texList.get(0).getWidth());
			setItem_height(texList.get(0).getHeight());
		}
	}

	@Override
	public int getCount() {
		return texList.size();
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public Button getView(final int position, Button convertView, Node parent) {
		// 创建 类型按钮
		if (convertView == null) {
			Sprite s = Sprite.make(texList.get(position));
			// The position is boxed into the selector's argument array, so tapping item 3 calls
			// back with 3; a reused convertView keeps the position it was first built with.
			convertView = Button.make(s, null, null, null, new TargetSelector(mMKScrollView, MKScrollView.CALL_BACK_METHOD,
					new Object[] { position }));
		}
		return convertView;
	}

}
