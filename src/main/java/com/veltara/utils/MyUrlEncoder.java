/*
 * Wraps the JDK URL encoder and decoder so that failures are printed rather than thrown: encoding
 * falls back to the input, and decoding falls back to an empty string.
 */
package com.veltara.utils;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class MyUrlEncoder{

	public static String encod(String valure, String encoder){
		try {
			return URLEncoder.encode(valure, encoder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return valure;

	}

	public static String decode(String valure,String encoder){
		String str = "";
		try {
			str = URLDecoder.decode(valure,encoder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
}
