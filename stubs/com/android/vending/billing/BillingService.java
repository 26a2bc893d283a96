// Stand-in for the app store's in-app billing service: no store is reached, so nothing is owned
// and every purchase fails as billing unavailable; only a test may mark an item owned.
package com.android.vending.billing;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class BillingService {
	public static final int RESULT_OK = 0;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;

	public interface OnPurchaseFinishedListener {
		void onPurchaseFinished(String sku, int response);
	}

	private static final LinkedHashSet<String> owned = new LinkedHashSet<String>();

	/**
	 * The answer comes later on the main thread, as the store's would.
	 */
	public static void purchase(final String sku, final OnPurchaseFinishedListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onPurchaseFinished(sku, RESULT_BILLING_UNAVAILABLE);
			}
		});
	}

	/**
	 * Ids of the items the user owns.
	 */
	public static synchronized ArrayList<String> getPurchases() {
		return new ArrayList<String>(owned);
	}

	/**
	 * For tests only: marks the item owned or not, as an earlier purchase or a refund would.
	 */
	public static synchronized void setOwned(String sku, boolean isOwned) {
		if (isOwned) {
			owned.add(sku);
		} else {
			owned.remove(sku);
		}
	}
}
