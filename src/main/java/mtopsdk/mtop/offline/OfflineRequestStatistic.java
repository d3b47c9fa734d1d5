/*
 * Keeps daily counters for offline requests, persists them in SharedPreferences and uploads them
 * once per day through UserTrackCommitter. The holder class restores the counters when getInstance
 * is first called and uploads at once if the saved day differs from today. Each on... method
 * increments one counter under the instance lock and calls trackEvent, which on every tenth
 * combined total and offline count either uploads and resets, when the day of year has changed, or
 * just saves.
 */
package mtopsdk.mtop.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.global.SDKConfig;

import unnamed.UserTrackCommitter;

//离线请求统计
public class OfflineRequestStatistic {
    //UT统计相关离线请求
    public static final int EVENT_ID = 65151;
    public static final String PAGE_NAME = "Page_OfflineOp";
    public static final String TOTAL_OP_COUNT = "totalOpCount";
    public static final String OFFLINE_OP_COUNT = "offlineOpCount";
    public static final String SEND_FAIL_COUNT = "sendFailCount";
    public static final String OP_ENQUEUE_FAIL_COUNT = "opEnqueueFailCount";
    //保存在sp里的变量
    public static final String OFFLINE_REQUEST_STATISTIC = "offlineRequest_statistic";
    //UT统计时间
    public static final String STATISTIC_DATE = "statisticDate";
    public static final String TAG = "mtopsdk.OfflineRequestStatistic";

    private OfflineRequestStatistic() {
    }

    public static OfflineRequestStatistic getInstance() {
        // Lazy holder idiom: the JVM initialises holder, running its static block, once, on the
        // first access here.
        return OfflineRequestStatistic.holder.instance;
    }

    static class holder {
        public static OfflineRequestStatistic instance = new OfflineRequestStatistic();
        static {
            try{
                //recover statistic values, and commit them if needed
                instance.recoverFromSharedPreferences();
                if(TBSdkLog.isPrintLog()) {
                    Log.d(TAG, instance.toString());
                }
                // A day change since the last save is uploaded right away at startup, so one day's
                // counts are not merged into the next.
                if(instance.checkNeedUTCommit()) {
                    instance.performUTCommit();
                }
            }catch (Throwable e) {
                TBSdkLog.e(TAG, "static initialize failed.", e);
            }
        }

        private holder() {
        }
    }

    /**
     * These counters are changed inside the synchronized on... methods, and trackEvent, the save
     * and the upload run under that lock when called from them.
     */
    private int totalOpCount = 0;
    private int offlineOpCount = 0;
    private int sendFailCount = 0;
    private int opEnqueueFailCount = 0;
    private int statisticDate = 0;

    public synchronized void onTotalOpCount() {
        totalOpCount += 1;
        Log.d(TAG, "onTotalOpCount:" + totalOpCount);
        trackEvent();
    }

    public synchronized void onOfflineOpCount() {
        offlineOpCount += 1;
        Log.d(TAG, "onOfflineOpCount:" + offlineOpCount);
        trackEvent();
    }

    public synchronized void onSendFailCount() {
        sendFailCount += 1;
        Log.d(TAG, "onSendFailCount:" + sendFailCount);
        trackEvent();
    }

    public synchronized void onOpEnqueueFailCount() {
        opEnqueueFailCount += 1;
        Log.d(TAG, "onOpEnqueueFailCount:" + opEnqueueFailCount);
        trackEvent();
    }

    private void trackEvent() {
        // Only totalOpCount and offlineOpCount drive the check: at total 9 and offline 0,
        // onTotalOpCount makes the sum 10 and triggers it, and a following onOfflineOpCount (sum
        // 11) does not. The fail counters never change the sum, but their calls rerun the check
        // while the sum sits on a multiple of 10.
        if ((totalOpCount + offlineOpCount) % 10 == 0) {
            if(TBSdkLog.isPrintLog()) {
                Log.d(TAG, toString());
            }
            // On a new day, the counts are uploaded, then reset and saved.
            if(checkNeedUTCommit()) {
                performUTCommit();
            } else {
                persistToSharedPreferences();
            }
        }
    }

    private void persistToSharedPreferences() {
        try {
            TBSdkLog.d(TAG, "persistToSharedPreferences");
            Context mContext = SDKConfig.getInstance().getGlobalContext();
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(OFFLINE_REQUEST_STATISTIC,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(TOTAL_OP_COUNT, totalOpCount);
            editor.putInt(OFFLINE_OP_COUNT, offlineOpCount);
            editor.putInt(SEND_FAIL_COUNT, sendFailCount);
            editor.putInt(OP_ENQUEUE_FAIL_COUNT, opEnqueueFailCount);
            editor.putInt(STATISTIC_DATE, statisticDate);
            // apply writes in the background from API level 9; older devices fall back to the
            // synchronous commit.
            if ((Build.VERSION.SDK_INT) >= 9) {
                editor.apply();
            } else {
                editor.commit();
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, "persist to sharedPreferences failed.", e);
        }
    }

    private void recoverFromSharedPreferences() {
        try {
            Context mContext = SDKConfig.getInstance().getGlobalContext();
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(OFFLINE_REQUEST_STATISTIC,
                    Context.MODE_PRIVATE);
            totalOpCount = sharedPreferences.getInt(TOTAL_OP_COUNT, 0);
            offlineOpCount = sharedPreferences.getInt(OFFLINE_OP_COUNT, 0);
            sendFailCount = sharedPreferences.getInt(SEND_FAIL_COUNT, 0);
            opEnqueueFailCount = sharedPreferences.getInt(OP_ENQUEUE_FAIL_COUNT, 0);

            // With no saved date, today is assumed, so a first run does not upload at startup.
            statisticDate = sharedPreferences.getInt(STATISTIC_DATE, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        } catch (Exception e) {
            TBSdkLog.e(TAG, "recover from sharedPreferences failed.", e);
        }
    }

    private boolean checkNeedUTCommit() {
        // Compares only the day of year: 45 saved against 46 today triggers an upload.
        return (statisticDate != Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    private void performUTCommit() {
        TBSdkLog.d(TAG, "performUTCommit");
        Map<String, String> args = new HashMap<String, String>();
        args.put(TOTAL_OP_COUNT, String.valueOf(totalOpCount));
        args.put(SEND_FAIL_COUNT, String.valueOf(sendFailCount));
        args.put(OP_ENQUEUE_FAIL_COUNT, String.valueOf(opEnqueueFailCount));
        // offlineOpCount goes as the event's value argument, the other three counts go in args,
        // and the date is not sent.
        UserTrackCommitter.commit(PAGE_NAME,
                EVENT_ID,
                "offlineOp",
                String.valueOf(offlineOpCount),
                null,
                args);
        // After the upload the counters are zeroed and today's day is stored, then saved, so the
        // same counts are not sent twice.
        resetStatisticCount();
        persistToSharedPreferences();
    }

    private void resetStatisticCount() {
        totalOpCount = 0;
        offlineOpCount = 0;
        sendFailCount = 0;
        opEnqueueFailCount = 0;
        statisticDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("[OfflineRequestStatistic]: ")
                .append(TOTAL_OP_COUNT).append(":").append(totalOpCount).append(" ")
                .append(OFFLINE_OP_COUNT).append(":").append(offlineOpCount).append(" ")
                .append(SEND_FAIL_COUNT).append(":").append(sendFailCount).append(" ")
                .append(OP_ENQUEUE_FAIL_COUNT).append(":").append(opEnqueueFailCount).append(" ")
                .append(STATISTIC_DATE).append(":").append(statisticDate);
        return sb.toString();
    }
}
