/*
 * Decides when collected data is flushed and uploaded, and drives session state in the engine's
 * SdkConfig. The constructor registers the scheduler with the exec proxy, so handled event ids
 * come back through onEventHandled, where a weighted counter triggers an urgent flush once it
 * reaches 3, after which counting stops. Session start, pause and finish toggle the started flag
 * that tryUpload, flushSession and BufferedLogger.persistSession check. Uploads run on a new
 * daemon UploadWorker thread, started only when retry is allowed and no sync is running; the
 * worker brackets the upload task with beginSync and endSync and can request one more thread when
 * the config is dirty.
 */
package com.taobao.statistic.core;

import com.taobao.statistic.APPSTATUS;
import com.taobao.statistic.core.storage.PersistentStore;
import com.taobao.statistic.module.data.UploadTask;

import org.garnevio.android.utils.SessionInfo;
import org.garnevio.android.utils.StringUtils;

public class UploadScheduler implements EventTracker.EventListener2 {
    private StatisticEngine owner = null;
    private Object uploadLock = new Object();
    private Object urgentLock = new Object();
    /**
     * Set only by onEventHandled, so triggerUrgentUpload does nothing when it is called before the
     * counter reaches 3.
     */
    private boolean urgentPending = false;
    /**
     * Weighted count: 1002 and 1003 add one, 1009 adds two, and only an exact value of 3 triggers
     * the urgent upload.
     */
    private int eventCounter = 0;
    /**
     * Once true, onEventHandled stops counting.
     */
    private boolean urgentUploaded = false;

    public UploadScheduler(StatisticEngine owner) {
        this.owner = owner;
        this.owner.getExecProxy().setCallback(this);
    }

    /**
     * The monitor is finished before its counters are read and reset afterwards. Example: mobile
     * rx 100 and tx 20 with wifi rx 50 and tx 30 give 150 received and 50 sent, committed as 200,
     * 150 and 50 followed by the per-network strings.
     */
    public void commitTrafficStats(String pageName) {
        owner.getTrafficMonitor().finish();
        long totalRxBytes = owner.getTrafficMonitor().getMobileRx() + owner.getTrafficMonitor().getWifiRx();
        long totalTxBytes = owner.getTrafficMonitor().getMobileTx() + owner.getTrafficMonitor().getWifiTx();
        long mobileRecvBytes = owner.getTrafficMonitor().getMobileRx();
        long mobileSendBytes = owner.getTrafficMonitor().getMobileTx();
        long wifiRecvBytes = owner.getTrafficMonitor().getWifiRx();
        long wifiSendBytes = owner.getTrafficMonitor().getWifiTx();


        owner.getExecProxy().commitEvent(pageName, 4007,
                String.valueOf(totalRxBytes + totalTxBytes),
                String.valueOf(totalRxBytes),
                String.valueOf(totalTxBytes),
                "mobile_rx=" + mobileRecvBytes,
                "mobile_tx=" + mobileSendBytes,
                "wifi_rx=" + wifiRecvBytes,
                "wifi_tx=" + wifiSendBytes);

        formatTraffic(pageName, mobileRecvBytes, mobileSendBytes, wifiRecvBytes,
                wifiSendBytes);

        owner.getTrafficMonitor().reset();
    }

    private void formatTraffic(String section, long mobileRecvBytes,
            long mobileSendBytes, long wifiRecvBytes, long wifiSendBytes) {
        StringBuilder sb = new StringBuilder();
        sb.append("m_rx=").append(mobileRecvBytes).append("&");
        sb.append("m_tx=").append(mobileSendBytes).append("&");
        sb.append("w_rx=").append(wifiRecvBytes).append("&");
        sb.append("w_tx=").append(wifiSendBytes);
    }


    /**
     * Reads D_START and APP_STATUS from the common store, using 0 and an empty status when the
     * store is null, and an empty status becomes STOPPED. D_START 0 commits event 1002 with dsc=0,
     * and any other value commits 1003 with that value, for example dsc=2. The upload attempt that
     * follows happens only if the session is started and auto upload is on.
     */
    public void commitInitEvent() {
        boolean inForeground = !owner.getSdkConfig().isAppInBackground();

        PersistentStore store = null;

        store = owner.getStoreManager().getCommonStore();

        int startType = 0;
        String appStatus = "";
        if (store != null) {
            startType = store.getInt("D_START");
            appStatus = store.getString("APP_STATUS");
            store.commit();
        }

        if (StringUtils.isEmpty(appStatus)) {
            appStatus = APPSTATUS.STOPPED.toString();
        }

        if (startType == 0) {
            owner.getExecProxy().commitEvent(
                    "Page_UsertrackInit",
                    1002,
                    inForeground ? "Foreground"
                            : "Background", appStatus, null,
                    "dsc=0");
        } else {
            owner.getExecProxy().commitEvent(
                    "Page_UsertrackInit",
                    1003,
                    inForeground ? "Foreground"
                            : "Background", appStatus, null,
                    "dsc=" + startType);
        }

        tryUpload();
    }

