/*
 * Builds sprites whose displayed texture is an off-screen render target, keeps each one in a
 * shared list, and passes pause and resume to all of them. Each create call measures the source,
 * makes a RenderTexture of that size, builds the subclass chosen by the type code, and wires the
 * source, brush texture and render target into it. It then has the sprite draw its first texture,
 * flips it vertically and registers it, which also saves that texture. pasue and resume walk the
 * list so each registered sprite can release and rebuild its texture, and deleteDynamicSprite
 * takes a sprite out of the list and removes its three textures from the TextureManager.
 */
package com.zenlerix.framework.sprtite.extend;

import android.util.Log;

import com.zenlerix.framework.app.base.BaseApplication;
import com.wiyun.engine.nodes.RenderTexture;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

import java.util.ArrayList;

public class DynamicSpriteFactory {
	/**
	 * Type codes for both createDynamicSprite overloads; the overload taking a Sprite handles only
	 * the first three.
	 */
	public static final int DYNAMIC_EAT = 1;
	public static final int DYNAMIC_DAUB = 2;
	public static final int DYNAMIC_DRINK = 3;
	public static final int DYNAMIC_SHADE = 4;
	/**
	 * 精灵集合
	 */
	public ArrayList<DynamicSpriteInterface> sprites = new ArrayList<DynamicSpriteInterface>();

	/**
	 * Used only by deleteDynamicSprite, to drop the textures of a removed sprite.
	 */
	public TextureManager tm = TextureManager.getInstance();
	public static DynamicSpriteFactory instance;

	protected DynamicSpriteFactory() {
	}

	public static DynamicSpriteFactory getInstance() {
		// Created on first use; because the field is public, callers can replace or clear it.
		if (instance == null) {
			instance = new DynamicSpriteFactory();
		}
		return instance;
	}

	/**
	 * 创建吧动态精灵
	 * 
	 * @param src_tex
	 *            被渲染的纹理
	 * @param render_tex
	 *            渲染画笔纹理
	 * @param type
	 *            吧类型
	 * @param positionX
	 * @param positionY
	 * @param anchorX
	 * @param anchorY
	 * @return
	 */
	public DynamicSprite createDynamicSprite(Texture2D src_tex,
			Texture2D render_tex, int type, float positionX, float positionY,
			float anchorX, float anchorY) {
		DynamicSprite sprite = null;
		// Sizes are truncated to int, so a width of 100.7 gives a 100-pixel render target, and the
		// dynamic texture gets the source texture's size.
		int tex_width = (int) src_tex.getWidth();
		int tex_height = (int) src_tex.getHeight();
		if (BaseApplication.DEBUG_INFO) {
			Log.d("createDynamicSprite++动态纹理的宽高++", "宽：" + tex_width + "  高："
					+ tex_height);
		}
		// A render target is made before the type is checked, so an unknown type code still makes
		// one and then returns null.
		RenderTexture mrt = RenderTexture.make(tex_width, tex_height);
		switch (type) {
		case DYNAMIC_EAT:
			sprite = new EatSprite(src_tex);
			sprite.setRender_tex(render_tex);
			sprite.setRenderTexture(mrt);
			sprite.setDynamic_width(tex_width);
			sprite.setDynamic_height(tex_height);
			// initDynamicTex draws into the render target with the brush texture, so the setters
			// above must run first.
			sprite.setTexture(sprite.initDynamicTex());
			sprite.setFlipY(true);
			// Registration comes last, so saveDynamicTex stores the texture that was just drawn.
			registerDynamicSprite(sprite);
			break;
		case DYNAMIC_DAUB:
			sprite = new DaubSprite(src_tex);
			sprite.setRender_tex(render_tex);
			sprite.setRenderTexture(mrt);
			sprite.setDynamic_width(tex_width);
			sprite.setDynamic_height(tex_height);
			sprite.setTexture(sprite.initDynamicTex());
			sprite.setFlipY(true);
			registerDynamicSprite(sprite);
			break;
		case DYNAMIC_DRINK:
			sprite = new DrinkSprite(src_tex);
			sprite.setRender_tex(render_tex);
			sprite.setRenderTexture(mrt);
			sprite.setDynamic_width(tex_width);
			sprite.setDynamic_height(tex_height);
			sprite.setTexture(sprite.initDynamicTex());
			sprite.setFlipY(true);
			registerDynamicSprite(sprite);
			break;
		case DYNAMIC_SHADE:
			sprite = new ShadeSprite(src_tex);
			sprite.setRender_tex(render_tex);
			sprite.setRenderTexture(mrt);
			sprite.setDynamic_width(tex_width);
			sprite.setDynamic_height(tex_height);
			((ShadeSprite) sprite).setPositionXY(positionX, positionY);
			((ShadeSprite) sprite).setAnchorXY(anchorX, anchorY);
			// ShadeSprite places its brush inside initDynamicTex, so setPositionXY and setAnchorXY
			// must come before this call.
			sprite.setTexture(sprite.initDynamicTex());
			sprite.setFlipY(true);
			registerDynamicSprite(sprite);
			break;
		}
		return sprite;
	}
	
