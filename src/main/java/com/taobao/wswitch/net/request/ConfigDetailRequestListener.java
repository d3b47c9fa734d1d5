/*
 * Handles the reply to a config sync. onFinished clears the in-progress marks for the requested
 * groups. On failure it tracks and logs the error code, and re-requests a token if the server
 * reports an unregistered token. On success it turns each returned ConfigFile into a ValidConfig.
 * getConfigByConfigFile reads content inline or from a CDN refer address, sends a receipt when the
 * status asks for one and parses the JSON into key units. configsUpdate installs changed groups in
 * memory and writes them to disk, together with the unchanged requested groups stamped with a
 * fresh update time.
 */
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.constant.ConfigConstant;
import com.taobao.wswitch.model.ConfigFile;
import com.taobao.wswitch.model.ConfigMtopResponse;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.ValidConfigUnit;
import com.taobao.wswitch.util.CdnResourceUtil;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.StringUtils;
import com.taobao.wswitch.util.UserTrackUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

/**
 * 同步配置,请求后的异步回调
 * 
 */
class ConfigDetailRequestListener extends DefaultMtopCallback{

    //记录当前请求group分组名称列表
    private String[] requestGroupNames;
    /**
     * Number of token re-requests already made in this chain; copied from the request and raised
     * here on an unregistered-token reply.
     */
    private int loopTime = 0;
    
    public ConfigDetailRequestListener(String[] requestGroupNames, int loopTime){
        this.requestGroupNames = requestGroupNames;
        this.loopTime = loopTime;
    }
    
    /**
     * With this constructor requestGroupNames stays null, so configsUpdate returns at once and
     * nothing is saved.
     */
    public ConfigDetailRequestListener(){
    }
    