    /**
     * Saves both slots' batches under the given type and then requests an upload thread, which
     * still has to pass the retry and sync checks.
     */
    public void flushBuffers(int recType) {
        owner.getBufferedLogger().flush(recType);
        startUploadThread();
    }

    /**
     * Holding urgentLock makes the pending check, the flush with type 9 and the setting of
     * urgentUploaded one step for every caller that takes this lock.
     */
    public void triggerUrgentUpload() {
        synchronized (urgentLock) {
            if (urgentPending) {
                TbsLogger.logInfo(1, "Methods",
                        "UrgentUpload.");
                flushBuffers(9);
                urgentUploaded = true;
            }
        }

    }

    /**
     * Both conditions are read under uploadLock; when the session is not started or auto upload is
     * off, nothing is scheduled.
     */
    private void tryUpload() {
        synchronized (uploadLock) {
            if (owner.getSdkConfig().isStarted()) {
                if (owner.getSdkConfig().isAutoUpload()) {
                    startUploadThread();
                }
            }
        }
    }

    /**
     * Started is set before tryUpload because tryUpload does nothing while the session is not
     * started.
     */
    public void onSessionStart(long time) {
        owner.getSdkConfig().setSessionStartTime(time);
        owner.setSessionInfo(new SessionInfo(owner.getSdkConfig()
                .getSessionStartTime()));
        owner.getSdkConfig().setStarted(true);

        tryUpload();
    }

    /**
     * After a switch to another app: session data is no longer saved, and the next page enter
     * starts the session again.
     */
    public void pauseSession() {
        owner.getSdkConfig().setStarted(false);
        owner.getSdkConfig().setFirstEnter(true);
    }

    /**
     * Ends the session and drops its start time.
     */
    public void finish() {
        pauseSession();
        owner.getSdkConfig().setSessionStartTime(0);
        owner.setSessionInfo(null);
    }

    /**
     * An empty access or source is stored as Unknown; flushSession then persists session data
     * again and tries an upload when the session is started.
     */
    public void setAccessAndSource(String access, String source) {
        if (StringUtils.isEmpty(access)) {
            owner.getDeviceInfo().setAccess("Unknown");
        } else {
            owner.getDeviceInfo().setAccess(access);
        }
        if (StringUtils.isEmpty(source)) {
            owner.getDeviceInfo().setAccessSubType("Unknown");
        } else {
            owner.getDeviceInfo().setAccessSubType(source);
        }
        flushSession();
    }

    /**
     * Synchronized on the scheduler; persistSession checks the started flag again on its own.
     */
    public synchronized void flushSession() {
        if (owner.getSdkConfig().isStarted()) {
            owner.getBufferedLogger().persistSession();
            tryUpload();
        }
    }

    /**
     * Runs after a worker has ended its sync, so the syncing check in startUploadThread passes
     * unless another sync has begun; the dirty flag is cleared only after the new thread is
     * requested.
     */
    private void retryUpload() {
        if (owner.getSdkConfig().isDirty()) {
            startUploadThread();
            owner.getSdkConfig().clearDirty();
        }
    }

    /**
     * Each call that passes both checks creates a new thread, and as a daemon thread it does not
     * keep the JVM alive.
     */
    public void startUploadThread() {
        if (owner.getSdkConfig().isCanRetry()) {
            if (!owner.getSdkConfig().isSyncing()) {
                Thread upldThd = new UploadWorker();
                upldThd.setName("UploadThread");
                upldThd.setDaemon(true);
                upldThd.start();
            }
        }
    }

    class UploadWorker extends Thread {
        @Override
        public void run() {
            TbsLogger.logInfo(1, "UploadThread", "Start");

            if (owner != null) {
                SdkConfig sdkContext = null;
                UploadTask uploadTask = null;

                // Failures while fetching the config or the task are ignored and leave them null;
                // a null config skips the sync bracket, and a null task skips the upload.
                try {
                    sdkContext = owner.getSdkConfig();
                    uploadTask = owner.getUploadTask();
                } catch (Exception e) {
                }

                // When init is reported done, the worker ends the sync it just began and exits
                // without uploading.
                if (sdkContext != null) {
                    sdkContext.beginSync();
                    if (sdkContext.isInitDone()) {
                        sdkContext.endSync();
                        return;
                    }
                }

                if (uploadTask != null) {
                    uploadTask.upload();
                }

                if (sdkContext != null) {
                    try {
                        sdkContext.endSync();
                        retryUpload();
                    } catch (Exception e) {
                    }
                }
            }
        }

    }


    @Override
    public void onEventHandled(int eventId) {
        // Example: 1002 then 1009 gives 1 + 2 = 3 and fires the urgent upload, and three 1002 or
        // 1003 events also reach 3.
        if (!urgentUploaded) {
            if (eventId == 1002 || eventId == 1003) {
                eventCounter++;
            } else if (eventId == 1009) {
                eventCounter += 2;
            }

            if (eventCounter == 3) {
                urgentPending = true;
                triggerUrgentUpload();
            }
        }
    }

}
