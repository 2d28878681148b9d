package net.mw3.etewt3.utils;

public class Vector {
	public static float[] vectorSubtract(float[] a, float[] b) {
		return new float[] { a[0] - b[0], a[1] - b[1], a[2] - b[2] };
	}

	public static float dotProduct(float[] a, float[] b) {
		return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
	}

	public static float[] normalize(float[] v) {
		float length = (float) Math.sqrt(dotProduct(v, v));
		return new float[] { v[0] / length, v[1] / length, v[2] / length };
	}

	public static float toDegree(float radians) {
		return (float) Math.toDegrees(radians);
	}
}
