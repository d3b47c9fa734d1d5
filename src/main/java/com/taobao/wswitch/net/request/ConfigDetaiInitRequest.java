/*
 * Starts a config sync for a list of group names. syncByDefault drops empty names and those for
 * which ConfigStatusUtil.isCfgContentPullSorted returns true. It builds a ConfigGroup for each
 * remaining name, carrying the locally held id and version, serializes the set with fastjson and
 * sends it with the token as an asynchronous POST. The reply goes to a ConfigDetailRequestListener
 * built with the same names and loop count, which carries the token-retry counter from request to
 * callback. syncByDefault is synchronized on the instance.
 */
package com.taobao.wswitch.net.request;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.constant.ConfigConstant;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.model.ConfigDetailInputDO;
import com.taobao.wswitch.model.ConfigGroup;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.StringUtils;

import java.util.HashSet;
import java.util.Set;

import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.MtopConvert;

public class ConfigDetaiInitRequest {

    //防止死循环
    private int loopTime = 0;
    
	/*
	 * 请求过来的大组别分组名称
	 */
	private final String[] requestGroupNames;
	/**
	 * token字段
	 */
	private final String configToken;
	
	/**
	 * loopTime counts the token re-requests already made for this sync chain; the listener stops
	 * retrying once it reaches ConfigConstant.MAX_LOOP_RETRY_TIME.
	 */
	public ConfigDetaiInitRequest(String[] requestGroupNames, String configToken, int loopTime){
		this.requestGroupNames = requestGroupNames;
		this.configToken = configToken;
		this.loopTime = loopTime;
	}
    
    /**
     * 根据分组，初始化请求所需要的configGroup对象信息
     * 
     * @param groupName
     * @return
     */
    private ConfigGroup initRequestConfigGroups(String groupName){
         ConfigGroup configGroup = new ConfigGroup();
         configGroup.setName(groupName);
         
         // With no local config, the group is sent with only its name and no id or version.
         // Otherwise the version is sent as a string, so version 12 becomes "12".
         Config config = ConfigContainer.getInstance().getConfigByGroupName(groupName);
         if(config != null) {
             configGroup.setId(config.getId());
             configGroup.setVersion(config.getVersion() + "");
         }
     
         LogUtil.Logi(ConfigConstant.TAG, "Request ConfigGroup :" + configGroup);
         return configGroup;
    }
    
	/*
	 * 初始化拉取配置详细内容 	
	 */
	public synchronized void syncByDefault(){
	    //无分组信息需要请求
	    if(requestGroupNames == null || requestGroupNames.length <= 0){
	        return;
	    }
	    
	    Set<ConfigGroup> requestGroups = new HashSet<ConfigGroup>();
        for (String groupName : requestGroupNames) {
            //空分组信息，无需处理
            if(StringUtils.isEmpty(groupName)){
                continue;
            }
            //当前分组是否已经进入初始化拉取流程{CPS排序中...}
            boolean isCps = ConfigStatusUtil.isCfgContentPullSorted(null, groupName, null);
            // Groups already in an initial pull are skipped, so the same group is not requested
            // twice while a reply is pending; the listener clears these marks when the reply
            // arrives.
            if(isCps){
                continue;
            }
            ConfigGroup configGroup = initRequestConfigGroups(groupName);
            if(configGroup != null){
                requestGroups.add(configGroup);
            }
        }
        
        // When every name was empty or already in progress, nothing is sent and no listener is
        // created.
        if(requestGroups.size() > 0){
            String reqJsonGroups = JSON.toJSONString(requestGroups);
            doSyncAction(reqJsonGroups);
        }
	}
	
	/**
	 * 详细配置内容拉取业务逻辑通用方法请求
	 */
	private void doSyncAction(String reqJsonGroups){
		
		// The listener receives the original name array, including names that were empty or
		// skipped, not just the groups actually sent.
		MtopRequest mtopRequest = MtopConvert.inputDoToMtopRequest(new ConfigDetailInputDO(reqJsonGroups, this.configToken));
        MtopNetworkProp mtopNetworkProp = new MtopNetworkProp();
        mtopNetworkProp.setMethod(MethodEnum.POST);
        MtopProxy mtopProxy = new MtopProxy(mtopRequest, mtopNetworkProp, null, null);
        // A fresh Object is used as the callback context; the listener only forwards it to its
        // superclass.
        mtopProxy.setContext(new Object());
        mtopProxy.setCallback(new ConfigDetailRequestListener(requestGroupNames, loopTime));
        // This method returns before the reply arrives; results reach only
        // ConfigDetailRequestListener.onFinished.
        mtopProxy.asyncApiCall();
		
	}
}
