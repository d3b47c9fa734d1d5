/*
 * Service-side statistics sink that sends write timing, read timing and hit results back through
 * the callback binder registered by the client.
 */
package unnamed;

import android.os.RemoteException;

import com.taobao.cache.service.ChocolateCacheService;

/**
 * Adapts CacheStatistics calls to the callback from ChocolateCacheService.getCallBack(service). Each call
 * does nothing while that returns null.
 */
public class StatisticsServiceAdapter implements CacheStatistics {
	final ChocolateCacheService service;

	public StatisticsServiceAdapter(ChocolateCacheService ser) {
		service = ser;
	}
	
	@Override
	public void writePerformace(long costTime, long dataSize){//统计
		try {
			// A RemoteException from the callback, such as when the client process has gone, is
			// printed rather than thrown. Statistics reporting therefore does not fail the cache
			// operation that produced it.
			if(ChocolateCacheService.getCallBack(service) != null)ChocolateCacheService.getCallBack(service).writePerformace(costTime, dataSize);
		} catch (RemoteException e) {
			e.printStackTrace();
		} 
	}

	@Override
	public void readPerformace(long costTime){//统计
		try {
			if(ChocolateCacheService.getCallBack(service) != null)ChocolateCacheService.getCallBack(service).readPerformace(costTime);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void hitProportion(boolean isHit){//统计
		try {
			if(ChocolateCacheService.getCallBack(service) != null)ChocolateCacheService.getCallBack(service).hitProportion(isHit);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
