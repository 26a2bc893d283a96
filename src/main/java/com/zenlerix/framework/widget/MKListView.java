/*
 * Single-line list layout: initView rebuilds every item from the adapter and lays the items end to
 * end along the scroll direction. Each step advances by the previous item's world-space size plus
 * space.
 */
package com.zenlerix.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYRect;

public class MKListView extends MKScrollView {

	public Node header = null;

	public MKListView() {
		super();
	}

	public MKListView(WYColor4B color) {
		super(color);
	}

	 
	public void initView() {
		clearNodeCache();
		scrollDir = getScrollDir();
		int count = adapter.getCount();
		// Vertical lists start at the top; a horizontal rebuild starts again from startNodeX.
		currentNodeX = startNodeX;
		if (scrollDir == SCROLL_VER) {
			// A horizontal list keeps currentNodeY from setStartNodeY or the previous layout, so
			// every item sits on that one line.
			currentNodeY = this.getHeight();
		}
		for (int i = 0; i < count; i++) {
			Button btn = adapter.getView(i, null, this);
			btn.setAnchor(itemAnchorX, itemAnchorY);
			WYRect rect = btn.getBoundingBoxRelativeToWorld();
			switch (scrollDir) {
			case SCROLL_HOR:
				btn.setPosition(currentNodeX, currentNodeY);
				float nodeWidth = rect.size.width;
				currentNodeX = currentNodeX + nodeWidth + space;
				break;
			case SCROLL_VER:
				btn.setPosition(currentNodeX, currentNodeY);

				float nodeHeight = rect.size.height;
				currentNodeY = currentNodeY - nodeHeight - space;
				break;
			}

			this.addScrollableChild(btn, 1, i);
			nodeCache.add(btn);
		}

		
	}

	/**
	 * The header is added only while no adapter is set; otherwise it is stored but not placed.
	 */
	public void setHeaderView(Node header) {
		this.header = header;
		if (header != null && this.adapter == null) {
			addScrollableChild(header, 1, -1);
		}

	}

}
