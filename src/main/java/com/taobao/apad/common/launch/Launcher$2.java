/*
 * Handles a successful start-picture request by comparing the fresh response data with the cached
 * data handed to the constructor. When they differ, the new data is written to the start-picture
 * cache as JSON bytes, keyed by the data class's simple name. Two image download tasks then start,
 * one for horizontal and one for vertical image URLs. When the response has no data and
 * StartPicManager.startPicData is set, the cache file under that same key is deleted. Matching
 * data causes no writes and no downloads.
 */
package com.taobao.apad.common.launch;

import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;
import com.taobao.apad.activity.MainActivity;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import java.util.ArrayList;
import java.util.List;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadStartPic.MtopTaobaoWirelessHomepagePadLoadStartPicResponse;
import cyvolor.mtop.taobao.wireless.homepage.pad.loadStartPic.MtopTaobaoWirelessHomepagePadLoadStartPicResponseData;

import unnamed.ImageDownloadTask;
import unnamed.StartPicCacheManager;
import unnamed.StartPicManager;
import unnamed.PersistedCacheListener;
import unnamed.PersistedCacheLogListener;

public final class Launcher$2 implements IBusinessListener<APIEvent.SuccessEvent> {
	public Launcher$2(MtopTaobaoWirelessHomepagePadLoadStartPicResponseData d) {
		cacheResponseData = d;
	}
	
	/**
	 * Baseline taken from the local cache; it is only compared against and is never rewritten
	 * here.
	 */
	final MtopTaobaoWirelessHomepagePadLoadStartPicResponseData cacheResponseData;


	@Override
	public void onHappen(APIEvent.SuccessEvent evt) {
		//更新
		TaoLog.Logw("Launcher", "DosaBusiness onHappen SuccessEvent");

        // A missing response yields null data, which sends control to the delete branch rather
        // than the update path.
        MtopTaobaoWirelessHomepagePadLoadStartPicResponse associationResponse = evt.getResponse(MtopTaobaoWirelessHomepagePadLoadStartPicResponse.class);
        MtopTaobaoWirelessHomepagePadLoadStartPicResponseData responseData = associationResponse == null ? null:associationResponse.getData();

		StartPicCacheManager cacheManager = StartPicCacheManager.getInstance(MainActivity.getInstance());
		if(responseData != null){
			// The cache write and the downloads happen only when isSameWithCache reports a
			// difference from the baseline.
			boolean needUpdate = !StartPicManager.isSameWithCache(responseData, cacheResponseData);
			//网络返回值与本地缓存不同时更新
            if(needUpdate){
                //1.网络请求返回缓存
                cacheManager.writeCache(MtopTaobaoWirelessHomepagePadLoadStartPicResponseData.class.getSimpleName(), JSON.toJSONString(responseData).getBytes());
                //2.异步把背景图片返回并且缓存
                if(responseData.getImgs() != null){
                    List<Object> hurls = new ArrayList<Object>();
                    List<Object> vurls = new ArrayList<Object>();
                    // Null or empty URLs are skipped per orientation. With three images whose
                    // second horizontal URL is empty, hurls gets two entries and vurls gets three.
                    for(int i=0;i<responseData.getImgs().size();i++){
                        String hurl = responseData.getImgs().get(i).getHorizontalImg();
                        if(hurl != null && !hurl.equals("")){
                            hurls.add(hurl);
                        }
                        String vurl = responseData.getImgs().get(i).getVerticalImg();
                        if(vurl != null && !vurl.equals("")){
                            vurls.add(vurl);
                        }
                    }
                    // Both tasks start even when their URL array is empty, and each listener
                    // receives this handler.
                    ImageDownloadTask bitmaptask = new ImageDownloadTask(hurls.toArray(), new PersistedCacheListener(this));
                    bitmaptask.start();	
                    TaoLog.Logw("Launcher", "bitmaptask executed.");
                    
                    ImageDownloadTask bitmaptask2 = new ImageDownloadTask(vurls.toArray(), new PersistedCacheLogListener(this));
                    bitmaptask2.start();
                    TaoLog.Logw("Launcher", "bitmaptask executed.");
                }
            }
		}else{
			if(StartPicManager.startPicData != null){
				//删除缓存
                cacheManager.deleteCacheFile(MtopTaobaoWirelessHomepagePadLoadStartPicResponseData.class.getSimpleName());
			}
		}
	}
}
