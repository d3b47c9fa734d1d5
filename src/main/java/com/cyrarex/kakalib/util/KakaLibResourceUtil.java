/*
 * Looks up resource ids by name in the host app's package, so the host can override the library's
 * own resources, and falls back to a given default otherwise. getIdentifier returns 0 for an
 * unknown name, which triggers the fallback. A null context always yields the default.
 */
package com.cyrarex.kakalib.util;

import android.content.Context;

/**
 * 按名字查找资源id，找不到时使用库自带的R中的id
 */
public class KakaLibResourceUtil {
	private static int getResId(Context context, String name, String type, int defaultId) {
		if (context != null) {
			int id = context.getResources().getIdentifier(name, type, context.getPackageName());
			if (id != 0) {
				return id;
			}
		}
		return defaultId;
	}

	public static int getIdByName(Context context, String name, int defaultId) {
		return getResId(context, name, "id", defaultId);
	}

	public static int getStringIdByName(Context context, String name) {
		// Without a default, a missing string gives 0.
		return getResId(context, name, "string", 0);
	}

	public static int getStringIdByName(Context context, String name, int defaultId) {
		return getResId(context, name, "string", defaultId);
	}

	public static int getLayoutIdByName(Context context, String name, int defaultId) {
		return getResId(context, name, "layout", defaultId);
	}

	public static int getDrawableIdByName(Context context, String name, int defaultId) {
		return getResId(context, name, "drawable", defaultId);
	}

	public static int getRawIdByName(Context context, String name, int defaultId) {
		return getResId(context, name, "raw", defaultId);
	}

	public static int getAnimByName(Context context, String name, int defaultId) {
		return getResId(context, name, "anim", defaultId);
	}
}
