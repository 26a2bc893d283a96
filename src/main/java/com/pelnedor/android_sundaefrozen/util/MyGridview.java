/*
 * Grid view that uses no computed layout: initView asks the adapter for every button and places
 * item i at (nodeX[i], nodeY[i]). The static arrays must be filled before initView and hold at
 * least getCount() entries.
 */
package com.pelnedor.android_sundaefrozen.util;

import com.zenlerix.framework.widget.MKGridView;
import com.wiyun.engine.nodes.Button;

public class MyGridview extends MKGridView {

	//设置grid与cell的排列
	public static float[] nodeX;
	public static float[] nodeY;

	public MyGridview() {
	}

	public synchronized void initView() {
		clearNodeCache();
		this.scrollDir = getScrollDir();

		// 获取Adapter中item的数目
		int itemCount = adapter.getCount();

		this.startNodeY = this.getHeight();

		for (int i = 0; i < itemCount; i++) {

			// 求一个node
			Button node = adapter.getView(i, null, this);

			node.setAnchor(itemAnchorX, itemAnchorY);

			node.setPosition(nodeX[i], nodeY[i]);

			this.addScrollableChild(node, 1, i);
			this.nodeCache.add(node);

		}

	}

}
