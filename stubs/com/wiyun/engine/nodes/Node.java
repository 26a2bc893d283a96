// Stand-in for the 2D engine's scene-graph node (com.wiyun.engine). It keeps the tree, the
// geometry (y up, a child's position is in its parent's space from the parent's bottom-left
// corner), the flags that decide whether touches reach it, and its actions and schedules, which
// the Director advances while the node is in the running scene. It draws nothing.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Node extends BaseWYObject {
	private static int arrivals = 0;
	private static final Comparator<Node> DRAW_ORDER = new Comparator<Node>() {
		@Override
		public int compare(Node a, Node b) {
			return a.zOrder != b.zOrder ? Integer.compare(a.zOrder, b.zOrder) : Integer.compare(a.arrival, b.arrival);
		}
	};

	private Node parent;
	private final ArrayList<Node> children = new ArrayList<Node>();
	private int zOrder, tag = -1, arrival;
	private float x, y, anchorX = 0.5f, anchorY = 0.5f, width, height, scaleX = 1, scaleY = 1;
	private boolean relativeAnchorPoint = true, visible = true, enabled = true, touchEnabled;
	private int touchPriority;
	private boolean running;
	private INodeVirtualMethods virtualMethods;
	private final ArrayList<Action> actions = new ArrayList<Action>();
	private final ArrayList<Schedule> schedules = new ArrayList<Schedule>();

	private static class Schedule {
		final TargetSelector selector;
		final float interval;
		final boolean once;
		float elapsed;

		Schedule(TargetSelector selector, float interval, boolean once) {
			this.selector = selector;
			this.interval = interval;
			this.once = once;
		}
	}

	protected Node() {
	}

	public static Node from(int pointer) {
		return (Node) find(pointer);
	}

	// ---- tree ----

	public void addChild(Node child) {
		addChild(child, child.zOrder);
	}

	public void addChild(Node child, int z) {
		addChild(child, z, child.tag);
	}

	/** A node that has a parent stays with it: remove it first to hand it on. */
	public void addChild(Node child, int z, int tag) {
		if (child.parent != null)
			return;
		child.zOrder = z;
		child.tag = tag;
		child.arrival = ++arrivals;
		child.parent = this;
		children.add(child);
		Collections.sort(children, DRAW_ORDER);
		if (running)
			child.enter();
	}

	/** Cleanup stops the node's actions and schedules; the node itself stays usable. */
	public void removeChild(Node child, boolean cleanup) {
		if (child == null || child.parent != this)
			return;
		children.remove(child);
		child.parent = null;
		if (child.running)
			child.exit();
		if (cleanup)
			child.cleanup();
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node child : new ArrayList<Node>(children))
			removeChild(child, cleanup);
	}

	public void removeFromParent(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	void cleanup() {
		actions.clear();
		schedules.clear();
		for (Node child : new ArrayList<Node>(children))
			child.cleanup();
	}

	/** The children in draw order: lower z first, then in order of arrival. */
	public ArrayList<Node> getChildren() {
		return new ArrayList<Node>(children);
	}

	public Node getChild(int tag) {
		for (Node child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public Node getParent() {
		return parent;
	}

	public void reorderChild(Node child, int z) {
		if (child.parent == this) {
			child.zOrder = z;
			Collections.sort(children, DRAW_ORDER);
		}
	}

	/** The child is drawn last among the children of its z order. */
	public void bringToFront(Node child) {
		if (child.parent == this) {
			child.arrival = ++arrivals;
			Collections.sort(children, DRAW_ORDER);
		}
	}

	public void setZOrder(int z) {
		if (parent != null)
			parent.reorderChild(this, z);
		else
			zOrder = z;
	}

	public int getZOrder() {
		return zOrder;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	// ---- enter and exit ----

	public void setJavaVirtualMethods(INodeVirtualMethods methods) {
		virtualMethods = methods;
	}

	void enter() {
		running = true;
		if (virtualMethods != null)
			virtualMethods.jOnEnter();
		for (Node child : new ArrayList<Node>(children))
			if (child.parent == this && !child.running)
				child.enter();
		if (virtualMethods != null)
			virtualMethods.jOnEnterTransitionDidFinish();
	}

	void exit() {
		for (Node child : new ArrayList<Node>(children))
			if (child.running)
				child.exit();
		running = false;
		if (virtualMethods != null)
			virtualMethods.jOnExit();
	}

	public boolean isRunning() {
		return running;
	}

	// ---- geometry ----

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint p) {
		setPosition(p.x, p.y);
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public float getAnchorX() {
		return anchorX;
	}

	public float getAnchorY() {
		return anchorY;
	}

	/** The anchor point in the node's own space. */
	public float getAnchorPointX() {
		return anchorX * width;
	}

	public float getAnchorPointY() {
		return anchorY * height;
	}

	/** When false (a layer's default) the position places the node's bottom-left corner. */
	public void setRelativeAnchorPoint(boolean relative) {
		relativeAnchorPoint = relative;
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setFlipY(boolean flip) {
	}

	/** A point of this node's space in its parent's space. */
	private WYPoint toParent(float lx, float ly) {
		float ax = relativeAnchorPoint ? anchorX * width : 0;
		float ay = relativeAnchorPoint ? anchorY * height : 0;
		return new WYPoint(x + (lx - ax) * scaleX, y + (ly - ay) * scaleY);
	}

	public WYPoint convertToWorldSpace(float lx, float ly) {
		WYPoint p = new WYPoint(lx, ly);
		for (Node n = this; n != null; n = n.parent)
			p = n.toParent(p.x, p.y);
		return p;
	}

	/** The node's position in world space. */
	public WYPoint getAbsolutePosition() {
		return parent == null ? new WYPoint(x, y) : parent.convertToWorldSpace(x, y);
	}

	public WYRect getBoundingBox() {
		WYPoint a = toParent(0, 0), b = toParent(width, height);
		return rect(a, b);
	}

	public WYRect getBoundingBoxRelativeToWorld() {
		WYPoint a = convertToWorldSpace(0, 0), b = convertToWorldSpace(width, height);
		return rect(a, b);
	}

	private static WYRect rect(WYPoint a, WYPoint b) {
		return WYRect.make(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
	}

	// ---- flags ----

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public void setTouchPriority(int priority) {
		touchPriority = priority;
	}

	public int getTouchPriority() {
		return touchPriority;
	}

	/** Layers take touches anywhere; other nodes only inside their bounding box. */
	boolean hit(float wx, float wy) {
		return getBoundingBoxRelativeToWorld().containsPoint(wx, wy);
	}

	// ---- drawing ----

	/** Nothing is drawn; a render target that is open records the visit. */
	public void visit() {
		// Unlike the engine's visit, the children are not visited, so only this node is recorded.
		RenderTexture target = RenderTexture.current;
		if (target != null)
			target.record(this);
	}

	// ---- touches: a handler returns true to keep the touch ----

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesCancelled(MotionEvent event) {
		return false;
	}

	// ---- time ----

	public void runAction(Action action) {
		actions.add(action);
		action.start(this);
	}

	public void stopAllActions() {
		actions.clear();
	}

	public void schedule(TargetSelector selector) {
		schedule(selector, 0);
	}

	public void schedule(TargetSelector selector, float interval) {
		schedules.add(new Schedule(selector, interval, false));
	}

	public void scheduleOnce(TargetSelector selector) {
		scheduleOnce(selector, 0);
	}

	public void scheduleOnce(TargetSelector selector, float delay) {
		schedules.add(new Schedule(selector, delay, true));
	}

	public void unschedule(TargetSelector selector) {
		for (Schedule s : new ArrayList<Schedule>(schedules))
			if (s.selector == selector)
				schedules.remove(s);
	}

	/** One frame of this node's actions and schedules. */
	void tick(float dt) {
		for (Action action : new ArrayList<Action>(actions)) {
			if (actions.contains(action) && action.step(dt)) {
				actions.remove(action);
				action.finish();
			}
		}
		for (Schedule s : new ArrayList<Schedule>(schedules)) {
			if (!schedules.contains(s))
				continue;
			s.elapsed += dt;
			if (s.elapsed >= s.interval) {
				float elapsed = s.elapsed;
				s.elapsed = 0;
				if (s.once)
					schedules.remove(s);
				s.selector.invoke(elapsed);
			}
		}
	}
}
