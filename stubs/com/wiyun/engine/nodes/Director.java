// Stand-in for the 2D engine's Director (com.wiyun.engine). It runs a stack of scenes in the
// activity it is attached to, advances the running scene's actions and schedules with a frame
// tick on the main Looper, hands the attached view's touches and the back key to the scene (a
// drag on a scrollable layer's item scrolls the layer; back closes a shown dialog first),
// maps view pixels to the base size (y up) and writes plain screenshots. It draws nothing.
package com.wiyun.engine.nodes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class Director {
	public interface IDirectorLifecycleListener {
		void onSurfaceCreated();

		void onSurfaceChanged(int width, int height);

		void onSurfaceDestroyed();

		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorEnded();

		void onDirectorScreenCaptured(String path);
	}

	private static final long FRAME_MS = 16;
	private static final Director instance = new Director();

	private Context context;
	private View view;
	private float baseWidth = 480, baseHeight = 800;
	private final ArrayList<Scene> scenes = new ArrayList<Scene>();
	private final ArrayList<IDirectorLifecycleListener> listeners = new ArrayList<IDirectorLifecycleListener>();
	private Handler handler;
	private boolean paused, ticking;
	private long lastTick;
	private Node touched;
	private WYPoint down;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			ticking = false;
			if (paused)
				return;
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastTick) / 1000f;
			lastTick = now;
			Scene scene = getRunningScene();
			if (scene != null && dt > 0)
				advance(scene, dt);
			startTicking();
		}
	};

	public static Director getInstance() {
		return instance;
	}

	/** A new context starts a new session: no scenes, no listeners. */
	public void attachContext(Context context) {
		this.context = context;
		for (Scene s : scenes)
			if (s.isRunning())
				s.exit();
		scenes.clear();
		listeners.clear();
		touched = null;
		paused = false;
		handler = new Handler(Looper.getMainLooper());
		ticking = false;
	}

	public Context getContext() {
		return context;
	}

	public void setBaseSize(int width, int height) {
		baseWidth = width;
		baseHeight = height;
	}

	public WYSize getWindowSize() {
		return new WYSize(baseWidth, baseHeight);
	}

	/** The view's touches go to the running scene. */
	public void attachInView(View view) {
		this.view = view;
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dispatch(event);
				return true;
			}
		});
	}

	/** View pixels to the base size, y up. */
	public WYPoint convertToGL(float x, float y) {
		float w = view != null && view.getWidth() > 0 ? view.getWidth() : baseWidth;
		float h = view != null && view.getHeight() > 0 ? view.getHeight() : baseHeight;
		return new WYPoint(x * baseWidth / w, baseHeight - y * baseHeight / h);
	}

	// ---- scenes ----

	public void runWithScene(Scene scene) {
		for (Scene s : new ArrayList<Scene>(scenes))
			if (s.isRunning())
				s.exit();
		scenes.clear();
		pushScene(scene);
	}

	public void pushScene(Scene scene) {
		Scene old = getRunningScene();
		if (old != null)
			old.exit();
		scenes.add(scene);
		touched = null;
		scene.enter();
		startTicking();
	}

	public void popScene() {
		if (scenes.isEmpty())
			return;
		Scene old = scenes.remove(scenes.size() - 1);
		old.exit();
		old.cleanup();
		touched = null;
		Scene next = getRunningScene();
		if (next != null)
			next.enter();
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	// ---- lifecycle ----

	public void addLifecycleListener(IDirectorLifecycleListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void pause() {
		paused = true;
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners))
			l.onDirectorPaused();
	}

	public void resume() {
		paused = false;
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners))
			l.onDirectorResumed();
		startTicking();
	}

	/**
	 * The back key closes the running scene's top dialog as its Cancel would, or else goes to the
	 * scene; true when it was handled.
	 */
	public boolean onKeyDown(KeyEvent event) {
		Scene scene = getRunningScene();
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || scene == null)
			return false;
		Dialog dialog = topDialog(scene);
		if (dialog == null)
			return scene.onBackButton();
		dialog.dismiss(true);
		return true;
	}

	private static Dialog topDialog(Scene scene) {
		Dialog top = null;
		for (Node child : scene.getChildren())
			if (child instanceof Dialog && child.isVisible())
				top = (Dialog) child;
		return top;
	}

	// ---- time ----

	private void startTicking() {
		if (ticking || paused || handler == null || getRunningScene() == null)
			return;
		ticking = true;
		lastTick = SystemClock.uptimeMillis();
		handler.postDelayed(tick, FRAME_MS);
	}

	private void advance(Node node, float dt) {
		if (!node.isRunning())
			return;
		node.tick(dt);
		for (Node child : node.getChildren())
			if (child.getParent() == node)
				advance(child, dt);
	}

	// ---- touches ----

	private void dispatch(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touched = null;
			Scene scene = getRunningScene();
			if (scene == null)
				return;
			WYPoint p = convertToGL(event.getX(), event.getY());
			down = p;
			Node root = topDialog(scene);
			ArrayList<Node> found = new ArrayList<Node>();
			collect(root != null ? root : scene, p, found);
			Collections.reverse(found);
			Collections.sort(found, (a, b) -> Integer.compare(b.getTouchPriority(), a.getTouchPriority()));
			for (Node n : found) {
				if (n.wyTouchesBegan(event)) {
					touched = n;
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			ScrollableLayer scroller = scrollerOf(touched);
			if (scroller != null && scroller != touched && scroller.isDrag(down, convertToGL(event.getX(), event.getY()))) {
				touched.wyTouchesCancelled(event);
				touched = scroller;
				scroller.startDrag(down);
			}
			if (touched != null)
				touched.wyTouchesMoved(event);
			break;
		case MotionEvent.ACTION_UP:
			if (touched != null)
				touched.wyTouchesEnded(event);
			touched = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (touched != null)
				touched.wyTouchesCancelled(event);
			touched = null;
			break;
		default:
			break;
		}
	}

	/** A touch on a node inside a scrollable layer becomes the layer's once it drags. */
	private static ScrollableLayer scrollerOf(Node node) {
		while (node != null && !(node instanceof ScrollableLayer))
			node = node.getParent();
		return (ScrollableLayer) node;
	}

	/**
	 * The touch handlers under the point in draw order (back to front); a node is reachable only
	 * while it and its parents are visible and enabled.
	 */
	private void collect(Node node, WYPoint p, ArrayList<Node> found) {
		if (!node.isVisible() || !node.isEnabled())
			return;
		ArrayList<Node> children = node.getChildren();
		int i = 0;
		for (; i < children.size() && children.get(i).getZOrder() < 0; i++)
			collect(children.get(i), p, found);
		if (node.isTouchEnabled() && node.hit(p.x, p.y))
			found.add(node);
		for (; i < children.size(); i++)
			collect(children.get(i), p, found);
	}

	// ---- screenshots ----

	public void makeScreenshot(String path) {
		capture(path, baseWidth, baseHeight);
	}

	public void makeScreenshot(String path, Node node) {
		capture(path, node.getWidth(), node.getHeight());
	}

	/** Writes a plain white PNG of the given size to path, then tells the listeners. */
	private void capture(final String path, float width, float height) {
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, (int) width), Math.max(1, (int) height), Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.WHITE);
		File file = new File(path);
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new RuntimeException("screenshot not written to " + path, e);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners))
					l.onDirectorScreenCaptured(path);
			}
		});
	}
}
