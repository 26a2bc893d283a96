// Stand-in for the 2D engine's sprite (com.wiyun.engine): a node showing a texture; its content
// size is the texture's (or the given rectangle's) size.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYBlendFunc;
import com.wiyun.engine.types.WYRect;

public class Sprite extends Node {
	private Texture2D texture;

	public Sprite(Texture2D tex) {
		setTexture(tex);
	}

	public Sprite(Texture2D tex, WYRect rect) {
		texture = tex;
		setContentSize(rect.size.width, rect.size.height);
	}

	public static Sprite make(Texture2D tex) {
		return new Sprite(tex);
	}

	public static Sprite from_3(int pointer) {
		return (Sprite) find(pointer);
	}

	public void setTexture(Texture2D tex) {
		texture = tex;
		if (tex != null)
			setContentSize(tex.getWidth(), tex.getHeight());
	}

	public Texture2D getTexture() {
		return texture;
	}

	/**
	 * Ignored here; the engine's sprite blends with it.
	 */
	public void setBlendFunc(WYBlendFunc blendFunc) {
	}
}
