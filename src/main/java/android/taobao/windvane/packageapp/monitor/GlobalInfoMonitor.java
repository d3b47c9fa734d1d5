/*
 * Collects timing and counts for one package-app update round in static fields and reports them
 * through the package monitor interface. start resets everything and stamps the start time, and
 * download stamps the config download time, with the last call winning. appSuccess and appError
 * count per-app results. success or error closes the round by uploading. A later start overwrites
 * the previous round's values.
 */
package android.taobao.windvane.packageapp.monitor;

import android.taobao.windvane.monitor.WVMonitorService;

/**
 * 
 * 记录在线包开始update时间，结束时间，下载时间
 * 以及update的内容包个数，update的内容包成功个数
 * 
 *
 */
public class GlobalInfoMonitor {
	
	private static long globalConfig_start = 0 ; // 开始update,globalconfig请求的开始时间
	private static long globalConfig_download = 0 ; //globalconfig下载数据结束的时间
	private static long update_end = 0; //更新在线包结束的时间
	private static int updateCount = 0; //开始更新在线包的数量
	private static int successCount = 0; //成功更新在线包的数量
	private static int errorType = 0; //错误类型
	private static String errorMessage = null; //错误信息
	
	
	public static void start(){
		//开始更新在线包置为0
		globalConfig_start = System.currentTimeMillis();
		successCount = 0;
		updateCount = 0;
		//结束时间置为0
		update_end = 0;
		globalConfig_download = 0;
		errorType = 0;
		errorMessage = null;
	}
	
	public static void download(){
		//只记录最后一次下载的时间
		globalConfig_download = System.currentTimeMillis();
	}
	
	public static void appSuccess(){
		//单个在线包更新成功,更新在线包数量 + 1,成功更新在线数量 + 1
		++successCount;
		++updateCount;
	}
	
	public static void appError(){
		//单个在线包更新失败,更新在线包数量 + 1,
		++updateCount;
	}
	
	public static void success(){
		//所有在线包更新成功，记录结束时间
		update_end = System.currentTimeMillis();
		//upload
		upload();
	}
	
	/**
	 * error leaves update_end unset, so unless success ran earlier the total duration is reported
	 * as 0.
	 */
	public static void error(int type,String message){
		//所有在线包更新完毕,设置错误类型和错误信息
		errorType = type;
		errorMessage = message;
		//upload
		upload();
	}
	
	/**
	 * Durations are measured from globalConfig_start, and an unset (zero) stamp reports 0.
	 * Example: start at 1000, download at 1400, error path with no end gives a download time of
	 * 400 and a total of 0. Nothing is sent when no monitor interface is registered.
	 */
	private static void upload(){
		if(WVMonitorService.getPackageMonitorInterface() != null){
			WVMonitorService.getPackageMonitorInterface().allPackageApps(updateCount,
					(update_end > 0 ? (update_end-globalConfig_start) : 0),
					successCount,
					(globalConfig_download > 0 ? (globalConfig_download-globalConfig_start) : 0),
					errorType, errorMessage);
		}
	}

}
