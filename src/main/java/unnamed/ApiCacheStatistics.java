/*
 * Keeps running counters for API cache reads and writes in one shared static StatisticsDO, saves
 * them to the "apicache_statistics" SharedPreferences, and hands a full day's totals to a
 * StatisticsUploader. init must run first: it fixes the uploader, opens the preferences and
 * reloads the saved counters, and until it has loaded them both track methods do nothing. Each
 * track call first compares today's day of year with currentDay; on a change the stored day is
 * uploaded and zeroed before the new event is counted. After every persistCacheThreshold combined
 * reads plus writes the counters are saved and the threshold is reread from switch config.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Calendar;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.SwitchConfigUtil;
import mtopsdk.common.util.TBSdkLog;

/**
 * MtopSDK 缓存模块统计类<br>
 * 支持统计请求总次数、命中次数、网络请求次数以及读写缓存的耗时和数据量，每天通过上传接口上传一次统计数据<br>
 * 统计数据会按读写次数定期（persistCacheThreshold）写入SharedPreferences
 * <br>
 * <br>
 * 
 * 使用方法：<br>
 * 1、先调用init方法进行初始化<br> 
 * 2、根据需要自行实现一个StatisticsUploader接口，<b>这个接口会在每天上传一次缓存命中率统计数据</b>。<br>
 * 3、调用 trackReadCacheStat(CacheStatItem cacheStatItem) 方法进行读统计<br>
 * 4、调用 trackWriteCacheStat(CacheStatItem cacheStatItem)进行写统计<br>
 */
public class ApiCacheStatistics {

    /**
     * Day of year that the counters in statsData belong to; loaded from preferences, or set to
     * today on reset.
     */
    private static int currentDay;

    /**
     * Null until init loads the preferences, which keeps both track methods a no-op before then.
     */
    private static StatisticsDO statsData;
    //统计数据持久化间隔（读写总次数），每达到一次就写入SharedPreferences
    private static int persistCacheThreshold = 20;

    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private static StatisticsUploader uploader;

    /**
     * Only the first call with a non-null context and uploader takes effect; later calls return
     * before touching the preferences, so stored counters are never reloaded over live ones. If
     * the preferences cannot be opened, the uploader stays set but statsData stays null.
     */
    public synchronized static void init(Context context, StatisticsUploader uploadTool) {
        if(context == null || uploadTool == null){
            TBSdkLog.e("ApiCacheStatistics","[init] parameters in init(Context context,IUploadStatistics uploadStatistics) are invalid ");
            return;
        }
        if(uploader == null) {
            uploader = uploadTool;
        }else{
            return;
        }
        preferences = context.getSharedPreferences("apicache_statistics", Context.MODE_PRIVATE);
        if(preferences == null){
            TBSdkLog.e("ApiCacheStatistics","[init]mSharedPreferences is null");
            return;
        }
        editor = preferences.edit();
        loadStatistics(preferences);
        updatePersistCacheThreshold();
        TBSdkLog.d("ApiCacheStatistics","ApiCacheStatistics init succeed");
    }

    /**
     * Track read RpcCache result
     * @param cacheStatItem
     */
    public synchronized static void trackReadCacheStat(CacheStatItem cacheStatItem) {
        if(cacheStatItem == null || !cacheStatItem.isRead || statsData == null){
            return;
        }

        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        // Example: counters saved on day 45 and a read arriving on day 46 uploads day 45's totals
        // and zeroes them, so this read becomes the first count of day 46.
        if(day != currentDay){
            uploadAndReset();
        }

        statsData.requestCount++;
        if(cacheStatItem.isHit){
            statsData.hitCount++;
        }

        if(cacheStatItem.isNetwork){
            statsData.networkCount++;
        }

        statsData.readCacheTotalTimeCost += cacheStatItem.readTimeCost;

        // Example with threshold 20: after 15 reads and 5 writes the sum is 20, so the counters
        // are saved; summing both counts puts reads and writes on one shared save schedule.
        if(uploader != null && (statsData.requestCount + statsData.writeCacheCount) % persistCacheThreshold == 0){
            TBSdkLog.d("ApiCacheStatistics",statsData.toString());
            saveStatistics(editor);
            updatePersistCacheThreshold();
        }
    }

