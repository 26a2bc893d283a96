// Stand-in for the 2D engine's render target (com.wiyun.engine): it draws nothing but records
// each node visited between beginRender and endRender (its position, in order), and counts the
// buffers saved.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;

public class RenderTexture extends Node {
	static RenderTexture current;
	private final ArrayList<WYPoint> stamps = new ArrayList<WYPoint>();
	private int savedBuffers;

	private RenderTexture(int width, int height) {
		setContentSize(width, height);
	}

	public static RenderTexture make(int width, int height) {
		return new RenderTexture(width, height);
	}

	public void beginRender() {
		current = this;
	}

	public void endRender() {
		if (current == this)
			current = null;
	}

	void record(Node node) {
		stamps.add(new WYPoint(node.getPositionX(), node.getPositionY()));
	}

	/** The positions of the nodes drawn into this target, in order. */
	public ArrayList<WYPoint> getStamps() {
		return new ArrayList<WYPoint>(stamps);
	}

	public void saveBuffer(int x, int y) {
		savedBuffers++;
	}

	public int getSavedBuffers() {
		return savedBuffers;
	}

	/**
	 * Blank here; the engine's texture holds what was rendered.
	 */
	public Texture2D createTexture() {
		return Texture2D.makeBlank(getWidth(), getHeight());
	}

	public Texture2D copyTexture(int width, int height) {
		return Texture2D.makeBlank(width, height);
	}
}
