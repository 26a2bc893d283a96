package com.zenlerix.framework.widget;

import java.util.ArrayList;

/**
 * The observers of one adapter. Null is ignored and an observer is kept once.
 */
class MKDateSetObservable {

	private ArrayList<MKDataSetObserver> mObservers = new ArrayList<MKDataSetObserver>();

	public void registerObserver(MKDataSetObserver observer) {
		if (observer != null) {
			synchronized (mObservers) {
				if (!mObservers.contains(observer)) {
					mObservers.add(observer);
				}
			}
		}
	}

	public void unregisterObserver(MKDataSetObserver observer) {
		synchronized (mObservers) {
			// Removing null or an observer that is not registered changes nothing.
			mObservers.remove(observer);
		}
	}

	/**
	 * Tells each observer, which posts its rebuild to the UI thread.
	 */
	public void notifyChanged() {
		synchronized (mObservers) {
			// onChanged runs under the lock while the list is iterated, so an observer must not
			// register or unregister from inside it.
			for (MKDataSetObserver observer : mObservers) {
				observer.onChanged();
			}
		}
	}
}
