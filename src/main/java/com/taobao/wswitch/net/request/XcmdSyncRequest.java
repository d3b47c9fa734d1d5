/*
 * Runs in the background to pull each pushed group's content from the CDN, turn it into per-key
 * config units, and replace a cached group only when the pushed version is newer. Groups that pass
 * are gathered in one map keyed "appKey,groupName". That map is handed to ConfigContainer in
 * memory and then written to disk in a single step. Afterwards the pending request record of every
 * entity in the list is removed, including entities whose download came back empty or whose
 * version was stale.
 */
package com.taobao.wswitch.net.request;

import android.os.AsyncTask;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.ValidConfigUnit;
import com.taobao.wswitch.model.XcmdGroupEntity;
import com.taobao.wswitch.util.CdnResourceUtil;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class XcmdSyncRequest extends AsyncTask<Object, Object, Object> {

    /**
     * Groups to sync, as given at construction; read by both the download loop and the record
     * cleanup.
     */
    private final List<XcmdGroupEntity> xcmdResEntities;

    public XcmdSyncRequest(List<XcmdGroupEntity> xcmdResEntities) {
        this.xcmdResEntities = xcmdResEntities;
    }

    @Override
    protected Object doInBackground(Object... params) {
        if (xcmdResEntities == null || xcmdResEntities.isEmpty()) {
            return null;
        }
        // Holds only groups that get new content, so nothing is stored when every download is
        // empty or stale.
        Map<String, ValidConfig> configNameMap = new ConcurrentHashMap<String, ValidConfig>();
        for (XcmdGroupEntity each : xcmdResEntities) {
            String resultValue = CdnResourceUtil.syncCdnResource(each.getR(), "SyncXcommandFromCdn");
            if (StringUtils.isEmpty(resultValue)) {
                continue;
            }
            int status = each.getS();
            // Bit 1 of the status asks for a receipt: for example, status 3 sends one and status 2
            // does not.
            if (EntityHelper.isReceiptedNeeded(status)) {
                ConfigReceiptRequest.configReceiptRequest(each.getG(), each.getV());
            }
            if (EntityHelper.isDefaultDecryptionNeeded(status)) {
                LogUtil.Logd("ConfigContainer", "invoke security to decryption");
            }
            
            //从json串中获取map对象
            Map<String, ValidConfigUnit> vcuMap = EntityHelper.getConfigKeyValueDetailByJson(resultValue);
            if (vcuMap == null || vcuMap.isEmpty()) {
                LogUtil.Loge("ConfigContainer", "content map is empty!groupName:" + each.getG() + ",version:"
                        + each.getV() + ",uri:" + each.getR());
            }
            else {
                ValidConfig validConfig = ConfigContainer.getInstance().getValidConfigByGroupName(each.getG());
                if (validConfig == null) {
                    validConfig = new ValidConfig();
                    validConfig.setConfigName(each.getG());
                }
                else if (validConfig.getVersion() >= Long.valueOf(each.getV())) {
                    continue;
                }
                
                validConfig.setKcfgWithTimerMap(vcuMap);
                validConfig.setLastUpdateTime(System.currentTimeMillis());
                validConfig.setVersion(Long.valueOf(each.getV()));
                validConfig.setStatus(each.getS());
                // Passing a null appKey makes the key start with the container's own app key, e.g.
                // "123,groupName".
                String configKey = EntityHelper.getConfigNameKey(null, validConfig.getConfigName());
                if (!StringUtils.isEmpty(configKey)) {
                    configNameMap.put(configKey, validConfig);
                }
            }
            
        }
        
        if (!configNameMap.isEmpty()) {
            ConfigContainer.getInstance().setConfigs(configNameMap);
            ConfigContainer.getInstance().saveConfigs2disk(configNameMap);
        }
        removeRequestRecord();
        
        return null;
    }
    
    private void removeRequestRecord() {
        if (xcmdResEntities != null && xcmdResEntities.size() > 0) {
            for (XcmdGroupEntity each : xcmdResEntities) {
                ConfigStatusUtil.removeSortedConfigId(null, each.getG(), each.getV());
            }
        }
    }
}
