/*
 * Starts uploading stored records during shutdown. In standalone mode it runs an UploadTask on a
 * new thread in this process. Otherwise it tags each pending record key that passes the record
 * manager's filter with "SRV" in the package service lock store, under the upload task's service
 * lock. It then starts the Yolanda service with the upload URL and flags.
 */
package com.taobao.statistic.core.uninit;

import android.content.Intent;

import com.taobao.statistic.core.StatisticEngine;
import com.taobao.statistic.core.TbsLogger;
import com.taobao.statistic.core.storage.PersistentStore;
import com.taobao.statistic.module.data.UploadTask;
import com.taobao.statistic.module.data.Yolanda;

import org.garnevio.android.library.task.Task;

import java.util.List;

public class BackgroundUploadTask extends Task{
	StatisticEngine core = null;
	
	public BackgroundUploadTask(StatisticEngine c) {
		this.core = c;
	}
	
	@Override
	public void execute() {
		if (core.getSdkConfig().isStandaloneMode()) {
			try{
				new Thread(new Runnable(){
					@Override
					public void run() {
						UploadTask task = UploadTask.create(core);
						task.upload();
						task.destroy();
					}
				}).start();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		} else {
			PersistentStore pp = core.getStoreManager().getPackageServiceLockStore();
			if(pp != null){
				//synchronize with upload service
				UploadTask utask = core.getUploadTask();
				if(utask != null){
					// Marking the service running and tagging the keys happen while the upload
					// task's service lock is held.
					synchronized (utask.getServiceLock()) {
						utask.markServiceRunning();
						List<String> rkeys = core.getRecordManager().filterKeys(UploadTask.listPendingKeys(core.getStoreManager()));
						if (rkeys != null && rkeys.size() > 0) {
							for (String key : rkeys) {
								pp.putString(key, "SRV");
								TbsLogger.logInfo(2, "ServiceLock", "Commit:" + key);
							}
							// A single commit after the loop persists all tags together; nothing
							// is written when no keys pass the filter.
							pp.commit();
						}
					}
				}
			}
			
			try {
				// A failure to start the service is printed and not rethrown, so the rest of the
				// chain is not interrupted by this step.
				startUploadService(core.getSdkConfig().getUploadUrl());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void startUploadService(String url) {
		Intent it = new Intent(core.getContext(), Yolanda.class);
		it.putExtra("url", url);
		it.putExtra("resourceIdentifier", core.getSdkConfig().getResourceIdentifier());
		// isDev is added only in debug or test mode; logSwitch is always set, true in the same
		// case.
		if (core.getConfigManager().isDebugOrTest()) {
			it.putExtra("isDev", core.getConfigManager().isTestMode());
		}
		if (core.getConfigManager().isDebugOrTest()) {
			it.putExtra("logSwitch", true);
		}else{
			it.putExtra("logSwitch", false);
		}
		if (core.getSdkConfig().isFastMode()) {
			it.putExtra("delay", true);
		}
		PersistentStore service = core.getStoreManager().getCommonStore();
		if (service != null) {
			// ISYRunning stores the launch time in milliseconds, written and committed before
			// startService is called.
			service.putLong("ISYRunning", System.currentTimeMillis());
			service.commit();
			TbsLogger.logInfo(2, "BackgroundUpload", "set ISYRunning=true");
		}
		
		// startService returns null when no matching service exists; that outcome is only logged.
		if (core.getContext().startService(it) == null) {
			TbsLogger.logInfo(2, "BackgroundUpload", "Start Upload Service Fail.");
		}
	}
	
	@Override
	public boolean validateInput(Object i) {
		return true;
	}

}
