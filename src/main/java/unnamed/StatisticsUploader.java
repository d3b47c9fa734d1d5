package unnamed;

/**
 * A interface is used to upload statistics info to backends.
 */
interface StatisticsUploader {

	/**
	 * Called under the ApiCacheStatistics lock with the live object, which is zeroed right after;
	 * copy any values needed later.
	 */
	void uploadStatistics(StatisticsDO statsData);
}
