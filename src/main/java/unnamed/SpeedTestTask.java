/*
 * Performs one measurement round off the main thread. It times a request to the CDN URL and then
 * to the Mtop URL, stores both times in the speed model, repeats both once if either is zero or
 * negative, and commits the results to analytics. If the app is in the background, it cancels the
 * meter's scheduled task and measures nothing. Afterwards, on the main thread, it clears the
 * meter's speedTestTask so that MeterRunnable can start another.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.HashMap;

import mtopsdk.common.util.TBSdkLog;

class SpeedTestTask extends AsyncTask {
    final MeterRunnable meterRunnable;

    SpeedTestTask(MeterRunnable meterRunnable) {
        this.meterRunnable = meterRunnable;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Delegates to runSpeedTest, which always returns null.
        return this.runSpeedTest((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.finishTask((Void) result);
    }

    protected void finishTask(Void result) {
        // Clearing the field lets a later MeterRunnable run create a fresh task; while the field
        // stays set, no further test starts.
        if (meterRunnable.speedMeter.speedTestTask != null) {
            meterRunnable.speedMeter.speedTestTask = null;
        }
        super.onPostExecute(result);
    }

    protected Void runSpeedTest(Void... voids) {
        TBSdkLog.d("ANet.SpeedMeter", "[doInBackground]");
        if (AppStateUtil.isAppBackground()) {// 程序在后台时停止测速
            // Cancelling meterTask stops scheduled probes while the app is in the background; a
            // later foreground status change schedules them again through startNetworkMeter.
            if (meterRunnable.speedMeter.meterTask != null) {
                meterRunnable.speedMeter.meterTask.cancel();
            }
        } else if (meterRunnable.speedMeter.meterTask != null
                && !meterRunnable.speedMeter.meterTask.cancelled) {
            try {
               
                meterRunnable.speedMeter.speedModel.setCDNNetworkTime(meterRunnable.speedMeter.measureUrlSpeed(meterRunnable.speedMeter.speedModel.getCDNServerUrl()));
                meterRunnable.speedMeter.speedModel.setMtopNetworkTime(meterRunnable.speedMeter.measureUrlSpeed(meterRunnable.speedMeter.speedModel.getMtopServerUrl()));
                
                TBSdkLog.d("ANet.SpeedMeter", "mSpeedModel. Speed:" + meterRunnable.speedMeter.speedModel.getCDNNetworkTime() + "  "
                        + meterRunnable.speedMeter.speedModel.getMtopNetworkTime());
                TBSdkLog.d("ANet.SpeedMeter", "mSpeedModel. Speed:" + meterRunnable.speedMeter.speedModel.computeNetworkSpeed()
                        + " network status" + meterRunnable.speedMeter.speedModel.getNetworkStatus());
                
                // measureUrlSpeed returns -1 on failure, so a non-positive time triggers one retry
                // of both URLs, including the one that succeeded.
                if(meterRunnable.speedMeter.speedModel.getCDNNetworkTime()<=0 || meterRunnable.speedMeter.speedModel.getMtopNetworkTime()<=0){//测速不通重新测速
                	meterRunnable.speedMeter.speedModel.setCDNNetworkTime(meterRunnable.speedMeter.measureUrlSpeed(meterRunnable.speedMeter.speedModel.getCDNServerUrl()));
                    meterRunnable.speedMeter.speedModel.setMtopNetworkTime(meterRunnable.speedMeter.measureUrlSpeed(meterRunnable.speedMeter.speedModel.getMtopServerUrl()));
                    
                    TBSdkLog.d("ANet.SpeedMeter", "mSpeedModel. Retry Speed:" + meterRunnable.speedMeter.speedModel.getCDNNetworkTime() + "  "
                            + meterRunnable.speedMeter.speedModel.getMtopNetworkTime());
                    TBSdkLog.d("ANet.SpeedMeter", "mSpeedModel. Retry Speed:" + meterRunnable.speedMeter.speedModel.computeNetworkSpeed()
                            + " network status" + meterRunnable.speedMeter.speedModel.getNetworkStatus());
                }
                /**
                 * 测速结果记录
                 */
                try{
                    // Both times are sent as strings together with the speed level code, and any
                    // failure while committing is swallowed so it cannot abort the task.
                    HashMap<String,String> hashMapData = new HashMap<String,String>();
                    hashMapData.put("mtopSpeed", ""+meterRunnable.speedMeter.speedModel.getMtopNetworkTime());
                    hashMapData.put("cdnSpeed", ""+meterRunnable.speedMeter.speedModel.getCDNNetworkTime());
                    AnalyticsHelper.commit("Page_NetworkSpeed", 65118, "network_type",
                            ""+meterRunnable.speedMeter.speedModel.computeNetworkSpeed().getCode(), "", hashMapData);
                }catch (Throwable tt){
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
