/*
 * Cuts a flat array into w rows of h consecutive elements, so six items with w 2 and h 3 give two
 * rows of three. If the array holds fewer than w * h items, arraycopy throws.
 */
package com.renvitro.mobileticket.util;

public final class StringArrays {
	
	public static String[][] split(String[] array, int w, int h) {

		String[][] arr = new String[w][h];

		for (int i = 0; i < w; i++) {
			arr[i] = new String[h];
			System.arraycopy(array, i * h, arr[i], 0, h);
		}

		return arr;
	}
}
