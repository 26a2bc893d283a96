// Stand-in for the 2D engine's dp helper (com.wiyun.engine): dp times the display density.
package com.wiyun.engine.utils;

import com.wiyun.engine.nodes.Director;

public class ResolutionIndependent {
	public static float resolveDp(float dp) {
		return dp * Director.getInstance().getContext().getResources().getDisplayMetrics().density;
	}
}
