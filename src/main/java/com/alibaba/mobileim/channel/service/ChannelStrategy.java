/*
 * Keeps a static map from business type to the list of binders that accept it. It uses that map to
 * pick which binders receive each pushed command and which single one alerts the user. Binders
 * join lists by appId through defaultJoin2MsgCollection and leave all lists through
 * leaveFromMsgCollection; these mutators are synchronized on the class. dispatchCommand delivers a
 * command to every listed binder whose account matches the primary account, marking at most one
 * for the physical reminder. updateRecentChannel records which binder is hot for a business. The
 * login and logout dispatchers call the matching callback on each binder of the primary account.
 */
package com.alibaba.mobileim.channel.service;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AccountUtils;
import unnamed.Logger3;
import unnamed.MessageConstants;

public class ChannelStrategy {
    static final String TAG = "ChannelStrategy";
    /**
     * Lists are created on a binder's first join to that business and are removed only when
     * cleanStrategy clears the whole map.
     */
    private static Map<Integer, List<InetIO.WxBinder>> sCollections = new ConcurrentHashMap<Integer, List<InetIO.WxBinder>>(5);

    /**
     * Drops every business list at once; binders receive no commands until they join again.
     */
    static synchronized void cleanStrategy() {
        sCollections.clear();
    }

    /**
     * Callers already hold the class lock. The contains check makes joining idempotent, so a
     * binder appears at most once in each list.
     */
    private synchronized static void join2MsgCollection(InetIO.WxBinder wxBinder, int bizType) {
        List<InetIO.WxBinder> collection = sCollections.get(bizType);
        if (collection == null) {
            collection = new ArrayList<InetIO.WxBinder>(5);
            sCollections.put(bizType, collection);
        }
        if (!collection.contains(wxBinder)) {
            collection.add(wxBinder);
        }
    }

    static synchronized void defaultJoin2MsgCollection(InetIO.WxBinder wxBinder) {
        // appIds 1, 2, 31, 32 and 33 join four business lists. appId 3 joins WW, BG and PAMSG P2P,
        // and 8 joins WW P2P. Both 3 and 8 also join WX P2P, but only when isWxService() is false.
        // Any other appId joins only WW P2P.
        switch (wxBinder.getAppId()) {
            case 1:
            case 2:
            case 31:
            case 32:
            case 33:
                join2MsgCollection(wxBinder, MessageConstants.SendType.Biz_WW_P2P.getValue());
                join2MsgCollection(wxBinder, MessageConstants.SendType.Biz_WX_P2P.getValue());
                join2MsgCollection(wxBinder, MessageConstants.SendType.Biz_PAMSG_P2P.getValue());
                join2MsgCollection(wxBinder, MessageConstants.SendType.Biz_WX_OTHER.getValue());
                break;
            case 3:
                join2MsgCollection(wxBinder, MessageConstants.SendType.Biz_WW_P2P.getValue());
                join2MsgCollection(wxBinder, MessageConstants.SendType.Biz_BG_P2P.getValue());
                join2MsgCollection(wxBinder, MessageConstants.SendType.Biz_PAMSG_P2P.getValue());
                if (!InetIOService.isWxService()) {
                    join2MsgCollection(wxBinder, MessageConstants.SendType.Biz_WX_P2P.getValue());
                }
                break;
            case 8:
                join2MsgCollection(wxBinder, MessageConstants.SendType.Biz_WW_P2P.getValue());
                if (!InetIOService.isWxService()) {
                    join2MsgCollection(wxBinder, MessageConstants.SendType.Biz_WX_P2P.getValue());
                }
                break;
            default:
                join2MsgCollection(wxBinder, MessageConstants.SendType.Biz_WW_P2P.getValue());
                break;
        }
    }

    static synchronized void leaveFromMsgCollection(InetIO.WxBinder wxBinder) {
        if (wxBinder == null) {
            return;
        }
        // Removes the binder from every list but leaves emptied lists in the map; a null binder is
        // ignored.
        for (List<InetIO.WxBinder> collection : sCollections.values()) {
            if (collection != null) {
                collection.remove(wxBinder);
            }
        }
    }

