// Stand-in for the 2D engine's scrollable layer (com.wiyun.engine): scrollable children sit in a
// container moved by the scroll offset, where they can be tapped like any node. It takes touches
// inside its bounds: a drag along its directions moves the offset, kept within the extent of its
// children against its size, and tells the callback. A drag that starts on a child is handed to
// it by the Director.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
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
	private static final float DRAG_SLOP = 10;
	private WYPoint last;

	public ScrollableLayer() {
		init();
	}

	/**
	 * The colour is ignored here, though the engine's layer is filled with it.
	 */
	public ScrollableLayer(int color) {
		init();
	}

	public ScrollableLayer(WYColor4B color) {
		super(color);
		init();
	}

	private void init() {
		container.setAnchor(0, 0);
		addChild(container, 0);
		setTouchEnabled(true);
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

	/** Room above the scrollable children, which this stand-in does not lay out. */
	public void setTopMargin(float margin) {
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

	@Override
	boolean hit(float wx, float wy) {
		return getBoundingBoxRelativeToWorld().containsPoint(wx, wy);
	}

	/** Whether a touch that went down at one point and is now at the other drags this layer. */
	boolean isDrag(WYPoint down, WYPoint now) {
		return horizontal && Math.abs(now.x - down.x) > DRAG_SLOP || vertical && Math.abs(now.y - down.y) > DRAG_SLOP;
	}

	void startDrag(WYPoint down) {
		last = down;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		startDrag(Director.getInstance().convertToGL(event.getX(), event.getY()));
		return true;
	}

	/**
	 * Children that are wider or taller than the layer can be dragged until their far edge meets
	 * the layer's; narrower ones stay where they are.
	 */
	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		WYSize extent = getScrollExtent();
		if (horizontal)
			setOffsetX(Math.max(Math.min(0, getWidth() - extent.width), Math.min(0, getOffsetX() + p.x - last.x)));
		if (vertical)
			setOffsetY(Math.min(Math.max(0, extent.height - getHeight()), Math.max(0, getOffsetY() + p.y - last.y)));
		last = p;
		return true;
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
