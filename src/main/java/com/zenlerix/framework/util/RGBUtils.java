/*
 * Makes a tinted clone of a texture: a YUV-to-RGB matrix is combined with one that ignores input
 * color and sets each channel to a constant from the array.
 */
package com.zenlerix.framework.util;

import com.wiyun.engine.filters.ColorMatrix;
import com.wiyun.engine.filters.ColorMatrixColorFilter;
import com.wiyun.engine.opengl.Texture2D;

public class RGBUtils {

	public static Texture2D applyRGB(Texture2D texture,float[] RGBArray)
	{
		final ColorMatrix colorMatrix = ColorMatrix.make();
		colorMatrix.setYUV2RGB();
		adjustRGB(colorMatrix,RGBArray);
		final ColorMatrixColorFilter colorMatrixFilter= ColorMatrixColorFilter.make(colorMatrix);

		Texture2D tex;
		// The clone, not the argument, gets the filter and is returned.
		tex = texture.clone(1);
		tex.loadTexture();
		tex.setColorFilter(colorMatrixFilter);
		tex.applyFilter();
		tex.loadTexture();
		return tex;
	}
	private static void adjustRGB(ColorMatrix cm,float[] RGBArray) {
		if(RGBArray== null || RGBArray.length < 3)
			return;
		// Values are on a 0..255 scale, e.g. {255, 128, 0} gives offsets 1.0, about 0.502 and 0.
		float red = RGBArray[0]/255;
		float green = RGBArray[1]/255;
		float blue = RGBArray[2]/255;
		float[] mat =  new float[]
				{
						0f,0f, 0f, 0, red,
						0f,0f, 0f, 0, green,
						0f,0f, 0f, 0, blue,
						0f,0f, 0f, 1f,0f 
				};
		cm.postConcat(ColorMatrix.make(mat));
	}
}