    /**
     * Track write RpcCache result
     * @param cacheStatItem
     */
    public synchronized static void trackWriteCacheStat(CacheStatItem cacheStatItem) {
        if(cacheStatItem == null || !cacheStatItem.isWrite || statsData == null){
            return;
        }

        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        if(day != currentDay){
            uploadAndReset();
        }

        statsData.writeCacheCount++;
        statsData.writeCacheTotalSize += cacheStatItem.writeSize;
        statsData.writeCacheTotalTimeCost += cacheStatItem.writeTimeCost;
        if((statsData.requestCount + statsData.writeCacheCount) % persistCacheThreshold == 0){
            TBSdkLog.d("ApiCacheStatistics",statsData.toString());
            saveStatistics(editor);
            updatePersistCacheThreshold();
        }
    }

    /**
     * Key names here must match loadStatistics exactly, spelling included, or saved values are
     * read back as 0. apply writes in the background; commit is the blocking path for platforms
     * older than Gingerbread.
     */
    private synchronized static void saveStatistics(SharedPreferences.Editor editor) {
        if(editor == null){
            return;
        }
        if(statsData == null){
            TBSdkLog.e("ApiCacheStatistics","");
            return;
        }
        editor.putInt("STATISTICS_STORE_DATE", currentDay);
        editor.putLong("REQUEST_COUNT", statsData.requestCount);
        editor.putLong("HIT_COUNT", statsData.hitCount);
        editor.putLong("NETWORK_COUNT", statsData.networkCount);
        editor.putLong("READCACHE_TOTAL_TIMECOST", statsData.readCacheTotalTimeCost);
        editor.putLong("WRITECACHE_COUNT", statsData.writeCacheCount);
        editor.putLong("WRIETCACHE_TOTAL_TIMECOST", statsData.writeCacheTotalTimeCost);
        editor.putLong("WRITECACHE_TOTAL_SIZE", statsData.writeCacheTotalSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
            editor.apply();
        } else {
            editor.commit();    
        }
    }

    /**
     * Also moves currentDay to today, which is what stops the day-change check from firing again.
     */
    private static void resetStatistics() {
        if(statsData == null){
            statsData = new StatisticsDO();
        }
        statsData.requestCount = 0;
        statsData.hitCount = 0;
        statsData.networkCount = 0;
        statsData.readCacheTotalTimeCost = 0;
        statsData.writeCacheCount = 0;
        statsData.writeCacheTotalTimeCost = 0;
        statsData.writeCacheTotalSize = 0;
        Calendar calendar = Calendar.getInstance();
        currentDay = calendar.get(Calendar.DAY_OF_YEAR);
    }

    private static void loadStatistics(SharedPreferences preferences) {
        if(preferences == null){
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // With no stored date, today is used, so the first day after install starts without an
        // upload.
        currentDay = preferences.getInt("STATISTICS_STORE_DATE", calendar.get(Calendar.DAY_OF_YEAR));
       
        if(statsData == null){
            statsData = new StatisticsDO();
        }
        statsData.requestCount = preferences.getLong("REQUEST_COUNT", 0);
        statsData.hitCount = preferences.getLong("HIT_COUNT", 0);
        statsData.networkCount = preferences.getLong("NETWORK_COUNT", 0);
        statsData.readCacheTotalTimeCost = preferences.getLong("READCACHE_TOTAL_TIMECOST", 0);
        statsData.writeCacheCount = preferences.getLong("WRITECACHE_COUNT", 0);
        statsData.writeCacheTotalTimeCost = preferences.getLong("WRIETCACHE_TOTAL_TIMECOST", 0);
        statsData.writeCacheTotalSize = preferences.getLong("WRITECACHE_TOTAL_SIZE", 0);
    }

    /**
     * Saving right after the reset stores zeroed counters with the new date, so a restart on the
     * same day does not upload the old day twice.
     */
    private synchronized static void uploadAndReset() {
        if(uploader != null && statsData != null){
            uploader.uploadStatistics(statsData);
        }
        resetStatistics();
        saveStatistics(editor);
    }

    /**
     * A blank or unparsable switch value leaves the current threshold unchanged; parse errors are
     * only logged.
     */
    private static void updatePersistCacheThreshold() {
        String configValue = SwitchConfigUtil.getSwitchConfig("mtopsdk_android_switch", "persistCacheThreshold", null);
        if(!StringUtils.isBlank(configValue)){
            try{
                persistCacheThreshold = Integer.parseInt(configValue);
                TBSdkLog.d("ApiCacheStatistics","init persistCacheThreshold switch succeed,presistCacheThreshold="+persistCacheThreshold);
            }catch(Exception e){
                TBSdkLog.e("ApiCacheStatistics","parse persistCacheThreshold switch value error,persistCacheThreshold="+configValue, e);
            }
        }
    }

}
