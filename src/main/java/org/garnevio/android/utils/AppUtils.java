/*
 * Finds the component at the top of the most recent task through ActivityManager.
 */
package org.garnevio.android.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class AppUtils {

	/**
	 * 前台任务的顶层组件，取不到时返回null
	 */
	public static ComponentName getTopComponent(Context context) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Asking for one task is enough because only the first entry is read; any exception,
			// such as a null context, falls through to null.
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (tasks != null && tasks.size() > 0) {
				return tasks.get(0).topActivity;
			}
		} catch (Exception e) {
		}
		return null;
	}
}
