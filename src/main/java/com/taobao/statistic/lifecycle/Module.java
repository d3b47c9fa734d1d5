/*
 * The final start and stop methods forward to the onStart and onStop hooks, which do nothing
 * unless overridden.
 */
package com.taobao.statistic.lifecycle;

/**
 * 模块基类
 * 
 *
 */
public class Module {
	public final void start(){
		this.onStart();
	}
	
	public final void stop(){
		this.onStop();
	}
	
	public void onStart(){
	}
	
	public void onStop(){
	}
}
