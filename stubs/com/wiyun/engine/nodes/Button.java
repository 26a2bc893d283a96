// Stand-in for the 2D engine's button (com.wiyun.engine): a node with normal, selected, disabled
// and focused state nodes; a touch that begins on it and ends on it calls its selector.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	private Node normal, selected, disabled, focused;
	private TargetSelector selector;
	private boolean isSelected, pressed;

	private Button(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		this.normal = normal;
		this.selected = selected;
		this.disabled = disabled;
		this.focused = focused;
		this.selector = selector;
		if (normal != null)
			setContentSize(normal.getWidth(), normal.getHeight());
		setTouchEnabled(true);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused) {
		return new Button(normal, selected, disabled, focused, null);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		return new Button(normal, selected, disabled, focused, selector);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, Object target, String selector) {
		return new Button(normal, selected, disabled, focused, new TargetSelector(target, selector, null));
	}

	public static Button from_2(int pointer) {
		return (Button) find(pointer);
	}

	public void setClickSelector(TargetSelector selector) {
		this.selector = selector;
	}

	/** Replaces the state textures; a null texture leaves that state as it is. */
	public void setTexture(Texture2D normalTex, Texture2D selectedTex, Texture2D disabledTex, Texture2D focusedTex) {
		normal = state(normal, normalTex);
		selected = state(selected, selectedTex);
		disabled = state(disabled, disabledTex);
		focused = state(focused, focusedTex);
		if (normal != null)
			setContentSize(normal.getWidth(), normal.getHeight());
	}

	private static Node state(Node node, Texture2D tex) {
		if (tex == null)
			return node;
		if (node instanceof Sprite) {
			((Sprite) node).setTexture(tex);
			return node;
		}
		return Sprite.make(tex);
	}

	/** The state node shown now. */
	public Node getShownState() {
		if (!isEnabled() && disabled != null)
			return disabled;
		if ((isSelected || pressed) && selected != null)
			return selected;
		return normal;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		pressed = true;
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		boolean click = pressed;
		pressed = false;
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (click && isEnabled() && hit(p.x, p.y) && selector != null)
			selector.invoke();
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		pressed = false;
		return true;
	}
}
