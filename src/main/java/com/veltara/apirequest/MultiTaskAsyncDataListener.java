/*
 * Callback receiving progress updates and the ApiResultX for a task object.
 */
package com.veltara.apirequest;

public abstract interface MultiTaskAsyncDataListener
{
  public abstract void onDataArrive(Object task, ApiResultX result);

  public abstract void onProgress(Object task, String info, int progress, int total);
}
