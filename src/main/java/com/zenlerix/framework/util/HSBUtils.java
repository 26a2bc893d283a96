package com.zenlerix.framework.util;

import com.wiyun.engine.filters.ColorMatrix;

public class HSBUtils {
	/**
	 * Adjust LUT hue.
	 * @param cm currently applied ColorMatrix.
	 * @param value should be set between [-180..180].
	 * 0 means no changes
	 */
	public static void adjustHue(ColorMatrix cm, int value) {
		// Clamps to [-180..180], so 180 and -180 both give angle PI and the same half-turn
		// rotation.
		value = applyLimit(value, 180);
		float angle = (value / 180.0f) * (float) Math.PI;

		// A zero angle returns before building the matrix, so the matrix is left as it was.
		if (angle == 0) return;

		float cosVal = (float) Math.cos(angle);
		float sinVal = (float) Math.sin(angle);
		// Luminance weights keep the grey axis fixed while the hue is rotated around it.
		float lumR = 0.212671f;
		float lumG = 0.71516f;
		float lumB = 0.072169f;
		float[] mat = new float[]
				{
						lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
						lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
						lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
						0.f, 0.f, 0.f, 1.f, 0.f
				};
		cm.postConcat(ColorMatrix.make(mat));
	}

	/**
	 * Adjust LUT saturation.
	 * @param cm currently applied ColorMatrix.
	 * @param value should be set between [-100..100].
	 * 0 means no changes
	 */
	public static void adjustSaturation(ColorMatrix cm, int value) {
		value = applyLimit(value, 100);
		float x;
		if(value > 0)
		{
			x = 1 + value * 3 / 100f;
		}
		else 
		{
			x = 1 + value / 100f;
		}

		float lumR = 0.3086f;
		float lumG = 0.6094f;
		float lumB = 0.0820f;
		float[] mat = new float[]
				{
						(1 - x) * lumR + x, (1 - x) * lumG, (1 - x) * lumB, 0, 0,
						(1 - x) * lumR, (1 - x) * lumG + x, (1 - x) * lumB, 0, 0,
						(1 - x) * lumR, (1 - x) * lumG, (1 - x) * lumB + x, 0, 0,
						0f, 0f, 0f, 1f, 0f,
						0f, 0f, 0f, 0f, 1f
				};
		cm.postConcat(ColorMatrix.make(mat));
	}

	/**
	 * Adjust LUT brightness.
	 * @param cm currently applied ColorMatrix.
	 * @param value should be set between [-100..100].
	 * 0 means no changes
	 */
	public static void adjustBrightness(ColorMatrix cm, int value) {
		// The value is not clamped.
		float offset = value / 100f;
		float[] mat = new float[]
				{
						1, 0, 0, 0, offset,
						0, 1, 0, 0, offset,
						0, 0, 1, 0, offset,
						0, 0, 0, 1, 0,
						0, 0, 0, 0, 1
				};
		cm.postConcat(ColorMatrix.make(mat));
	}
	
	/**
	 * Clamps value to [-maxValue..maxValue], for example 250 with maxValue 180 gives 180.
	 */
	private static int applyLimit(int value, int maxValue) {
		return Math.max(-maxValue, Math.min(value, maxValue));
	}

}
