/*
 * Keeps a shared helper for loading engine textures from assets. It builds numbered paths from
 * prefix0.png upward under a directory, counting entries with the asset manager, creates textures
 * for them and later removes them through the engine's TextureManager. The single instance is
 * created when the class loads and reads assets from Director's context, so Director must already
 * have one.
 */
package com.zenlerix.framework.util;

import android.content.res.AssetManager;
import android.util.Log;

import com.zenlerix.framework.app.base.BaseApplication;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 
 * 储存小图片，帧动画等。
 * 
 *
 */
public class TextureManagerUtil {
	public static TextureManagerUtil instance = new TextureManagerUtil();
	/**
	 * 清空字符串缓存。
	 */
	public void clearStringCache() {
		// Empties the shared builder so getTexturePathByFile can reuse it for the next path.
		this.stringCache.delete(0, stringCache.length());
	}

	public AssetManager assets;

	public StringBuilder stringCache = new StringBuilder();

	protected TextureManagerUtil() {
		assets = Director.getInstance().getContext().getAssets();
	}

	public static TextureManagerUtil getInstance() {
		return TextureManagerUtil.instance;
	}
	/**
	 * 
	 * @param path 图片的完整路径。
	 * @param cacheList 缓存列表，（可选）
	 */
	public Texture2D createTexture(String path,
			ArrayList<Texture2D> cacheList) {
		final Texture2D textrue = Texture2D.make(path);
		// contains relies on equals, so a texture already in the list is not added twice.
		if (cacheList != null)
			if (!cacheList.contains(textrue))
				cacheList.add(textrue);
		return textrue;
	}
/**
 * 获取某目录下一系列的图片。 例如
 * 传入路径为A0.png---A4.png ,文件路径为rootPath="res/" ，prefixName = "A" ，那么结果会返回A0.png A1.png A2.png
 * A3.png ,A4.png。
 */
	public ArrayList<Texture2D> getTexturesByFile( final String rootPath,
			 final String prefixName) {

		final ArrayList<Texture2D> list = new ArrayList<Texture2D>();
		// The count covers every entry in the directory, whatever its name, e.g. five entries
		// yield indices 0 to 4.
		final int quantity = getFilesQuantity(rootPath);
		for (int i = 0; i < quantity; i++) {
			Texture2D texture = createTexture(rootPath + "/"
					+ prefixName + i + ".png", null);
			if (texture != null) {
				list.add(texture);
			}
		}
		return list;
	}

	public ArrayList<String> getTexturePathByFile(final String rootPath,final String prefixName) {

		final ArrayList<String> list = new ArrayList<String>();
		final int quantity = getFilesQuantity(rootPath);
		for (int i = 0; i < quantity; i++) {
			this.clearStringCache();
			this.stringCache.append(rootPath).append(File.separator).append(prefixName).append(i).append(".png");
			// toString copies the current builder text before it is cleared on the next pass.
			list.add(this.stringCache.toString());
		}
		return list;
	}

	public void recycle(final ArrayList<Texture2D> cacheList,
			boolean permanentDelete) {
		if (cacheList == null) {
			return;
		}
		final TextureManager textureManger = TextureManager
				.getInstance();
		for (Texture2D texture : cacheList) {
			try {
				// A failing removal is logged only when BaseApplication.DEBUG_INFO is set, and the
				// loop continues with the next texture.
				textureManger.removeTexture(texture, permanentDelete);
			} catch (Exception e) {
				if(BaseApplication.DEBUG_INFO) {
					Log.e("recycle", e.toString());
				}
			}
		}
		cacheList.clear();
	}

	public void removeTexture(final Texture2D texture,
			boolean permanentDelete) {
		try {
			TextureManager.getInstance().removeTexture(texture,
					permanentDelete);
		} catch (Exception e) {
			if(BaseApplication.DEBUG_INFO) {
				Log.e("removeTexture", e.toString());
			}
		}
	}
	/**
	 * 获取某assets目录下的文件数量。
	 * @param pathName
	 */
	private int getFilesQuantity(final String pathName)
	{
		int count = 0;
		try {
			// An IOException leaves the count at 0, so callers return empty lists.
			count = this.assets.list(pathName).length;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return count;
	}
}
