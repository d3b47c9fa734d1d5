/*
 * Receives read timings, write timings with lengths, and hit-or-miss results; CacheImp.read
 * reports hitProportion.
 */
package unnamed;

public interface CacheStatistics {

	/**Cache读取操作的性能*/
	public void readPerformace(long time);
	
	/**
	 * Cache写入操作的性能
	 */
	public void writePerformace(long time,long length);
	
	/**
	 * Cache的命中率
	 */
	public void hitProportion(boolean hit);
}
