package com.tellelix.babylon.util;

/**
 * Hides the password kept in the preferences. The same call encodes and decodes: each char is
 * XORed with 't'.
 */
public class MD5Util {

	public static String convertMD5(String inStr) {
		char[] a = inStr.toCharArray();
		for (int i = 0; i < a.length; i++) {
			a[i] = (char) (a[i] ^ 't');
		}
		return new String(a);
	}
}
