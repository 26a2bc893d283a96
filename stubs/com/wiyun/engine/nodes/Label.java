// Stand-in for the 2D engine's text label (com.wiyun.engine): keeps its text, font size and line
// width; its content size is an estimate from them. Colour and font are taken and not kept.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor3B;

public class Label extends Node {
	private String text;
	private float fontSize;
	private float lineWidth;

	private Label(String text, float fontSize, float lineWidth) {
		this.fontSize = fontSize;
		this.lineWidth = lineWidth;
		setText(text);
	}

	public static Label make(String text) {
		return new Label(text, 24, 0);
	}

	public static Label make(String text, float fontSize) {
		return new Label(text, fontSize, 0);
	}

	/**
	 * Font path, isFile and alignment are ignored here; the engine renders with them.
	 */
	public static Label make(String text, float fontSize, String fontPath, boolean isFile, float lineWidth, int alignment) {
		return new Label(text, fontSize, lineWidth);
	}

	public void setText(String text) {
		this.text = text;
		float w = (text == null ? 0 : text.length()) * fontSize * 0.55f;
		int lines = lineWidth > 0 && w > lineWidth ? (int) Math.ceil(w / lineWidth) : 1;
		setContentSize(lineWidth > 0 ? Math.min(w, lineWidth) : w, lines * fontSize * 1.2f);
	}

	public String getText() {
		return text;
	}

	public void setColor(WYColor3B color) {
	}

	public void setFontPath(String path, boolean isFile) {
	}
}
