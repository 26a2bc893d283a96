/*
 * Keeps a stack of layers and switches between them. addLayer pushes a layer and either removes or
 * hides the current one. preLayer pops the current layer and reshows the one below. It also
 * registers with the Director so finished screen captures reach the current layer.
 */
package com.zenlerix.framework.scene;

import com.zenlerix.framework.layers.BaseLayer;
import com.wiyun.engine.nodes.Director;

import java.util.ArrayList;

/**
 * application scene
 */
public class GameScene extends BaseScene implements
		Director.IDirectorLifecycleListener {
	public ArrayList<BaseLayer> layers = new ArrayList<BaseLayer>();
	public int currentLayerIndex;

	public GameScene(BaseLayer firstLayer) {
		this.currentLayer = firstLayer;
		if (!layers.contains(firstLayer)) {
			layers.add(firstLayer);
		}
		currentLayerIndex = layers.indexOf(firstLayer);

		addChild(currentLayer);
		Director.getInstance().addLifecycleListener(this);
	}

	@Override
	protected boolean onBackButton() {
		return super.onBackButton();
	}

	/**
	 * Example: layers [A, B] with B current. addLayer(C, true) gives [A, C] at index 1, while
	 * addLayer(C, false) gives [A, B, C] at index 2 with B hidden. A layer already in the list is
	 * not added twice and keeps its position.
	 */
	public void addLayer(BaseLayer layer, boolean isRemoveOld) {
		if (currentLayer != null) {
			if (isRemoveOld) {// 删除旧层
				removeChild(currentLayer, false);
				currentLayer.onRemoved();
				layers.remove(currentLayer);
			} else {// 否则只是隐藏
				currentLayer.setVisible(false);
				currentLayer.onHide();
			}
		}
		currentLayer = layer;
		if (!layers.contains(layer)) {
			layers.add(layer);
		}
		currentLayerIndex = layers.indexOf(layer);
		addChild(currentLayer);
		currentLayer.resume(false);
	}

	/**
	 * From [A, B] at index 1 this leaves [A] at index 0 with A shown again. At index 0 the list
	 * empties, the index becomes -1 and currentLayer is left unchanged.
	 */
	public void preLayer() {
		BaseLayer removeLayer = layers.remove(currentLayerIndex);
		removeChild(removeLayer, true);
		removeLayer.onRemoved();
		currentLayerIndex--;
		if (currentLayerIndex >= 0) {
			this.currentLayer = layers.get(currentLayerIndex);
			if (currentLayer != null) {
				currentLayer.setVisible(true);
				currentLayer.onReAdd();
			}
		}
	}

	@Override
	public void onDirectorEnded() {
	}

	@Override
	public void onDirectorPaused() {
	}

	@Override
	public void onDirectorResumed() {
	}

	@Override
	public void onDirectorScreenCaptured(String filePath) {
		currentLayer.completeScreenShot(filePath);
	}

	@Override
	public void onSurfaceChanged(int width, int height) {
	}

	@Override
	public void onSurfaceCreated() {
	}

	@Override
	public void onSurfaceDestroyed() {
	}
}
