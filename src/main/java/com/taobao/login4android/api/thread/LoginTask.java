/*
 * Runs excuteTask and, if it throws an Exception, resets the login flag and logs the failure
 * instead of letting it propagate.
 */
package com.taobao.login4android.api.thread;

import android.util.Log;

import com.taobao.login4android.api.Login;

public abstract class LoginTask implements Runnable{
	public static final String TAG = "LoginTask";
    public void run() {
    	try {
    		excuteTask();
		} catch (Exception e) {
			Login.resetLoginFlag();
			Log.w(TAG, "LoginTask excute failed, reset login status; message=" + e.getMessage());
			e.printStackTrace();
		}
    }
    /**
     * 执行具体任务
     */
    public abstract void excuteTask();


}
