// Stand-in for the 2D engine's selector (com.wiyun.engine): calls the named method of its target
// by reflection, e.g. "chooseFlavor(int)" or a bare "loadingEnd", with the given arguments
// converted to the parameter types the selector names.
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final String name;
	private final Class<?>[] types;
	private final Object[] arguments;

	public TargetSelector(Object target, String selector, Object[] arguments) {
		this.target = target;
		this.arguments = arguments;
		int open = selector.indexOf('(');
		if (open < 0) {
			name = selector;
			types = new Class<?>[0];
		} else {
			name = selector.substring(0, open);
			String list = selector.substring(open + 1, selector.indexOf(')')).trim();
			String[] names = list.isEmpty() ? new String[0] : list.split(",");
			types = new Class<?>[names.length];
			for (int i = 0; i < names.length; i++)
				types[i] = typeOf(names[i].trim());
		}
	}

	private static Class<?> typeOf(String type) {
		switch (type) {
		case "float": return float.class;
		case "int": return int.class;
		case "boolean": return boolean.class;
		default: return Object.class;
		}
	}

	/** Calls the method with the stored arguments. */
	public void invoke() {
		call(null);
	}

	/** Calls a scheduled method: a first float parameter gets the elapsed time. */
	public void invoke(float delta) {
		call(delta);
	}

	private void call(Float delta) {
		Object[] values = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			Object value = arguments != null && i < arguments.length ? arguments[i] : null;
			if (i == 0 && delta != null && types[0] == float.class)
				value = delta;
			values[i] = convert(value, types[i]);
		}
		try {
			Method m = find(target.getClass());
			m.setAccessible(true);
			m.invoke(target, values);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw new RuntimeException(cause);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("selector " + name + " not callable on " + target.getClass().getName(), e);
		}
	}

	private Method find(Class<?> c) throws NoSuchMethodException {
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			try {
				return k.getDeclaredMethod(name, types);
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		throw new NoSuchMethodException(name);
	}

	private static Object convert(Object value, Class<?> type) {
		if (value instanceof Number) {
			Number n = (Number) value;
			if (type == float.class) return n.floatValue();
			if (type == int.class) return n.intValue();
		}
		return value;
	}
}
