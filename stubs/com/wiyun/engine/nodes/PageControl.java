// Stand-in for the 2D engine's page control (com.wiyun.engine): pages side by side across the
// window, the current one centred. A drag moves the pages and reports each page's offset from
// the centre; a release snaps to the nearest page; a tap without a drag reports the page tapped.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;

public class PageControl extends Node {
	public interface IPageControlCallback {
		void onPageClicked(int pageControlPointer, int index);

		void onPageChanged(int pageControlPointer, int index);

		void onPagePositionChanged(int pageControlPointer, int pagePointer, float offset);
	}

	private static final float TAP_SLOP = 10;
	private final ArrayList<Node> pages = new ArrayList<Node>();
	private IPageControlCallback callback;
	private float spacing;
	private int current;
	private float dragOffset, downX, lastX;
	private boolean dragged;

	private PageControl() {
		WYSize s = Director.getInstance().getWindowSize();
		setContentSize(s.width, s.height);
		setAnchor(0, 0);
		setTouchEnabled(true);
	}

	public static PageControl make() {
		return new PageControl();
	}

	public void setCallback(IPageControlCallback callback) {
		this.callback = callback;
	}

	public void addPage(Node page) {
		pages.add(page);
		addChild(page);
		layout();
	}

	public void setInitialPage(int index) {
		current = index;
		layout();
	}

	public void setPageSpacing(float spacing) {
		this.spacing = spacing;
		layout();
	}

	private float pageStep() {
		return getWidth() + spacing;
	}

	private void layout() {
		for (int i = 0; i < pages.size(); i++) {
			Node page = pages.get(i);
			float offset = (i - current) * pageStep() + dragOffset;
			page.setPosition(getWidth() / 2 + offset, page.getPositionY() == 0 ? getHeight() / 2 : page.getPositionY());
			if (callback != null)
				callback.onPagePositionChanged(getPointer(), page.getPointer(), offset);
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		downX = lastX = p.x;
		dragged = false;
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (Math.abs(p.x - downX) > TAP_SLOP)
			dragged = true;
		dragOffset += p.x - lastX;
		lastX = p.x;
		layout();
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (!dragged) {
			for (int i = 0; i < pages.size(); i++) {
				if (pages.get(i).getBoundingBoxRelativeToWorld().containsPoint(p.x, p.y)) {
					if (callback != null)
						callback.onPageClicked(getPointer(), i);
					break;
				}
			}
		}
		int target = Math.round(current - dragOffset / pageStep());
		target = Math.max(0, Math.min(pages.size() - 1, target));
		dragOffset = 0;
		boolean changed = target != current;
		current = target;
		layout();
		if (changed && callback != null)
			callback.onPageChanged(getPointer(), current);
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		dragOffset = 0;
		layout();
		return true;
	}
}