	/**
	 * 创建吧动态精灵
	 * 
	 * @param src
	 *            被渲染的精灵
	 * @param render_tex
	 *            渲染画笔纹理
	 * @param type
	 *            吧类型
	 * @return
	 */
	public DynamicSprite createDynamicSprite(Sprite src, Texture2D render_tex, int type) {
		DynamicSprite sprite = null;
		// This overload sizes the render target from the sprite's own width and height, not from
		// its texture.
		int tex_width = (int) src.getWidth();
		int tex_height = (int) src.getHeight();
		if (BaseApplication.DEBUG_INFO) {
			Log.d("createDynamicSprite++动态纹理的宽高++", "宽：" + tex_width + "  高："
					+ tex_height);
		}
		RenderTexture mrt = RenderTexture.make(tex_width, tex_height);
		// There is no DYNAMIC_SHADE case here, so that type, like any unknown code, returns null.
		switch (type) {
		case DYNAMIC_EAT:
			sprite = new EatSprite(src.getTexture());
			sprite.setRender_tex(render_tex);
			sprite.setRenderTexture(mrt);
			sprite.setDynamic_width(tex_width);
			sprite.setDynamic_height(tex_height);
			// The Sprite overload of initDynamicTex draws the given sprite itself into the render
			// target.
			sprite.setTexture(((EatSprite) sprite).initDynamicTex(src));
			sprite.setFlipY(true);
			registerDynamicSprite(sprite);
			break;
		case DYNAMIC_DAUB:
			sprite = new DaubSprite(src.getTexture());
			sprite.setRender_tex(render_tex);
			sprite.setRenderTexture(mrt);
			sprite.setDynamic_width(tex_width);
			sprite.setDynamic_height(tex_height);
			sprite.setTexture(((DaubSprite) sprite).initDynamicTex(src));
			sprite.setFlipY(true);
			registerDynamicSprite(sprite);
			break;
		case DYNAMIC_DRINK:
			sprite = new DrinkSprite(src.getTexture());
			sprite.setRender_tex(render_tex);
			sprite.setRenderTexture(mrt);
			sprite.setDynamic_width(tex_width);
			sprite.setDynamic_height(tex_height);
			sprite.setTexture(((DrinkSprite) sprite).initDynamicTex(src));
			sprite.setFlipY(true);
			registerDynamicSprite(sprite);
			break;
		}
		return sprite;
	}

	/**
	 * The contains check keeps the list free of duplicates, but the texture is saved on every
	 * call, so registering again refreshes the saved copy.
	 */
	public void registerDynamicSprite(DynamicSpriteInterface sprite) {
		if (!sprites.contains(sprite)) {
			sprites.add(sprite);
		}
		sprite.saveDynamicTex();
	}

	/**
	 * Returns false if the sprite was never registered.
	 */
	public boolean unRegisterDynamicSprite(DynamicSpriteInterface sprite) {
		return sprites.remove(sprite);
	}
	
	/**
	 * Each registered sprite rebuilds its texture; resume only calls this.
	 */
	public void restoreDynamicSprite(){
		for (DynamicSpriteInterface sprite : sprites) {
			sprite.restoreDynamicTex();
		}
	}
	
	public void resume(){
		restoreDynamicSprite();
	}
	
	public void deleteDynamicSprite(DynamicSprite sprite) {
		// 删除吧类型 删除src纹理，删除render纹理，删除精灵动态纹理
		if (null != sprite) {
			// The sprite is unregistered before its textures go, so a later resume or pause skips
			// it.
			unRegisterDynamicSprite(sprite);
			tm.removeTexture(sprite.getSrc_tex(), false);
			tm.removeTexture(sprite.getRender_tex(), false);
			tm.removeTexture(sprite.getTexture(), true);
		}
	}

	/**
	 * Each registered sprite releases its dynamic texture; resume must run before they are drawn
	 * again.
	 */
	public void pasue() {
		for (DynamicSpriteInterface sprite : sprites) {
			sprite.pasueDynamicTex();
		}
	}
	
}