    @Override
    public void onFinished(MtopFinishEvent event, Object context) {
        // A missing event or response ends handling before the in-progress marks below are
        // cleared.
        super.onFinished(event, context);
        if(event == null || event.getMtopResponse() == null){
            LogUtil.Loge(ConfigConstant.TAG, "invalid MtopFinishEvent or MtopResponse ");
            return;
        }
        
        MtopResponse mtopResponse = event.getMtopResponse();
        // Marks are cleared before any success check, so a failed or unparseable reply does not
        // leave its groups skipped by later syncByDefault calls.
        LogUtil.Logd(ConfigConstant.TAG, "init config action on data arrive");
        
        /**
         * 无论成功还是失败都需要，移除对应分组结果排序标识
         */
        ConfigStatusUtil.removeSortedConfigIds(requestGroupNames, null, null);
        
        /**
         * 服务端异常
         */
        if(null == mtopResponse){
            LogUtil.Loge(ConfigConstant.TAG, "init config request result is null!");
            return;
        }
        
        /**
         * 返回结果不成功
         */
        if(!mtopResponse.isApiSuccess()){
            
            //错误码
            String retCode = mtopResponse.getRetCode();
            
            // The failure is tracked as code::message under the fail event id before the code is
            // classified.
            String concatMsg = mtopResponse.getRetCode() + "::" + mtopResponse.getRetMsg();
            UserTrackUtil.log(ConfigConstant.TBS_PAGE, ConfigConstant.TBS_EVENTID_FAIL, ConfigConstant.TBS_ARG1, concatMsg);
            
            //结果解析
            String error = "";
            // Only an unregistered token triggers a retry. loopTime is raised first and then
            // compared with MAX_LOOP_RETRY_TIME (2): 0 becomes 1 and a token request goes out with
            // 1, while 1 becomes 2 and the method returns at once, skipping the error log below.
            if(ConfigConstant.MTOP_RERR_UNREGISTER.equalsIgnoreCase(retCode)){
                error = "init config request fail,detail：" + "configToken is unregistered or has missed!";
                
                //尝试去请求TOKEN
                loopTime = loopTime + 1;
                if(loopTime >= ConfigConstant.MAX_LOOP_RETRY_TIME){
                    return;
                }
                LogUtil.Loge(ConfigConstant.TAG, "synConfigTokenRequest retry,loopTime:" + loopTime);
                // The token request gets the same group names and the raised count, which carries
                // the limit into the next round.
                ConfigTokenRequest.synConfigTokenRequest(requestGroupNames, loopTime);
            } else if (ConfigConstant.MTOP_RERR_NORESULTS.equalsIgnoreCase(retCode)){
                error = "init config request fail,detail：" + "there is no available result matched on server side!";
            } else if (ConfigConstant.MTOP_RERR_SEXCEPTION.equalsIgnoreCase(retCode)){
                error = "init config request fail,detail：" + "there is something exception on server!";
            } else {
                // Any other code, including null, ends up here; equalsIgnoreCase is called on the
                // constants, so a null retCode does not throw.
                error = "init config request fail,detail：" + "unKnown error occured on server!";
            }
             
            LogUtil.Loge(ConfigConstant.TAG, error + "; retError:" + concatMsg);
            return;
        }
        
        try{
            
            // Parsing and updating run inside try. An exception is only logged, and any update
            // that had not yet run is skipped.
            ConfigMtopResponse outputDO = MtopConvert.mtopResponseToOutputDO(mtopResponse,
                    ConfigMtopResponse.class);
            
            String result = EntityHelper.getMtopResultDetail(outputDO);
            
            /**
             * 解析后的分组配置，以配置名称key为键
             */
            Map<String, ValidConfig> configFileConfigs = new HashMap<String, ValidConfig>();
            
            /**
             * 对于无配置内容，以空结果更新
             */
            if(StringUtils.isEmpty(result)){
                // An empty result still goes through configsUpdate, so requested groups that still
                // have a valid config get a fresh update time written to disk.
                configsUpdate(configFileConfigs);
            } else {
                LogUtil.Logd(ConfigConstant.TAG, "mtop result content:" + result);
                
                /**
                 * 解析分组结果
                 */
                List<ConfigFile> configFiles = EntityHelper
                        .result2CfgFileList(result);
                if (null == configFiles || configFiles.isEmpty()) {
                    configsUpdate(configFileConfigs);
                } else {
                    for (ConfigFile configFile : configFiles) {
                        // A file that fails conversion is skipped without stopping the others.
                        ValidConfig validConfig = getConfigByConfigFile(configFile);
                        if(null == validConfig){
                            continue;
                        }
                        // The app id is always null here, so the key depends only on the group
                        // name. configsUpdate builds its keys the same way, which lets it match
                        // returned groups to requested names.
                        String pAppId = null;
                        String configNameKey = EntityHelper.getConfigNameKey(
                                pAppId, validConfig.getConfigName());
                        if(StringUtils.isEmpty(configNameKey)){
                            continue;
                        }
                        configFileConfigs.put(configNameKey, validConfig);
                        
                        String configName = validConfig.getConfigName();
                        long version = validConfig.getVersion();
                        String configValue = configFile.getData();
                        // One success event per parsed group, holding name, version and the inline
                        // data field, even when the content came from the refer address.
                        String eventArg2 = "group=" + configName + ";version:" + version + ";data=" + configValue;
                        UserTrackUtil.log(ConfigConstant.TBS_PAGE, ConfigConstant.TBS_EVENTID_SUCCESS, ConfigConstant.TBS_ARG1, null, null, eventArg2);
                    }
                    configsUpdate(configFileConfigs);
                }
            }
        } catch(Exception e){
            LogUtil.Loge(ConfigConstant.TAG, e.getMessage());
        }
        
    }
    
