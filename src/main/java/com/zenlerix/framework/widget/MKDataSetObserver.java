/*
 * Keeps a list of scroll views with no nulls or duplicates, and rebuilds each of them through
 * dateSetChanged when onChanged runs.
 */
package com.zenlerix.framework.widget;

import android.app.Activity;

import com.wiyun.engine.nodes.Director;

import java.util.ArrayList;

class MKDataSetObserver {

	ArrayList<MKScrollView> views = new ArrayList<MKScrollView>();

	public void registerMKScrollView(MKScrollView view) {
		if (view != null) {
			synchronized (views) {
				if (!views.contains(view)) {
					views.add(view);
				}
			}

		}

	}

	public void unregisterMKScrollView(MKScrollView view) {
		if (view != null) {
			synchronized (views) {
				int i = views.indexOf(view);
				if (i != -1) {
					views.remove(i);
				}
			}

		}

	}

	/**
	 * The rebuild is posted to the UI thread, which requires the Director's context to be an
	 * Activity, or the cast fails.
	 */
	public void onChanged() {

		((Activity) Director.getInstance().getContext())
				.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						for (MKScrollView v : views) {
							v.dateSetChanged();
						}

					}
				});

	}

}
