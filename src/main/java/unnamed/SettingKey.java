/*
 * Names preference keys as enum constants; getName gives a constant's lowercase form and getKey
 * maps such a string back to its constant.
 */
package unnamed;

import java.util.Locale;

/**
 * 偏好key的统一声明
 * 
 */
public enum SettingKey {
    /**
     * APP的首次运行标志
     */
    IS_APP_FIRST_RUN,
    /**
     * APP版本首次运行标志
     */
    IS_VERSION_FIRST_RUN,

    IS_NEED_ZIFEI_TIP,
    /** 应用沉默与唤醒，标示 */
    IS_BG_RUNNING,
    /** 微信传输功能服务器地址 */
    WX_SERVER_ADDRESS,
    /** 微信通讯录上传完毕时间戳 */
    WX_GET_CONTACTS_STAMP,
    /** 获取微信传输黑名单时间戳 */
    WX_GET_BLACK_LIST_STAMP,
    /** 微信需要声音提示开关 */
    WX_NEED_SOUND_NOTIFY,

    /** IMEI号 */
    DEVICE_IMEI2,
    /** IMSI号 */
    DEVICE_IMSI2,
    /** 已经检查过设置了屏幕像素 */
    DEVICE_SCREEN_CHECKED,
    /** APP启动的时间戳 */
    FIRST_RUN_TIMESTAMP,

    /** 点击放大的提示 */
    IS_BIGIMAGE_TIP_SHOWN,
    /** 手机状态栏偏好设置 */
    IS_PUSH_SETTING_CHANGED,
    /** 购物车商品页接口 */
    CART_AVTIVITY_URL,
    /** 购物车商品页关闭按钮是否显示开关 */
    CART_AVTIVITY_CLOSED,
    /** 隐私模式 */
    MYTAO_PRIVATE_MODE;

    /** 获取偏好的Key */
    public String getName() {
        // A fixed locale keeps the case mapping independent of the device locale, so each key
        // always gets the same lowercase name.
        return name().toLowerCase(Locale.CHINA);
    }

    /**
     * 根据Key的Name获取到KEY
     * 
     * @param key
     * @return 对应的KEY，找不到时为null
     */
    public static SettingKey getKey(String key) {
        // Null, empty or unknown names give null; "is_app_first_run" is uppercased and gives
        // IS_APP_FIRST_RUN, and the exception from valueOf is swallowed.
        SettingKey res = null;
        if (null != key && key.length() > 0) {
            String name = key.toUpperCase(Locale.CHINA);
            try {
                res = valueOf(name);
            } catch (IllegalArgumentException e) {
            }
        }
        return res;
    }
}
