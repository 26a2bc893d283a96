/*
 * Base for the adapters: it holds the observable that change observers join and the scroll view
 * that item clicks target. It also holds a default 100 by 100 item size. Subclasses supply the
 * count, views and ids.
 */
package com.zenlerix.framework.widget;

public abstract class MKBaseAdapter implements MKAdapter {

	/**
	 * Each adapter owns its own observable, so notifyDataSetChanged reaches only observers
	 * registered on this adapter.
	 */
	protected MKDateSetObservable mDateSetobservable = new MKDateSetObservable();

	/**
	 * Set by MKScrollView.setAdapter; subclasses use it as the click target in getView, so it must
	 * be set before views are built.
	 */
	protected MKScrollView mMKScrollView;

	protected float item_width = 100;
	protected float item_height = 100;
 
	@Override
	public boolean isEmpty() {
		return getCount() == 0;

	}

	@Override
	public void registerDataSetObserver(MKDataSetObserver observer) {
		mDateSetobservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(MKDataSetObserver observer) {
		mDateSetobservable.unregisterObserver(observer);
	}

	
	/**
	 * 通知数据已更改
	 */
	public void notifyDataSetChanged(){
		mDateSetobservable.notifyChanged();
	}

	public MKScrollView getmMKScrollView() {
		return mMKScrollView;
	}

	public void setmMKScrollView(MKScrollView mMKScrollView) {
		this.mMKScrollView = mMKScrollView;
	}

	public float getItem_width() {
		return item_width;
	}

	public void setItem_width(float item_width) {
		this.item_width = item_width;
	}

	public float getItem_height() {
		return item_height;
	}

	public void setItem_height(float item_height) {
		this.item_height = item_height;
	}
	
	
	
	
	
	

}
