// Stand-in for the 2D engine's texture (com.wiyun.engine): keeps the image's path and real size,
// read from the asset or file; it uploads nothing. A missing image fails loudly.
package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.filters.ColorMatrixColorFilter;
import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;

public class Texture2D extends BaseWYObject {
	private final String path;
	private final float width, height;
	private ColorMatrixColorFilter filter;
	private boolean filterApplied;

	private Texture2D(String path, float width, float height) {
		this.path = path;
		this.width = width;
		this.height = height;
	}

	/** An image from the assets; the same path gives the same texture until it is removed. */
	public static Texture2D make(String assetPath) {
		TextureManager tm = TextureManager.getInstance();
		synchronized (tm) {
			Texture2D tex = tm.cached(assetPath);
			if (tex == null) {
				BitmapFactory.Options o = bounds();
				try (InputStream in = Director.getInstance().getContext().getAssets().open(assetPath)) {
					BitmapFactory.decodeStream(in, null, o);
				} catch (IOException | NullPointerException e) {
					throw new IllegalArgumentException("no image in the assets at '" + assetPath + "'", e);
				}
				tex = checked(new Texture2D(assetPath, o.outWidth, o.outHeight));
				tm.cache(tex);
			}
			return tex;
		}
	}

	/** An image file on the device. */
	public static Texture2D makeFile(String filePath) {
		BitmapFactory.Options o = bounds();
		BitmapFactory.decodeFile(filePath, o);
		return checked(new Texture2D(filePath, o.outWidth, o.outHeight));
	}

	/** A blank texture of the given size, as a render target gives. */
	public static Texture2D makeBlank(float width, float height) {
		return new Texture2D(null, width, height);
	}

	private static BitmapFactory.Options bounds() {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		return o;
	}

	private static Texture2D checked(Texture2D tex) {
		if (tex.width <= 0 || tex.height <= 0)
			throw new IllegalArgumentException("not an image: '" + tex.path + "'");
		return tex;
	}

	public String getPath() {
		return path;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setColorFilter(ColorMatrixColorFilter filter) {
		this.filter = filter;
		filterApplied = false;
	}

	public ColorMatrixColorFilter getColorFilter() {
		return filter;
	}

	public void applyFilter() {
		filterApplied = filter != null;
	}

	public boolean isFilterApplied() {
		return filterApplied;
	}

	/** A separate texture of the same image. */
	public Texture2D clone(int copies) {
		return new Texture2D(path, width, height);
	}

	/**
	 * Empty here; the engine uploads the image to OpenGL.
	 */
	public void loadTexture() {
	}
}
