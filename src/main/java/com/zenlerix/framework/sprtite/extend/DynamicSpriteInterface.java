package com.zenlerix.framework.sprtite.extend;

import com.wiyun.engine.opengl.Texture2D;

/**
 * 动态吧的精灵
 * 
 */
public interface DynamicSpriteInterface {

	/**
	 * 创建动态纹理
	 */
	public Texture2D initDynamicTex();

	/**
	 * 保存动态纹理
	 */
	public void saveDynamicTex();

	/**
	 * 恢复动态纹理
	 */
	public void restoreDynamicTex();

	/**
	 * 暂停，释放内存
	 */
	public void pasueDynamicTex();
	
	/**
	 * 开始渲染
	 * 
	 * @param positionX
	 * @param positionY
	 */
	public void startRender(float positionX, float positionY);

}
