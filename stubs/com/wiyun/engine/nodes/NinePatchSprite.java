// Stand-in for the 2D engine's nine-patch sprite (com.wiyun.engine): a texture stretched to any
// content size; the stretch rectangle is kept.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class NinePatchSprite extends Node {
	private final Texture2D texture;
	private final WYRect patchRect;

	private NinePatchSprite(Texture2D tex, WYRect patchRect) {
		texture = tex;
		this.patchRect = patchRect;
		setContentSize(tex.getWidth(), tex.getHeight());
	}

	public static NinePatchSprite make(Texture2D tex, WYRect patchRect) {
		return new NinePatchSprite(tex, patchRect);
	}

	public Texture2D getTexture() {
		return texture;
	}
}
