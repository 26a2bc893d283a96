/*
 * Orders EatSpriteInfo objects by ascending zOrder through one shared comparator instance.
 */
package com.zenlerix.framework.util;

import com.zenlerix.framework.sprtite.extend.EatSpriteInfo;

import java.util.Comparator;

public class EatSpriteCompare implements Comparator<EatSpriteInfo>
{
	public static EatSpriteCompare instance = new EatSpriteCompare();
	
	private EatSpriteCompare(){} 
	
	@Override
	public int compare(EatSpriteInfo lhs, EatSpriteInfo rhs) {
		// Returns the zOrder difference, e.g. 3 against 5 gives -2, so the lower zOrder sorts
		// first.
		return lhs.getzOrder() - rhs.getzOrder();
	}
	
	public static EatSpriteCompare getInstance(){
		return instance;
	}

}
