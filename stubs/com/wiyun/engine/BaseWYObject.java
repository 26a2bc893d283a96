// Stand-in for the 2D engine's native-object base (com.wiyun.engine): each object gets a
// "pointer" number, and the engine's from(...) look-ups find the object again by it.
package com.wiyun.engine;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BaseWYObject {
	private static final HashMap<Integer, WeakReference<BaseWYObject>> objects = new HashMap<Integer, WeakReference<BaseWYObject>>();
	private static int nextPointer = 1;
	private final int pointer;

	protected BaseWYObject() {
		synchronized (objects) {
			pointer = nextPointer++;
			objects.put(pointer, new WeakReference<BaseWYObject>(this));
		}
	}

	public int getPointer() {
		return pointer;
	}

	protected static BaseWYObject find(int pointer) {
		synchronized (objects) {
			WeakReference<BaseWYObject> ref = objects.get(pointer);
			return ref == null ? null : ref.get();
		}
	}

	/** Memory is the JVM's here, so releasing only hands the object back. */
	public BaseWYObject autoRelease() {
		return this;
	}

	public BaseWYObject autoRelease(boolean release) {
		return this;
	}
}
