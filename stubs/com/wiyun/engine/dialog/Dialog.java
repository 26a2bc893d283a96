// Stand-in for the 2D engine's modal dialog (com.wiyun.engine): a window-sized layer shown above
// the running scene that takes every touch while it shows. It holds a background, a content
// node and rows of buttons (one or two a row) below the content, each with its label on it. A
// button with a selector calls it; one without dismisses the dialog. Dismissed, it lets go of its
// buttons and labels, so that the next dialog can take them.
package com.wiyun.engine.dialog;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class Dialog extends ColorLayer {
	private static final float ROW_HEIGHT = 100, COLUMN_OFFSET = 100;
	private Node background, content;
	private float paddingLeft, paddingTop, paddingRight, paddingBottom;
	private int rows;
	private final ArrayList<Node> placed = new ArrayList<Node>();

	private Dialog() {
		super(new WYColor4B(0, 0, 0, 128));
		setTouchEnabled(true);
	}

	public static Dialog make_3() {
		return new Dialog();
	}

	public void setBackground(Node background) {
		if (this.background != null)
			removeChild(this.background, true);
		this.background = background;
		addChild(background, 0);
		layout();
	}

	public void setBackgroundPadding(float left, float top, float right, float bottom) {
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
		layout();
	}

	public void setContent(Node content) {
		if (this.content != null)
			removeChild(this.content, true);
		this.content = content;
		addChild(content, 1);
		layout();
	}

	public Node getContent() {
		return content;
	}

	/** Dialogs show at once here, so the transition is not kept. */
	public void setTransition(DialogPopupTransition transition) {
	}

	public void addButton(Button button, Label label, TargetSelector selector) {
		float y = rowY(rows++);
		place(button, label, selector, getWidth() / 2, y);
		layout();
	}

	public void addTwoColumnsButton(Button button1, Label label1, TargetSelector selector1, Button button2, Label label2,
			TargetSelector selector2) {
		float y = rowY(rows++);
		place(button1, label1, selector1, getWidth() / 2 - COLUMN_OFFSET, y);
		place(button2, label2, selector2, getWidth() / 2 + COLUMN_OFFSET, y);
		layout();
	}

	private float rowY(int row) {
		return getHeight() / 2 - 70 - row * ROW_HEIGHT;
	}

	private void place(Button button, Label label, TargetSelector selector, float x, float y) {
		button.setClickSelector(selector != null ? selector : new TargetSelector(this, "dismiss(boolean)", new Object[] { true }));
		button.setAnchor(0.5f, 0.5f);
		button.setPosition(x, y);
		button.setVisible(true);
		button.setEnabled(true);
		addChild(button, 2);
		placed.add(button);
		if (label != null) {
			label.setPosition(x, y);
			addChild(label, 3);
			placed.add(label);
		}
	}

	/** The background is centred around the content and the buttons, padding included. */
	private void layout() {
		float cx = getWidth() / 2, cy = getHeight() / 2;
		if (content != null)
			content.setPosition(cx, cy + 40);
		if (background != null) {
			float contentHeight = content == null ? 0 : content.getHeight();
			float contentWidth = content == null ? 0 : content.getWidth();
			float w = Math.max(contentWidth, 2 * COLUMN_OFFSET + 100) + paddingLeft + paddingRight;
			float h = contentHeight + 110 + rows * ROW_HEIGHT + paddingTop + paddingBottom;
			background.setContentSize(Math.max(w, background.getWidth()), Math.max(h, background.getHeight()));
			background.setPosition(cx, cy + 40 + contentHeight / 2 + paddingTop - h / 2);
		}
	}

	/** Shows the dialog above the running scene. */
	public void show(boolean animated) {
		Director.getInstance().getRunningScene().addChild(this, Integer.MAX_VALUE);
	}

	public void dismiss(boolean animated) {
		for (Node node : placed)
			removeChild(node, false);
		placed.clear();
		removeFromParent(true);
	}

	public boolean isShowing() {
		return getParent() != null;
	}

	/** Modal: takes every touch that no button of the dialog took. */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}
}
