/*
 * Returns title bar button ids. It prefers ids of the same name declared in the host app and
 * otherwise uses the library's own R ids.
 */
package com.cyrarex.kakalib.util;

import android.content.Context;

import com.cyrarex.kakalib.R;

/**
 * 标题栏按钮的id
 */
public class KakaLibTitleBarHelper {
	public static int getLeftButtonId(Context context) {
		return KakaLibResourceUtil.getIdByName(context, "kakalib_button_nav_left", R.id.kakalib_button_nav_left);
	}

	public static int getRightImageButtonId(Context context) {
		return KakaLibResourceUtil.getIdByName(context, "kakalib_button_nav_right", R.id.kakalib_button_nav_right);
	}
}
