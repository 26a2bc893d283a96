// Stand-in for the 2D engine's colour matrix (com.wiyun.engine): a 4x5 matrix (rows R, G, B, A;
// the fifth column is the offset) with the arithmetic the project calls.
package com.wiyun.engine.filters;

public class ColorMatrix {
	private final float[] m = new float[20];

	/** The identity matrix. */
	public static ColorMatrix make() {
		ColorMatrix cm = new ColorMatrix();
		cm.m[0] = cm.m[6] = cm.m[12] = cm.m[18] = 1;
		return cm;
	}

	public static ColorMatrix make(float[] values) {
		ColorMatrix cm = new ColorMatrix();
		System.arraycopy(values, 0, cm.m, 0, 20);
		return cm;
	}

	public float[] getArray() {
		return m.clone();
	}

	/** This becomes post x this: post is applied after the current matrix. */
	public void postConcat(ColorMatrix post) {
		float[] a = post.m, b = m.clone();
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 5; col++) {
				float v = col == 4 ? a[row * 5 + 4] : 0;
				for (int k = 0; k < 4; k++)
					v += a[row * 5 + k] * b[k * 5 + col];
				m[row * 5 + col] = v;
			}
		}
	}

	/** The YUV to RGB conversion (ITU-R BT.601). */
	public void setYUV2RGB() {
		java.util.Arrays.fill(m, 0);
		m[0] = 1; m[1] = 0; m[2] = 1.402f;
		m[5] = 1; m[6] = -0.34414f; m[7] = -0.71414f;
		m[10] = 1; m[11] = 1.772f; m[12] = 0;
		m[18] = 1;
	}
}
