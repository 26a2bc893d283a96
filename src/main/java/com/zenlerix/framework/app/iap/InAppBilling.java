package com.zenlerix.framework.app.iap;

import android.util.Log;

import com.android.vending.billing.BillingService;
import com.common.android.LaunchActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.util.ReflectFindResource;
import com.wiyun.engine.nodes.Director;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * In-app purchases through the store's billing service. The category and item lists are string
 * arrays in res/values/arrays.xml, found by name in LaunchActivity.stringArrayClass. An item's id at
 * the store is a prefix, a dot and the item's name (see getFullPackageName).
 */
public class InAppBilling {

	private static final String TAG = "InAppBilling";

	public static interface InAppBillingListener {
		public void IAB_Succeeded();

		/**
		 * Receives the billing response code whenever it is not RESULT_OK.
		 */
		public void IAB_Failed(int errorMsg);
	}

	private static final String CATEGORY_NAMES = "category_names";
	private static final String PACKAGE_NAMES = "package_names";
	/**
	 * A category with locked items lists their positions in the array named this prefix and the
	 * category's name.
	 */
	private static final String LOCKED_PREFIX = "locked_";
	/**
	 * The item that removes the ads.
	 */
	private static final String NO_ADS_PACKAGE = "noads";

	private static InAppBilling mInstance;
	/**
	 * Ids of the items the store says are owned, kept from restore and from completed purchases.
	 */
	private static HashSet<String> ownedPackages = new HashSet<String>();

	private InAppBillingListener mListener;

	public static InAppBilling getInstance() {
		if (mInstance == null) {
			mInstance = new InAppBilling();
		}
		return mInstance;
	}

	private InAppBilling() {
	}

	/**
	 * Only one listener is kept; the last layer to set it gets the answers.
	 */
	public void setIABListener(InAppBillingListener listener) {
		mListener = listener;
	}

	/**
	 * True while the remove-ads item is not owned.
	 */
	public static boolean isShowADs() {
		return !isOwned(NO_ADS_PACKAGE);
	}

	/**
	 * Whether the item of this name is owned under the app's package name.
	 */
	static boolean isOwned(String name) {
		// appPackageName must be set before this is called, as it forms the id that is looked up.
		return ownedPackages.contains(getFullPackageName(BaseApplication.appPackageName, name));
	}

	public static String getFullPackageName(String prefix, String name) {
		// Example: prefix "a.b" and name "noads" give "a.b.noads".
		return prefix + "." + name;
	}

	public static String[] getCategoryNamesFromXML() {
		return getStringArray(CATEGORY_NAMES);
	}

	public String[] getPackageNamesFromXML() {
		return getStringArray(PACKAGE_NAMES);
	}

	/**
	 * Null when the category has no locked items, so all of them are free.
	 */
	public static Category getCategory(String name) {
		// Example: category "toppings" reads the array "locked_toppings"; a missing or empty array
		// means nothing is locked.
		String[] positions = getStringArray(LOCKED_PREFIX + name);
		if (positions == null || positions.length == 0) {
			return null;
		}
		HashSet<Integer> locked = new HashSet<Integer>();
		for (String position : positions) {
			// Entries are trimmed. An entry that is not a number throws NumberFormatException.
			locked.add(Integer.valueOf(position.trim()));
		}
		return new Category(name, locked);
	}

	/**
	 * Asks the store for the item; the answer goes to the listener on the UI thread.
	 */
	public void purchase(String packageName) {
		BillingService.purchase(packageName, new BillingService.OnPurchaseFinishedListener() {
			@Override
			public void onPurchaseFinished(String sku, int response) {
				// Only a RESULT_OK purchase is remembered, under the sku the store returns. A
				// failure leaves ownedPackages as it was.
				if (response == BillingService.RESULT_OK) {
					ownedPackages.add(sku);
					// With no listener set, the result is kept but nobody is told.
					if (mListener != null) {
						mListener.IAB_Succeeded();
					}
				} else if (mListener != null) {
					mListener.IAB_Failed(response);
				}
			}
		});
	}

	/**
	 * Takes what the store says is owned in place of what was known before.
	 */
	public void restore(boolean isDebug) {
		ArrayList<String> purchases = BillingService.getPurchases();
		if (isDebug) {
			Log.i(TAG, "restore: owned " + purchases);
		}
		// Cleared before adding, so an item the store no longer reports stops counting as owned.
		ownedPackages.clear();
		ownedPackages.addAll(purchases);
	}

	/**
	 * Whether the item at this position of the package list can still be bought.
	 */
	public boolean isPackageAvailable(int position) {
		// The package_names array must exist and position must lie inside it.
		return !isOwned(getPackageNamesFromXML()[position]);
	}

	/**
	 * Null when the array is not in the resources.
	 */
	private static String[] getStringArray(String name) {
		int id = ReflectFindResource.getResourceID(LaunchActivity.stringArrayClass, name);
		// ReflectFindResource gives -1 for a name that is not in the class.
		if (id == -1) {
			return null;
		}
		// Needs the Director attached to a context, which BaseActivity.onCreate does first.
		return Director.getInstance().getContext().getResources().getStringArray(id);
	}
}
