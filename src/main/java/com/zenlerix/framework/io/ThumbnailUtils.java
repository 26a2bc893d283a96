package com.zenlerix.framework.io;

import android.graphics.Bitmap;

public class ThumbnailUtils {

	/**
	 * Scales and crops the bitmap to the size from its centre; with recycle set the source bitmap is
	 * recycled unless it is returned itself.
	 */
	public static Bitmap extractThumbnail(Bitmap source, int width, int height, boolean recycle) {
		// Wraps the platform method, turning the flag into OPTIONS_RECYCLE_INPUT; 0 keeps the
		// source bitmap.
		return android.media.ThumbnailUtils.extractThumbnail(source, width, height,
				recycle ? android.media.ThumbnailUtils.OPTIONS_RECYCLE_INPUT : 0);
	}
}
