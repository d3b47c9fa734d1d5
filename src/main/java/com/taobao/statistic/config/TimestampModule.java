/*
 * Sets up a server-aligned time base for the SDK from timestamps received under key B01N6. Each
 * server value is saved together with its offset so that a later start can reuse it. Restoring a
 * saved offset, applying a received value and falling back to the local clock all go through
 * saveTimestamp. That method acts only while time is unsynced and nothing has been restored, and
 * it persists only server values.
 */
package com.taobao.statistic.config;

import com.taobao.statistic.core.SdkConfig;
import com.taobao.statistic.core.StatisticEngine;
import com.taobao.statistic.core.StoreManager;
import com.taobao.statistic.core.SystemEventListener;
import com.taobao.statistic.core.TbsLogger;
import com.taobao.statistic.core.storage.PersistentStore;
import com.taobao.statistic.module.config.ConfigModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TimestampModule extends ConfigModule{
	private static List<String> eventNames=new ArrayList<String>(){{
		add("B01N6");
	}};
	/**
	 * Once an old offset has been reused, saveTimestamp ignores every later timestamp, server ones
	 * included.
	 */
	private boolean restored=false;
	private SdkConfig statStore=null;
	private StoreManager localStore=null;
	public TimestampModule(StatisticEngine eigen) {
		super(eigen);
		statStore=engine.getSdkConfig();
		localStore=engine.getStoreManager();
		
		//恢复旧的时间戳
		if(null!=localStore){
			PersistentStore gs=localStore.getGlobalStore();
			if(null!=gs){
				long lastTime=gs.getLong("LastTimestamp");
				long now=System.currentTimeMillis();
				long mistiming=now-lastTime;
				//保留10分钟内无网络启动的时间偏差
				if(-10*60*1000<=mistiming&&mistiming<=10*60*1000){
					this.restoreOldTimestamp();
				}
			}
		}
	}

	private void applyTimestamp(final long ts){
		SystemEventListener systemEventListener=engine.getSystemEventListener();
		if(null!=systemEventListener){
			systemEventListener.onTimestampArrive(ts);
		}else{
			if(null!=statStore){
				statStore.setTimeSynced(true);
				statStore.setServerTime(ts);
			}
		}
	}
	
	/**
	 * When bLocal is true (a restored or local-clock value), the timestamp is applied but not
	 * written back, so only server timestamps overwrite LastTimestamp, Mistiming and Date.
	 */
	private synchronized void saveTimestamp(final long ts,boolean bLocal){
		if(null!=statStore&&!statStore.isTimeSynced()&&!restored&&ts>1322100238899L){
			this.applyTimestamp(ts);
			if(!bLocal&&null!=localStore){
				PersistentStore gs=localStore.getGlobalStore();
				if(null!=gs){
					gs.putLong("LastTimestamp", ts);
					if(null!=statStore)
						gs.putLong("Mistiming", statStore.getTimeOffset());
					else
						gs.putLong("Mistiming", 0);
					gs.putLong("Date", System.currentTimeMillis());
					gs.commit();
				}
			}
		}
	}
	
	@Override
	public void onStop() {
		if(!statStore.isTimeSynced()){
			this.useLocalTimestamp();
		}
	}
	
	public synchronized void useLocalTimestamp(){
		if(!this.restoreOldTimestamp()){
			long now=System.currentTimeMillis();
			this.saveTimestamp(now,true);
			TbsLogger.logError(1,"Use Local Timestamp",now);
		}
	}
	
	private synchronized boolean restoreOldTimestamp(){
		if(!restored&&null!=localStore){
			PersistentStore gs=localStore.getGlobalStore();
			long lastTime=-1;
			if(null!=gs){
				lastTime=gs.getLong("LastTimestamp");
			}
			long now=System.currentTimeMillis();
			//保留1天内的时间偏差
			if(now+(24*60*60*1000)>lastTime&&lastTime>1322100238899L){
				long mistiming=0;
				if(null!=gs){
					mistiming=gs.getLong("Mistiming");
				}
				this.saveTimestamp(now+mistiming,true);
				// This is set after the call because saveTimestamp refuses to run once restored is
				// true.
				restored=true;
				TbsLogger.logInfo(1,"Use old timestamp",lastTime);
				TbsLogger.logInfo(1,"Mistiming",mistiming);
				return true;
			}
		}
		return false;
	}
	
	@Override
	public List<String> getWatchedKeys() {
		return eventNames;
	}

	@Override
	public void onConfigValue(String event, String content) {
		Long ts=0L;
		try {
			JSONObject bc=new JSONObject(content);
			ts=bc.getLong("content");
			if(ts<=0)
				return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}		
		
		this.saveTimestamp(ts,false);
	}

}
