/*
 * Builds the QR-code scan login URL; callers append the short URL value after the trailing
 * "shortURL=".
 */
package com.taobao.login4android.constants;

public class LoginUrlConstants {
	private static final String BASE_URL = "http://login.m.shop.example";
	private static final String SCAN_LOGIN = "/qrcodeLogin.htm?shortURL=";
	public static String getScanLoginUrl() {
		return BASE_URL + SCAN_LOGIN;
	}
	
	
}
