/*
 * Base scroll layer that builds its items from an MKBaseAdapter. setAdapter links the adapter, a
 * new MKDataSetObserver and this view, then calls the subclass's initView. A change notice later
 * runs dateSetChanged, which rebuilds the items. Items are Buttons kept in nodeCache in adapter
 * order, and their click targets call onItemClick(int) by name, which forwards to the listener.
 * When an item leaves the visible area, its child textures are removed through TextureManagerUtil.
 */
package com.zenlerix.framework.widget;

import android.util.Log;

import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.util.TextureManagerUtil;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

import java.util.ArrayList;

abstract public class MKScrollView extends ScrollableLayer implements
		ScrollableLayer.IScrollableLayerCallback {

	public static final int SCROLL_VER = 1;
	public static final int SCROLL_HOR = 2;

	/**
	 * Method signature that adapters give their buttons' TargetSelector; onItemClick must keep
	 * this exact signature or item clicks stop reaching it.
	 */
	public static final String CALL_BACK_METHOD = "onItemClick(int)";

	protected MKDataSetObserver mDatesetobserver;
	protected int scrollDir = SCROLL_HOR;

	protected MKBaseAdapter adapter = null;

	private MKOnViewItemClick onViewItemClick = null;

	protected float width = 300;
	protected float height = 300;
	protected float space = 20;

	protected float currentNodeX = 0;
	protected float currentNodeY = 0;

	protected float startNodeX = 0;
	protected float startNodeY = 0;

	protected float currentTotalHeight = 0;
	protected float currentTotalwidth = 0;

	/**
	 * Holds the items of the last initView in position order; onItemClick indexes it by position
	 * and clearNodeCache removes them from the layer.
	 */
	public ArrayList<Button> nodeCache = new ArrayList<Button>();

	public MKScrollView() {
		setCallback(this);

	}

	public MKScrollView(int color) {
		super(color);
		setCallback(this);

	}

	public MKScrollView(WYColor4B color) {
		super(color);
		setCallback(this);

	}

	public MKBaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(MKBaseAdapter adapter) {
		// The observer is taken off the adapter set earlier, if any.
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(mDatesetobserver);
		this.adapter = adapter;

		this.adapter.setmMKScrollView(this);

		if (adapter != null) {
			// A new observer for each adapter, so once the old adapter has unregistered its
			// observer, its notices no longer reach this view.
			mDatesetobserver = new MKDataSetObserver();
			adapter.registerDataSetObserver(mDatesetobserver);
			mDatesetobserver.registerMKScrollView(this);
		}

		initView();

	}

	// 子类必须实现这个方法
	abstract public void initView();

	public void clearNodeCache() {
		int s = nodeCache.size();
		for (int i = 0; i < s; i++) {
			removeScrollableChild(nodeCache.get(i), true);
		}
		nodeCache.clear();
	}

	public void setSpace(float space) {
		this.space = space;
	}

	public float getStartNodeX() {
		return startNodeX;
	}

	public void setStartNodeX(float startNodeX) {
		this.startNodeX = startNodeX;
		currentNodeX = startNodeX;
	}

	public float getStartNodeY() {
		return startNodeY;
	}

	public void setStartNodeY(float startNodeY) {
		this.startNodeY = startNodeY;
		currentNodeY = startNodeY;

	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
		setContentSize(this.width, this.height);
	}

	/**
	 * Vertical only when the layer scrolls vertically and not horizontally; both or neither count
	 * as horizontal.
	 */
	protected int getScrollDir() {
		if (!isHorizontal() && isVertical()) {
			return SCROLL_VER;
		} else {
			return SCROLL_HOR;
		}

	}

	/**
	 * Passing false leaves scrollDir as it is; initView reads the direction again from
	 * getScrollDir.
	 */
	public void setVertical(boolean vertical) {
		if (vertical == true) {
			this.scrollDir = SCROLL_VER;

		}

		super.setVertical(vertical);
	}

	public void setHorizontal(boolean horizontal) {
		if (horizontal) {
			this.scrollDir = SCROLL_HOR;

		}
		super.setHorizontal(horizontal);
	}

	// Item的锚点，比如创建一个横向滑动的列表时，每个item的锚点应设为(0.5f,0.5f),
	// 一个纵向滑动的列表时，每个item的锚点应设为(0.5f,0.5f)
	protected float itemAnchorX = 0.5f;
	protected float itemAnchorY = 0.5f;

	public void setItemAnchor(float x, float y) {
		this.itemAnchorX = x;
		this.itemAnchorY = y;
	}

	public void onItemClick(int position) {

		if (onViewItemClick != null) {

			// The position baked into the button's click target indexes nodeCache, which initView
			// fills in the same order.
			onViewItemClick.onItemClick(position, nodeCache.get(position));
		}

	}

	public MKOnViewItemClick getOnlistviewItemClick() {
		return onViewItemClick;
	}

	public void setOnVewItemClick(MKOnViewItemClick onViewItemClick) {
		this.onViewItemClick = onViewItemClick;
	}

	// item点击回调接口
	public interface MKOnViewItemClick {

		public void onItemClick(int position, Button btn);
	}

	// 数据设置，重新加载UI
	public void dateSetChanged() {
		// Offsets are saved before the rebuild. They are restored only on an axis where the new
		// extent exceeds the width or height given to setSize, which defaults to 300.
		float offsetX = getOffsetX();
		float offsetY = getOffsetY();
		initView();
		currentTotalHeight = getScrollExtent().height;
		currentTotalwidth = getScrollExtent().width;
		if (currentTotalHeight > this.height)
			setOffsetY(offsetY);
		if (currentTotalwidth > this.width)
			setOffsetX(offsetX);
	}

	public void setBackGroundView(Texture2D tex_bg, float x, float y) {
		Sprite bg = Sprite.make(tex_bg);
		bg.setAnchor(0, 0);
		bg.setPosition(x, y);
		addChild(bg, -1);
	}

	@Override
	public void onEndFling(int direction) {
		if (BaseApplication.DEBUG_INFO)
			Log.d("滚动监听", "滚动完了！");

	}

	@Override
	public void onScrollOffsetChanged(int direction) {

	}

	@Override
	public void onScrollableChildNotVisible(int layerPointer, int childPointer) {
		// Each child of the leaving button is treated as a Sprite and its texture removed; any
		// exception inside is ignored, so the callback still returns normally.
		try {
			Button btn = Button.from_2(childPointer);
			ArrayList<Node> list = btn.getChildren();
			int s = list.size();
			for (int i = 0; i < s; i++) {
				Sprite sprite = Sprite.from_3(list.get(i).getPointer());
				Texture2D tex = sprite.getTexture();
				if (tex != null)
					TextureManagerUtil.getInstance()
							.removeTexture(tex, false);

			}
		} catch (Exception e) {
		}

		if (BaseApplication.DEBUG_INFO)
			Log.d("滚动监听", "一个可滚动节点离开了可见滚动区域！");

	}

	@Override
	public void onStartFling(int direction) {

		if (BaseApplication.DEBUG_INFO)
			Log.d("滚动监听", "开始滚动！");
	}

}
