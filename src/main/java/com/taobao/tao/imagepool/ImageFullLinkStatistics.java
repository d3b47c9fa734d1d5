/*
 * Times each stage of loading one image, keyed by its URL, and reports the stage times as one
 * statistics event. The expected call order is start cache, end cache, end request, end download,
 * then decode. Each end call subtracts the start stamp saved by the call before it and saves its
 * own stamp as the next stage's start. The records live in one static map shared by all the
 * synchronized methods. Decode ends a record and removes it. It uploads the record only if every
 * stage was measured and the total stays below the limit in isComplete.
 */
package com.taobao.tao.imagepool;

import android.util.Log;

import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片全链路监控
 */
public class ImageFullLinkStatistics {

	private static final String TAG = ImageFullLinkStatistics.class
			.getSimpleName();
	private static final int EVENTID = 65131;

	/**
	 * Holds one in-progress record per URL. A second start for the same URL reuses the existing
	 * record and overwrites its start stamp.
	 */
	private static Map<String, StatisticRecord> mRecordsMap = new HashMap<String, ImageFullLinkStatistics.StatisticRecord>();

	static class StatisticRecord {
		long startCacheTime;
		long startRequestTime;
		long startDownloadTime;
		long startDecodeTime;
		long totalTime;
		long cacheTime;
		long requestTime;
		long downloadTime;
		long decodeTime;
		int size;
		String url;

		/**
		 * A value of -1 marks a stage that has not been measured yet, and isComplete tests for
		 * that.
		 */
		public StatisticRecord(String url) {
			this.url = url;
			this.cacheTime = -1;
			this.requestTime = -1;
			this.downloadTime = -1;
			this.decodeTime = -1;
		}

		public boolean isComplete() {
			// Rejects a record if any stage is missing or if totalTime has reached 3600000.
			return !(cacheTime == -1 || requestTime == -1 || downloadTime == -1
					|| decodeTime == -1 || totalTime >= 3600000);
		}
	}

	public static synchronized void statisticStartCacheTime(String url,
			long startCacheTime) {
		if (url == null || url.length() == 0) {
			return;
		}

		StatisticRecord record = mRecordsMap.get(url);
		if (record == null) {
			record = new StatisticRecord(url);
			mRecordsMap.put(url, record);
		}
		record.startCacheTime = startCacheTime;
		// For now totalTime holds the start stamp. statisticEndDownload turns it into an elapsed
		// span by subtracting it from the end stamp.
		record.totalTime = startCacheTime;
		record.url = url;
		Log.d(TAG, "StartCacheTime : " + "record.startCacheTime : "
				+ record.startCacheTime + "  url : " + url);
	}

	public static synchronized void statisticEndCacheTime(String url,
			long startRequestTime) {
		if (url == null || url.length() == 0) {
			return;
		}
		StatisticRecord record = mRecordsMap.get(url);
		// End calls for a URL that has no started record are ignored without logging.
		if (record != null) {
			// For example, a cache start of 1000 and a request start of 1040 give a cacheTime of
			// 40.
			record.cacheTime = startRequestTime - record.startCacheTime;
			record.startRequestTime = startRequestTime;
			Log.d(TAG, "CacheTime :  record.cacheTime : " + record.cacheTime
					+ "  url : " + url);
		}
	}

	public static synchronized void statisticEndRequest(String url,
			long startDownloadTime) {
		if (url == null || url.length() == 0) {
			return;
		}
		StatisticRecord record = mRecordsMap.get(url);
		if (record != null) {
			// The request stage lasts from the end of the cache stage until the download begins.
			record.requestTime = startDownloadTime - record.startRequestTime;
			record.startDownloadTime = startDownloadTime;
			Log.d(TAG, "Request :  record.requestTime : " + record.requestTime
					+ "  url : " + url);
		}
	}

	public static synchronized void statisticEndDownload(String url,
			long endTime) {
		if (url == null || url.length() == 0) {
			return;
		}
		StatisticRecord record = mRecordsMap.get(url);
		if (record != null) {
			record.downloadTime = endTime - record.startDownloadTime;
			// With a cache start of 1000 and a download end of 1300, totalTime becomes 300.
			// statisticDecode then adds the decode duration, so a decode of 50 gives 350.
			record.totalTime = endTime - record.totalTime;
			Log.d(TAG, "Download :  record.downloadTime : "
					+ record.downloadTime + "  url : " + url);
		}
	}

	public static synchronized void statisticDecode(String url,
			long decodeTime, int size) {
		if (url == null || url.length() == 0) {
			return;
		}
		// Decode looks up the same plain URL used by the start and end calls.
		String key = url;
		StatisticRecord record = mRecordsMap.get(key);
		// A decode with no matching start is logged as an error and records nothing.
		if (record == null) {
			Log.e(TAG, "mRecordsMaps doesn't has the : " + key);
			return;
		}
		record.decodeTime = decodeTime;
		record.totalTime += decodeTime;
		record.size = size;
		if (record.isComplete()) {
			uploadRecord(record);
		}
		// The record is removed whether or not it was uploaded, so incomplete measurements are
		// dropped.
		mRecordsMap.remove(key);
		Log.d(TAG, "Decode :  record.decodeTime : " + record.decodeTime
				+ "  record.totalTime : " + record.totalTime + "  url : " + key);
	}

	public static synchronized void cancleStatistic(String url) {
		if (url == null || url.length() == 0) {
			return;
		}

		if (mRecordsMap.containsKey(url)) {
			mRecordsMap.remove(url);
			Log.i(TAG, "cancleStatistic : " + url);
		}
	}

	/**
	 * Drops every in-progress record at once.
	 */
	public static synchronized void clearStatistic() {
		mRecordsMap.clear();
	}

	private static void uploadRecord(StatisticRecord record) {
		// Sends each stage as a "name=value" string. Decompress is always reported as 0, and
		// totalTime is passed separately along with the event id.
		String[] args = new String[] { "Cache=" + record.cacheTime,
				"Request=" + record.requestTime,
				"Download=" + record.downloadTime,
				"Decode=" + record.decodeTime, "Decompress = 0",
				"url=" + record.url, "size=" + record.size };
		TBS.Ext.commitEvent(EVENTID, null, record.totalTime, null, args);
	}

}
