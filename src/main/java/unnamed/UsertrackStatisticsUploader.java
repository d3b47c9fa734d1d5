/*
 * Sends one day's statistics through UTAdapter.commit under the "apicache" tag: hit count, request
 * count and read time go as numeric arguments, and the write and network figures as prefixed
 * strings; null input sends nothing.
 */
package unnamed;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.UTAdapter;

/**
 * Upload ApiCacheStatisticsDO by usertrack
 *
 */
public class UsertrackStatisticsUploader implements StatisticsUploader {

	@Override
	public void uploadStatistics(StatisticsDO statsData) {
		if(statsData != null) {
			TBSdkLog.d("UsertrackUploadStatistics", "[uploadStatistics]"+statsData.toString());
			UTAdapter.commit("apicache",//
					64302,//
					statsData.hitCount,//
					statsData.requestCount,//
					statsData.readCacheTotalTimeCost,//
					"wt="+statsData.writeCacheCount,//
					"wc="+statsData.writeCacheTotalTimeCost,//
					"ws="+statsData.writeCacheTotalSize,//
					"nt="+statsData.networkCount);
		}
	}

}
