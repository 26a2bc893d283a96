/*
 * Grid layout for a scroll view: initView rebuilds every item from the adapter and places it by
 * row and column. When scrolling horizontally, items fill a column of row cells top to bottom
 * before moving right. When scrolling vertically, they fill a row of column cells left to right
 * before moving down.
 */
package com.zenlerix.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYRect;

public class MKGridView extends MKScrollView {

	// 水平滑动时的行数
	private int row = 4;

	// 垂直滑动时的列数
	private int column = 4;
	// 行间距
	private float h_space = 30;

	public MKGridView() {
		super();
	}

	public MKGridView(WYColor4B color) {
		super(color);
	}

	@Override
	public synchronized void initView() {
		clearNodeCache();
		scrollDir = getScrollDir();
		int count = adapter.getCount();
		// The top edge is the layer height, which replaces any startNodeY set earlier.
		startNodeY = this.getHeight();
		for (int i = 0; i < count; i++) {
			Button btn = adapter.getView(i, null, this);
			btn.setAnchor(itemAnchorX, itemAnchorY);
			// Example, horizontal with row = 4: index 6 gives row 6 % 4 = 2 and column 6 / 4 = 1.
			// So x = startNodeX + item width + space, and y = height - 2 * (item height +
			// h_space).
			int currentRow = calculateRow(i);
			int currentColumn = calculateColumn(i);
			WYRect rect = btn.getBoundingBox();
			float nodeX = startNodeX + currentColumn * rect.size.width
					+ space * currentColumn;
			float nodeY = startNodeY - currentRow * rect.size.height - h_space
					* currentRow;
			btn.setPosition(nodeX, nodeY);
			addScrollableChild(btn, 1, i);
			nodeCache.add(btn);
		}

	}

	public int calculateRow(int index) {
		int rowIndex = 0;
		switch (scrollDir) {
		case MKScrollView.SCROLL_HOR:

			rowIndex = index % row;
			break;
		case MKScrollView.SCROLL_VER:

			rowIndex = index / column;
			break;
		}
		return rowIndex;
	}

	public int calculateColumn(int index) {
		int columnIndex = 0;
		switch (scrollDir) {
		case MKScrollView.SCROLL_HOR:

			columnIndex = index / row;
			break;
		case MKScrollView.SCROLL_VER:

			columnIndex = index % column;
			break;
		}
		return columnIndex;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public float getH_space() {
		return h_space;
	}

	public void setH_space(float h_space) {
		this.h_space = h_space;
	}

	/**
	 * Places one item the same way an initView step does, but sets no anchor and does not add the
	 * item to nodeCache. It relies on the startNodeY left by initView.
	 */
	class AddChildThread implements Runnable {

		public int position;
		public MKGridView parent;

		public AddChildThread(int position, MKGridView parent) {
			this.position = position;
			this.parent = parent;
		}

		@Override
		public void run() {
			Button btn = adapter.getView(position, null, parent);
			int currentRow = calculateRow(position);
			int currentColumn = calculateColumn(position);
			WYRect rect = btn.getBoundingBox();
			float nodeX = startNodeX + currentColumn * rect.size.width
					+ space * currentColumn;
			float nodeY = startNodeY - currentRow * rect.size.height - h_space
					* currentRow;
			btn.setPosition(nodeX, nodeY);
			addScrollableChild(btn, 1, position);

		}
	}

}
