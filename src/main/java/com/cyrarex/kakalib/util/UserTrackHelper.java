/*
 * Hands every caller the same tracking wrapper, a UserTrackWrapperTBS created once when the class
 * loads.
 */
package com.cyrarex.kakalib.util;

/**
 * 统计接口的入口
 */
public class UserTrackHelper {
	private static UserTrackWrapperABS userTrackWrapper = new UserTrackWrapperTBS();

	public static UserTrackWrapperABS getUserTrackWrapper() {
		return userTrackWrapper;
	}
}
