// Stand-in for the 2D engine's colour filter (com.wiyun.engine): keeps its matrix.
package com.wiyun.engine.filters;

public class ColorMatrixColorFilter {
	private final ColorMatrix matrix;

	private ColorMatrixColorFilter(ColorMatrix matrix) {
		this.matrix = matrix;
	}

	public static ColorMatrixColorFilter make(ColorMatrix matrix) {
		return new ColorMatrixColorFilter(ColorMatrix.make(matrix.getArray()));
	}

	public ColorMatrix getColorMatrix() {
		return matrix;
	}
}
