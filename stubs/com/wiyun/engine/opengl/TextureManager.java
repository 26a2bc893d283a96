// Stand-in for the 2D engine's texture cache (com.wiyun.engine): textures by asset path.
package com.wiyun.engine.opengl;

import java.util.HashMap;

/**
 * Shared map that Texture2D.make reads and fills while holding this instance's lock.
 */
public class TextureManager {
	private static final TextureManager instance = new TextureManager();
	private final HashMap<String, Texture2D> textures = new HashMap<String, Texture2D>();

	public static TextureManager getInstance() {
		return instance;
	}

	synchronized Texture2D cached(String path) {
		return textures.get(path);
	}

	synchronized void cache(Texture2D tex) {
		textures.put(tex.getPath(), tex);
	}

	public synchronized void removeTexture(Texture2D tex, boolean permanent) {
		if (tex != null && tex.getPath() != null && textures.get(tex.getPath()) == tex)
			textures.remove(tex.getPath());
	}

	public synchronized void removeAllTextures() {
		textures.clear();
	}
}