    static void updateRecentChannel(Map<Integer, InetIO.WxBinder> wxBinders, int cmd, int dataAppid, int dataBizId) {
        // A zero bizId leaves hot flags untouched. Otherwise the first binder in that business
        // list with dataAppid becomes the only one this method marks hot. For example, with [appId
        // 2 hot, appId 3] and dataAppid 3, appId 2 is cleared and 3 is set.
        if (dataBizId != 0) {
            //将该appId的通道设置为此业务的热点
            List<InetIO.WxBinder> collection = sCollections.get(dataBizId);
            if (collection == null) {
                return;
            }
            for (InetIO.WxBinder wxBinder : collection) {
                if (wxBinder.getAppId() == dataAppid) {
                    cleanRecentChannel(collection, dataBizId);
                    wxBinder.setHot(dataBizId, true);
                    Logger3.d(TAG, "appId:" + wxBinder.getAppId() + "  bizId:" + dataBizId + " is setHot.");
                    break;
                }
            }
        }
    }

    static void dispatchCommand(InetPush inetPush, Map<Integer, InetIO.WxBinder> wxBinders, String primaryAccountName, int cmd, byte[] dataEci, int dataAppid, int dataBizId, long uuid, int dataForceAppId) {
        // This cmd force-disconnects every binder in wxBinders with no account or business filter,
        // and nothing else is dispatched.
        if (cmd == android.R.id.hint) {
            for (InetIO.WxBinder wxBinder : wxBinders.values()) {
                inetPush.forceDisconnect(wxBinder.getChannelListener(), dataEci, wxBinder.getAppId());
            }
            return;
        }
        List<InetIO.WxBinder> collection = sCollections.get(dataBizId);
        // With no list for this business the command is dropped without any callback.
        if (collection == null) {
            return;
        }
        InetIO.WxBinder assignWxBinder = null;
        //服务器指定了负责提醒的appId
        if (dataForceAppId > 0) {
            // A server-chosen appId applies only if a binder with that appId has the primary
            // account and is listed. If none matches, assignWxBinder stays null, and the local
            // strategy below is skipped because it needs dataForceAppId <= 0. Every qualifying
            // binder is then dispatched without the reminder.
            for (InetIO.WxBinder wxBinder : collection) {
                boolean support = isChannelSupport(wxBinder, dataAppid, cmd, dataBizId);
                Logger3.d(TAG, wxBinder.getAppId() + " " + cmd + " is supported? " + support);
                if (AccountUtils.equalAccount(wxBinder.getLaccount(), primaryAccountName) && support) {
                    if (wxBinder.getAppId() == dataForceAppId) {
                        assignWxBinder = wxBinder;
                        Logger3.i(TAG, "服务器选择" + wxBinder.getAppId() + "负责提醒,uuid:" + uuid);
                        break;
                    }
                }
            }
        }
        //本地策略：热点优先，其次按appId 2、3、8，最后选第一个支持的通道
        if (InetIOService.isWxService() && dataForceAppId <= 0) {
            // Each of the three slots keeps the last matching binder with its appId seen before
            // any break. The first hot binder ends the scan at once. For example, [appId 3, appId
            // 2 hot] picks 2, while [appId 3, appId 8] with none hot picks 3.
            InetIO.WxBinder wangxinBinder = null, taobaoBinder = null, tmallBinder = null;
            for (InetIO.WxBinder wxBinder : collection) {
                boolean support = isChannelSupport(wxBinder, dataAppid, cmd, dataBizId);
                Logger3.d(TAG, wxBinder.getAppId() + " " + cmd + " is supported? " + support);
                if (AccountUtils.equalAccount(wxBinder.getLaccount(), primaryAccountName) && support) {
                    if (wxBinder.getAppId() == 2) {
                        wangxinBinder = wxBinder;
                    }
                    if (wxBinder.getAppId() == 3) {
                        taobaoBinder = wxBinder;
                    }
                    if (wxBinder.getAppId() == 8) {
                        tmallBinder = wxBinder;
                    }
                    if (wxBinder.isHot(dataBizId)) {
                        assignWxBinder = wxBinder;
                        Logger3.i(TAG, "本地策略选择热点" + wxBinder.getAppId() + "负责提醒,uuid:" + uuid);
                        break;
                    }
                }
            }
            if (assignWxBinder == null) {
                if (wangxinBinder != null) {
                    assignWxBinder = wangxinBinder;
                    Logger3.i(TAG, "本地策略选择旺信作为提醒");
                } else if (taobaoBinder != null) {
                    assignWxBinder = taobaoBinder;
                    Logger3.i(TAG, "本地策略选择淘宝作为提醒");
                } else if (tmallBinder != null) {
                    assignWxBinder = tmallBinder;
                    Logger3.i(TAG, "本地策略选择天猫作为提醒");
                } else {
                    for (InetIO.WxBinder wxBinder : collection) {
                        boolean support = isChannelSupport(wxBinder, dataAppid, cmd, dataBizId);
                        if (AccountUtils.equalAccount(wxBinder.getLaccount(), primaryAccountName) && support) {
                            assignWxBinder = wxBinder;
                            Logger3.i(TAG, "本地策略选择第一个支持此消息的appId负责提醒");
                            break;
                        }
                    }
                }
            }
            // In this mode, if no binder qualifies, the message is dropped entirely. In the other
            // modes, qualifying binders still receive it.
            if (assignWxBinder == null) {
                Logger3.w(TAG, "收到一个无任何app可以处理的消息, 不派发不提醒");
                return;
            }
        }
        // Every listed binder with the primary account receives the command. physicalRemind is
        // true only for the chosen binder, and for none when nothing was chosen, for example when
        // isWxService() is false and no appId was forced.
        for (InetIO.WxBinder wxBinder : collection) {
            // collection is the very list stored for dataBizId, so this membership check is true
            // for each binder iterated here.
            final boolean support = isChannelSupport(wxBinder, dataAppid, cmd, dataBizId);
            if (AccountUtils.equalAccount(wxBinder.getLaccount(), primaryAccountName) && support) {
                boolean physicalRemind = false;
                if (assignWxBinder != null && assignWxBinder.equals(wxBinder)) {
                    physicalRemind = true;
                }
                inetPush.doAction(wxBinder.getChannelListener(), wxBinder.getAppId(), dataBizId, cmd, dataEci, uuid, physicalRemind);
            }
        }

    }

