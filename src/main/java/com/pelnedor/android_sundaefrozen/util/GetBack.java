/*
 * Single-method callback interface whose getBack takes no arguments and returns nothing.
 */
package com.pelnedor.android_sundaefrozen.util;

public interface GetBack {
	public void getBack();
}
