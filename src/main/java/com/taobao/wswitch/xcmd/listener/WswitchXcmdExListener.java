/*
 * Receives command strings from the xcmd channel, parses them with fastjson into an XcmdContent,
 * and for the "u" action decides which config groups need to be pulled again. xcmdActionCenter
 * validates and dispatches. checkUpdate filters the entities through getMissedXcmdEntities and
 * hands the survivors to one XcmdSyncRequest. Group state is only read from the shared
 * ConfigContainer singleton, and parse and sync failures are logged and swallowed.
 */
package com.taobao.wswitch.xcmd.listener;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.XcmdContent;
import com.taobao.wswitch.model.XcmdGroupEntity;
import com.taobao.wswitch.net.request.XcmdSyncRequest;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WswitchXcmdExListener {

    /**
     * Created eagerly when the class loads; getInstance returns this same object every time.
     */
    private static WswitchXcmdExListener instance = new WswitchXcmdExListener();

    public static WswitchXcmdExListener getInstance() {
        return instance;
    }

    /**
     * xcmd通道中的动作中心，负责全局管控xcmd指令分发、具体指令中统一性的管理容错
     */
    public void xcmdActionCenter(String xcmdStr) {
        if(StringUtils.isBlank(xcmdStr)) {
            LogUtil.Loge("ConfigContainer", "xcmd content is blank!");
            return;
        }
        XcmdContent xcmdContent = getXcmdContent(xcmdStr);
        if(xcmdContent == null) {
            return;
        }
        String action = xcmdContent.getF();
        if(StringUtils.isBlank(action)) {
            return;
        }
        List<XcmdGroupEntity> entities = xcmdContent.getD();
        // An empty entity list is only logged, not rejected; dispatch continues and checkUpdate
        // returns early on it.
        if(entities == null || entities.isEmpty()) {
            LogUtil.Loge("ConfigContainer", "xcmd action entities is blank!");
        }
        // Only the update action is handled, compared case-insensitively so "U" also matches; any
        // other action is silently ignored.
        if("u".equalsIgnoreCase(action)) {
            //判断更新
            checkUpdate(entities);
        }
    }

    private XcmdContent getXcmdContent(String content) {
        if(StringUtils.isEmpty(content)) {
            return null;
        }
        XcmdContent contents = null;
        try {
            contents = JSON.parseObject(content, XcmdContent.class);
        } catch (Exception ex) {
            // A parse exception becomes null, so xcmdActionCenter simply returns without
            // dispatching.
            LogUtil.Loge("ConfigContainer", "xcmd response to Object list error,content:"
                    + content + "detail:" + ex.getMessage());
            return null;
        }
        return contents;
    }

    /**
     * 根据xcmd返回的包，判断是否需要更新
     */
    private void checkUpdate(List<XcmdGroupEntity> entities) {
        if(entities == null || entities.isEmpty()) {
            return;
        }
        // Only entities that pass the group and version filters are synced, and the whole batch
        // goes out in a single request.
        List<XcmdGroupEntity> needLoadEntities = getMissedXcmdEntities(entities);
        if(needLoadEntities == null || needLoadEntities.isEmpty()) {
            LogUtil.Loge("ConfigContainer", "xcmd update entities is blank");
            return;
        }
        try {
            LogUtil.Loge("ConfigContainer","XcmdSyncRequest run");
            // Exceptions from building or running the request are logged and swallowed, so a
            // failed sync does not reach the channel caller.
            new XcmdSyncRequest(needLoadEntities).execute(new Object());
        } catch (Exception ex) {
            LogUtil.Loge("ConfigContainer", "sync resources from cdn error,detail:" + ex.getMessage());
        }
    }

    /**
     * 获取缺失的实体对象列表
     */
    private List<XcmdGroupEntity> getMissedXcmdEntities(List<XcmdGroupEntity> entities) {
        if(entities == null || entities.isEmpty()) {
            return null;
        }
        List<XcmdGroupEntity> pullGroupEntities = new ArrayList<XcmdGroupEntity>();
        // Filters run in order and each skip is final: malformed entity, group never requested,
        // then the force flag, then the config-id and version checks.
        for(XcmdGroupEntity entity : entities) {
            if(!EntityHelper.isXcmdGroupEntityLegal(entity)) {
                continue;
            }
            String groupName = entity.getG();
            //该分组没请求过，也不可能是分组拉取失败，直接过滤掉
            if(!ConfigContainer.getInstance().isGroupEverRequested(groupName)) {
                continue;
            }
            //判断是否强制更新
            if(EntityHelper.isForceUpdateNeeded(entity.getS())) {
                // A forced update bypasses the config-id and version checks below entirely.
                pullGroupEntities.add(entity);
                continue;
            }
            //判断版本一致性
            ValidConfig validConf = ConfigContainer.getInstance().getValidConfigByGroupName(groupName);
            if(validConf == null) {
                continue;
            }
            // The entity applies only if its Oi contains the id of the locally held config for
            // this group.
            if(!entity.isOiContainsId(validConf.getId())) {
                continue;
            }
            //版本是否一致
            long mEntityVersion = 0l;
            String strNewVersion = entity.getV();
            if(!StringUtils.isEmpty(strNewVersion)) {
                mEntityVersion = Long.valueOf(strNewVersion);
            }
            // The raw version string, not the parsed number, goes to the sorted check. The
            // cache-miss test runs only when that check reports false, and only a miss adds the
            // entity.
            boolean sorted = ConfigStatusUtil.isCfgContentPullSorted(null, groupName, strNewVersion);
            if(!sorted) {
                boolean miss = ConfigContainer.getInstance().isGroupCacheMiss(groupName, mEntityVersion);
                if(miss) {
                    pullGroupEntities.add(entity);
                }
            }
        }
        return pullGroupEntities;
    }
}
