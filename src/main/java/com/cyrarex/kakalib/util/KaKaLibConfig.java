/*
 * Holds the library's global, mutable static settings, which other classes read at call time;
 * UserTrackWrapperTBS, for instance, checks needUserTrack on every call. Values must therefore be
 * set before the dependent code runs. sdkGlobalInit applies them once: it turns library logging on
 * only when isReleaseMode is false, and when needInitTaosdk is set it loads an SDK class by name
 * on a background thread.
 */
package com.cyrarex.kakalib.util;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class KaKaLibConfig {
	protected static final String TAG = "KaKaLibConfig";
	/**
	 * jar版本的定义，否则就是源码版本的情况。
	 */
	public static final boolean isJar = true;
	
	/** jar版本sdk的版本号 */
	public static final String HUOYAN_SDK_VERSION = "huoyanSDK"
			+"2.5.1";
	/** 
	 * 是否使用 codiscovery中的服务
	 * */
	public static boolean USE_CO_API = false;
	
	/**
	 * 摄像头是否使用竖屏模式， 咯咯图的摄像头使用横屏模式，这里需要检测一下 ，
	 * <b>如果在mainfest文件中设置 为竖向 的话，用false；如果设置为横向的话用true</b>
	 */
	public static boolean isPortrait = false;
	/** camera中setDisplayOrientation的参数值， 这里需要根据不同的手机进行定制 */
	public static int cameraDisplayOrientation = 0;
	/** 是否在huoyanSDK中使用系统的浏览器功能，true则使用系统的，false则使用鸿蒙浏览器。默认使用false*/
	public static boolean useDefaultBrowserInHuoYanSDK = false;

	public static boolean useFrontCameraDefault = false;

	public static boolean needInitAnim = true;
	/**
	 * 如果是开源项目，这里的设置改成isReleaseMode = false; 如果是非开源项目，对于外部调用者，这里只能设置成
	 * isReleaseMode = true;
	 */
	public static boolean isReleaseMode = true;
	/**
	 * 如果本产品需要初始化TAOSDK，这里修改为true，如果不需要修改为false
	 */
	public static boolean needInitTaosdk = false;
	/**
	 * 是否需要关注统计数据
	 */
	public static boolean needUserTrack = true;
	/**
	 * 是否需要关注程序的崩溃
	 */
	public static boolean needCatchCrash = false;
	
	public static String clientIdentification = "";
	public static String clientAppkey = "";
	/**
	 * 是否使用系统的进度框,默认是false
	 */
	public static boolean useSystemProgressDialog = false;

	public static ArrayList<Intent> customOpenBrowserIntents;

	public static int initLayoutId;
	
	/**
	 * 在初始化的时候把这里各个sdk的初始化放到里面去。</br></br>
	 */
	public static void sdkGlobalInit(final Context context) {
		// 修改组内sdk的日志开关
		KakaLibLog.setLogSwitcher(!isReleaseMode);
		
		// The class loading runs off the caller's thread, so sdkGlobalInit returns at once and any
		// failure there cannot reach the caller.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// 初始化TAOSDK oss模块的内容
				if (KaKaLibConfig.needInitTaosdk) {
					try {
						// Class.forName runs the class's static initializer. If the class is
						// absent, only a stack trace is printed and initialization carries on.
						Class.forName("com.taobao.tae.sdk.TaeSDK");
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	} 
}
