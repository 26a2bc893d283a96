// Stand-in for the 2D engine's scrollable layer (com.wiyun.engine): scrollable children sit in a
// container moved by the scroll offset, where they can be tapped like any node. It keeps its
// offset and the extent of its children; the layer itself does not take touches unless asked.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

public class ScrollableLayer extends ColorLayer {
	public interface IScrollableLayerCallback {
		void onScrollOffsetChanged(int direction);

		void onStartFling(int direction);

		void onEndFling(int direction);

		void onScrollableChildNotVisible(int layerPointer, int childPointer);
	}

	final Node container = new Node();
	private IScrollableLayerCallback callback;
	private boolean vertical = true, horizontal = false;
	private float topMargin;

	public ScrollableLayer() {
		init();
	}

	public ScrollableLayer(int color) {
		super(new WYColor4B((color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff, (color >>> 24) & 0xff));
		init();
	}

	public ScrollableLayer(WYColor4B color) {
		super(color);
		init();
	}

	private void init() {
		container.setAnchor(0, 0);
		addChild(container, 0);
	}

	public void setCallback(IScrollableLayerCallback callback) {
		this.callback = callback;
	}

	public void addScrollableChild(Node child, int z, int tag) {
		container.addChild(child, z, tag);
	}

	public void removeScrollableChild(Node child, boolean cleanup) {
		container.removeChild(child, cleanup);
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public boolean isVertical() {
		return vertical;
	}

	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}

	public boolean isHorizontal() {
		return horizontal;
	}

	/** Room kept free above the scrollable children. */
	public void setTopMargin(float margin) {
		topMargin = margin;
	}

	public float getOffsetX() {
		return container.getPositionX();
	}

	public float getOffsetY() {
		return container.getPositionY();
	}

	public void setOffsetX(float x) {
		container.setPosition(x, container.getPositionY());
		if (callback != null)
			callback.onScrollOffsetChanged(0);
	}

	public void setOffsetY(float y) {
		container.setPosition(container.getPositionX(), y);
		if (callback != null)
			callback.onScrollOffsetChanged(1);
	}

	/** The size of the box around all scrollable children. */
	public WYSize getScrollExtent() {
		float minX = 0, minY = 0, maxX = 0, maxY = 0;
		boolean first = true;
		for (Node child : container.getChildren()) {
			WYRect r = child.getBoundingBox();
			if (first) {
				minX = r.origin.x;
				minY = r.origin.y;
				maxX = r.origin.x + r.size.width;
				maxY = r.origin.y + r.size.height;
				first = false;
			} else {
				minX = Math.min(minX, r.origin.x);
				minY = Math.min(minY, r.origin.y);
				maxX = Math.max(maxX, r.origin.x + r.size.width);
				maxY = Math.max(maxY, r.origin.y + r.size.height);
			}
		}
		return new WYSize(maxX - minX, maxY - minY);
	}
}
