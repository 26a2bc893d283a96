// Stand-in for the 2D engine's nine-patch sprite (com.wiyun.engine): a texture stretched to any
// content size, which starts as the texture's.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class NinePatchSprite extends Node {
	private NinePatchSprite(Texture2D tex) {
		setContentSize(tex.getWidth(), tex.getHeight());
	}

	/**
	 * patchRect is ignored here; the engine stretches the texture by it.
	 */
	public static NinePatchSprite make(Texture2D tex, WYRect patchRect) {
		return new NinePatchSprite(tex);
	}
}
