/*
 * Builds a color matrix from three values and filters the given texture in place, returning that
 * same texture.
 */
package com.zenlerix.framework.util;

import com.wiyun.engine.filters.ColorMatrix;
import com.wiyun.engine.filters.ColorMatrixColorFilter;
import com.wiyun.engine.opengl.Texture2D;

public class HSVUtils { 
	public static  Texture2D applyHSB(Texture2D texture,float[] hsvArray)
	{
		 final ColorMatrix colorMatrix = ColorMatrix.make();
		 // Each value is truncated to int, e.g. 12.7 becomes 12, before HSBUtils clamps hue and
		 // saturation.
		 HSBUtils.adjustHue(colorMatrix,(int) hsvArray[0]);
		 HSBUtils.adjustSaturation(colorMatrix,(int) hsvArray[1]);
		 HSBUtils.adjustBrightness(colorMatrix,(int) hsvArray[2]);

         ColorMatrixColorFilter colorMatrixFilter= ColorMatrixColorFilter.make(colorMatrix);
         texture.setColorFilter(colorMatrixFilter);
         texture.applyFilter();
         return texture;
	}
}
