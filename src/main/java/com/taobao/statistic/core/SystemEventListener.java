/*
 * Routes outside events into the engine. A connection change passes its type and details to the
 * upload scheduler, and a positive server timestamp is stored in SdkConfig. A timer tick flushes
 * the session, and a crash of the dispatch daemon thread restarts that thread. Each handler
 * returns without acting when the engine piece it needs is missing.
 */
package com.taobao.statistic.core;

import android.content.Context;

import com.taobao.statistic.TBS;
import com.taobao.statistic.lifecycle.ModuleBase;
import com.taobao.statistic.module.config.ConfigListener;

import org.garnevio.android.library.connection.OnConnectionChangeListener;
import org.garnevio.android.utils.StringUtils;

public class SystemEventListener extends ModuleBase implements TBS.CrashHandler.OnDaemonThreadCrashCaughtListener, ConfigListener,
        OnConnectionChangeListener {

    public SystemEventListener(StatisticEngine statisticEngine) {
        super(statisticEngine);
    }

    @Override
    public void onConfigChanged(String message) {
    }

    @Override
    public void onConnectionChange(Context context, String type, String details) {
        if (this.engine != null) {
            if (this.engine.getUploadScheduler() != null) {
                this.engine.getUploadScheduler().setAccessAndSource(type, details);
            }
        }
    }

    public void onTimestampArrive(long timestamp) {
        TbsLogger.logInfo(2, "OnTimestampArrive Notify", Long.valueOf(timestamp));
        // Zero or negative timestamps are logged but not stored.
        if (timestamp > 0L) {
            if (this.engine != null) {
                if (this.engine.getSdkConfig() != null) {
                    this.engine.getSdkConfig().setServerTime(timestamp);
                }
            }
        }
    }

    public void onTimerTick() {
        if (this.engine != null) {
            if (this.engine.getUploadScheduler() != null) {
                this.engine.getUploadScheduler().flushSession();
            }
        }
    }

    @Override
    public void OnDaemonThreadCrashCaught(Thread thread) {
        if (thread != null) {
            String name = thread.getName();
            // Only the thread named ObjectDispatchThread is restarted; crashes of other daemon
            // threads are ignored here.
            if (!StringUtils.isEmpty(name) && name.equals("ObjectDispatchThread")) {
                this.engine.getExecProxy().restartDispatchThread();
            }
        }
    }
}
