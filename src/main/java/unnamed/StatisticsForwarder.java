/*
 * Binder callback stub that the cache service calls with timing and hit data.
 * MultiCacheClient.init registers it, and each call passes on to MultiCacheClient.statistics or is
 * dropped while no sink is set.
 */
package unnamed;

import com.taobao.cache.service.ICacheStatisticsCallBack;

final class StatisticsForwarder extends ICacheStatisticsCallBack.Stub {
	
	@Override
	public void writePerformace(long costTime, long dataSize) {
		if(MultiCacheClient.statistics != null)MultiCacheClient.statistics.writePerformace(costTime, dataSize);
	}

	@Override
	public void readPerformace(long costTime) {
		if(MultiCacheClient.statistics != null)MultiCacheClient.statistics.readPerformace(costTime);

	}

	@Override
	public void hitProportion(boolean isHit) {
		if(MultiCacheClient.statistics != null)MultiCacheClient.statistics.hitProportion(isHit);
	}
	
}
