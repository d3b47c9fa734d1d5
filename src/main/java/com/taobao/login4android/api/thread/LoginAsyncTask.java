/*
 * Runs a remote service call on an AsyncTask background thread. The first parameter is a service
 * interface class, which is bound through Services.get and handed to the subclass's excuteTask.
 * Any binding is released afterwards, and failures are logged and give a null result.
 */
package com.taobao.login4android.api.thread;

import android.os.AsyncTask;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.taobao.android.service.Services;
import com.taobao.login4android.api.Login;

/**
 *  异步登录
 */
public abstract class LoginAsyncTask<Params, Progress, Result,
    TaskParams>  extends AsyncTask<Params,Progress,Result>{
	public static final String TAG = "LoginAsyncTask";
	
    @SuppressWarnings({ "unchecked" })
	@Override
    protected Result doInBackground(Params... params) {
        IInterface clazz = null;
		try {
			if(params.length > 0){
				Class serviceClass = (Class)params[0];
				clazz = serviceClass != null ? Services.get(Login.getApplicationContext(),serviceClass) : null;
				// A failed binding resets the login flag, but excuteTask still runs, receiving
				// null.
				if(clazz == null){
					Log.w(TAG, "login failed : can not bind to clazz:" + 
							(params[0] == null ? " class is null" : params[0]));
					Login.resetLoginFlag();
				}
			}
			return excuteTask((TaskParams)clazz);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.w(TAG, "LoginAsyncTask excute failed, message=" + e.getMessage());
		}finally{
			// Released in finally, so the binding is dropped even when excuteTask throws.
			if(clazz != null){
				Services.unget(Login.getApplicationContext(), clazz);
			}
		}
		// Reached only after a caught Throwable.
		return null;
    }

    /**
     * 执行具体任务，AIDL 远程访问
     */
    public abstract Result excuteTask(TaskParams clazz) throws RemoteException;

}
