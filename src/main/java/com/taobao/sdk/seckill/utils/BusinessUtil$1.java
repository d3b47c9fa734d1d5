/*
 * Adapts one network result for a multi-task listener. On the calling thread, onDataArrive parses
 * a successful byte payload into an object of clazz. It then posts a DataArriveTask to
 * SeckillNetUtils.handler, so the listener is reached on that handler's thread.
 */
package com.taobao.sdk.seckill.utils;

import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.AsyncDataListener;
import android.taobao.apirequest.MultiTaskAsyncDataListener;
import android.taobao.common.i.IMTOPDataObject;

import com.alibaba.fastjson.JSON;

import unnamed.DataArriveTask;
import unnamed.SeckillNetUtils;

/**
 * 成功时把返回内容解析为clazz放入result.data，再在主线程交给监听器
 */
public class BusinessUtil$1 implements AsyncDataListener {

	final Class<? extends IMTOPDataObject> clazz;
	public final MultiTaskAsyncDataListener staticDataListener;

	public BusinessUtil$1(Class<? extends IMTOPDataObject> clazz, MultiTaskAsyncDataListener listener) {
		this.clazz = clazz;
		this.staticDataListener = listener;
	}

	@Override
	public void onProgress(String info, int progress, int total) {
	}

	@Override
	public void onDataArrive(ApiResult result) {
		if (result.isSuccess() && result.getBytedata() != null) {
			try {
				result.setData(JSON.parseObject(new String(result.getBytedata()), clazz));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Posted on every path, including failed results and null bodies, so a task is queued for
		// every result.
		SeckillNetUtils.handler.post(new DataArriveTask(this, result));
	}
}