    /*
     * 配置解析结果更新逻辑
     */
    private void configsUpdate(Map<String, ValidConfig> configFileConfigs){
        // With no requested names, nothing is updated or saved, even if groups were parsed.
        if(requestGroupNames == null || requestGroupNames.length <= 0){
            return;
        }
        // getUpdatedConfigs selects the parsed groups ConfigContainer treats as changed. Only a
        // non-empty result is installed in memory, and null is treated as empty.
        Map<String, ValidConfig> updateConfigs = ConfigContainer.getInstance().getUpdatedConfigs(configFileConfigs);
        if(updateConfigs == null) {
            updateConfigs = new HashMap<String, ValidConfig>();
        } else if(!updateConfigs.isEmpty()){
            ConfigContainer.getInstance().setConfigs(updateConfigs);
        }

        // The disk map starts with the changed groups. It then gains every requested group that is
        // not among them but still has a valid config, all stamped with one shared time, so disk
        // holds both new and confirmed-current groups.
        Map<String, ValidConfig> cache2Disk = new HashMap<String, ValidConfig>();
        cache2Disk.putAll(updateConfigs);
        
        long curTime = System.currentTimeMillis();
        for (String groupName : requestGroupNames) {
            if(StringUtils.isBlank(groupName)){
                continue;
            }
            String pAppId = null;
            String configNameKey = EntityHelper.getConfigNameKey(pAppId, groupName);
            if(StringUtils.isBlank(configNameKey)){
                continue;
            }
            //已经有新配置了，就不需要。磁盘缓存之后。
            if(cache2Disk.get(configNameKey) != null){
                continue;
            }
            
            // Groups the container no longer holds are left out of the disk write.
            ValidConfig validConfig = ConfigContainer.getInstance().getValidConfigByGroupName(groupName);
            if(validConfig == null){
                continue;
            }
            validConfig.setLastUpdateTime(curTime);
            cache2Disk.put(configNameKey, validConfig);
        }
        
        //存储至本地磁盘
        ConfigContainer.getInstance().saveConfigs2disk(cache2Disk);
    }
    
    /**
     * 分组结果，转对象，并解析对应详细结果
     * 
     * @param configFile
     * @return
     */
    private ValidConfig getConfigByConfigFile(ConfigFile configFile){
        // A null file yields null, which the caller skips.
        if(configFile == null){
            return null;
        }
        // The entity starts with a null map; any exception below drops the whole group by
        // returning null.
        ValidConfig entity = new ValidConfig(configFile.getId(), configFile.getName(),
                null, configFile.getRefer(), configFile.getVersion(), configFile.getStatus());
        try {
            String content = null;
            String refer = configFile.getRefer();
            // Content is read inline when refer is empty; otherwise it is fetched synchronously
            // from the CDN on this callback's thread.
            if(StringUtils.isEmpty(refer)){
                content = configFile.getData();
            } else {
                LogUtil.Logd(ConfigConstant.TAG, "get content from cdn:cfgName:" + configFile.getName() + ";refer:" + refer);
                
                /**
                 * 同步从CDN获取配置内容
                 */
                content = CdnResourceUtil.syncCdnResource(refer, ConfigConstant.TBS_AGG1_REFER);
            }
                
            // The receipt is sent before parsing, so a group whose content later fails to parse is
            // still acknowledged.
            int status = configFile.getStatus();
            //是否需要发送回执消息
            if(EntityHelper.isReceiptedNeeded(status)){
                ConfigReceiptRequest.configReceiptRequest(configFile.getName(), "" + configFile.getVersion());
            }
            //是否自动进行默认解密
            if(EntityHelper.isDefaultDecryptionNeeded(status)){
                LogUtil.Logd(ConfigConstant.TAG, "invoke security to decryption");
    
            }
            // 解析配置内容
            Map<String, ValidConfigUnit> kcfgWithTimerMap =  EntityHelper.getConfigKeyValueDetailByJson(content);
            // The parsed map replaces the null map set by the constructor.
            entity.setKcfgWithTimerMap(kcfgWithTimerMap);
        } catch (Exception e) {
            LogUtil.Loge(ConfigConstant.TAG, "getConfigByConfigFile failed," + e.getMessage() + ",cfgName:" + configFile.getName() + ",");
            return null;
        }
        return entity;
    }
    
}