    static void dispatchLoginSuccess(Map<Integer, InetIO.WxBinder> wxBinders, String primaryAccountName, String loginId, String[] serverIps, String sessionKey, String token, String webToken, String cookie, String extraInfo, long serverTime) {
        // A RemoteException is caught per binder, so one failing remote does not stop the rest;
        // the ninth loginSuccess argument is always null.
        for (InetIO.WxBinder wxBinder : wxBinders.values()) {
            try {
                if (AccountUtils.equalAccount(wxBinder.getLaccount(), primaryAccountName)) {
                    Logger3.d(TAG, wxBinder.getLaccount() + " is login successfully.");
                    wxBinder.getChannelListener().loginSuccess(primaryAccountName, loginId, serverIps, sessionKey, token, webToken, cookie, extraInfo, null, serverTime);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    static void dispatchLoginFail(Map<Integer, InetIO.WxBinder> wxBinders, String primaryAccountName, int errorCode, String errorMsg, String detail, String extraInfo) {
        // Same pattern as dispatchLoginSuccess: only binders of the primary account are called,
        // and each RemoteException is printed and skipped.
        for (InetIO.WxBinder wxBinder : wxBinders.values()) {
            if (AccountUtils.equalAccount(wxBinder.getLaccount(), primaryAccountName)) {
                try {
                    Logger3.d(TAG, wxBinder.getLaccount() + " is login failed:" + errorCode + " " + errorMsg);
                    wxBinder.getChannelListener().loginFail(primaryAccountName, errorCode, errorMsg, detail, extraInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static void dispatchReconnLoginSuccess(Map<Integer, InetIO.WxBinder> wxBinders, String primaryAccountName) {
        for (InetIO.WxBinder wxBinder : wxBinders.values()) {
            if (AccountUtils.equalAccount(wxBinder.getLaccount(), primaryAccountName)) {
                try {
                    Logger3.d(TAG, wxBinder.getLaccount() + " is reloginSuccess.");
                    wxBinder.getChannelListener().reconnLoginSuccess();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static void dispatchDoLogining(Map<Integer, InetIO.WxBinder> wxBinders, String primaryAccountName) {
        for (InetIO.WxBinder wxBinder : wxBinders.values()) {
            if (AccountUtils.equalAccount(wxBinder.getLaccount(), primaryAccountName)) {
                try {
                    Logger3.d(TAG, wxBinder.getLaccount() + " is logining.");
                    wxBinder.getChannelListener().doLogining();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static void dispatchLogout(Map<Integer, InetIO.WxBinder> wxBinders, String primaryAccountName) {
        for (InetIO.WxBinder wxBinder : wxBinders.values()) {
            if (AccountUtils.equalAccount(wxBinder.getLaccount(), primaryAccountName)) {
                try {
                    Logger3.d(TAG, wxBinder.getLaccount() + " logout.");
                    wxBinder.getChannelListener().logout();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static void dispatchLogoutToAppId(Map<Integer, InetIO.WxBinder> wxBinders, String primaryAccountName, int appId) {
        for (InetIO.WxBinder wxBinder : wxBinders.values()) {
            if (AccountUtils.equalAccount(wxBinder.getLaccount(), primaryAccountName)) {
                try {
                    // Requires both the primary account and the exact appId; other binders of the
                    // same account stay logged in.
                    if (wxBinder.getAppId() == appId) {
                        Logger3.d(TAG, wxBinder.getLaccount() + " logout.");
                        wxBinder.getChannelListener().logout();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @return 最后一个被清除热点状态的通道
     */
    private static InetIO.WxBinder cleanRecentChannel(List<InetIO.WxBinder> collection, int targetId) {
        // Clears the hot flag for targetId on every binder in the list and returns the last one
        // that had it, or null if none did. updateRecentChannel discards this result.
        InetIO.WxBinder recentBinder = null;
        for (InetIO.WxBinder wxBinder : collection) {
            if (wxBinder.isHot(targetId)) {
                wxBinder.setHot(targetId, false);
                recentBinder = wxBinder;
            }
        }
        return recentBinder;
    }

    /**
     * judge binder support for command
     */
    private static boolean isChannelSupport(InetIO.WxBinder wxBinder, int appId, int command, int targetId) {
        //here simply judge by collection
        List<InetIO.WxBinder> collection = sCollections.get(targetId);
        // Returns true only when the binder is in the list for targetId; the appId and command
        // arguments are not consulted.
        if (collection != null) {
            return collection.contains(wxBinder);
        }
        return false;
    }

    /**
     * True for message types 0, 1, 2, 4, 6, 7, 9 and 11; for example, 3 and 8 give false.
     */
    public static boolean isBiz_WW_P2P(int msgType) {
        return msgType == 0
                || msgType == 1
                || msgType == 2
                || msgType == 9
                || msgType == 4
                || msgType == 6
                || msgType == 7
                || msgType == 11

                ;

    }

    /**
     * True only for message types 8 and 20.
     */
    public static boolean isBiz_WX_P2P(int msgType) {
        return msgType == 8
                || msgType == 20
                ;
    }

    static boolean ifDingdongOfOfflineMsg(byte[] backforward, int cmdId, int bizId, boolean content) {
        // && binds tighter than ||, so this reads cmdId == 2 || (cmdId == 3 && bizId is PAMSG or
        // BG P2P). cmdId 2 is true for any bizId, while cmdId 3 with the WW P2P bizId is false.
        return cmdId == 2 || cmdId == 3 && (bizId == MessageConstants.SendType.Biz_PAMSG_P2P.getValue() || bizId == MessageConstants.SendType.Biz_BG_P2P.getValue());

    }
}
