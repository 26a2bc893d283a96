package com.zenlerix.framework.app.iap;

import java.util.HashSet;

/**
 * A decoration category that has locked items; InAppBilling.getCategory makes it.
 */
public class Category {

	private String name;
	private HashSet<Integer> lockedPositions;

	/**
	 * Package-private. Only InAppBilling.getCategory makes one, always with at least one locked
	 * position.
	 */
	Category(String name, HashSet<Integer> lockedPositions) {
		this.name = name;
		this.lockedPositions = lockedPositions;
	}

	/**
	 * Locked items become free once the category's own item, named like the category, is bought.
	 */
	public boolean isFree(int position) {
		// A position outside the locked set is free whether or not anything is bought.
		return !lockedPositions.contains(position) || InAppBilling.isOwned(name);
	}
}
