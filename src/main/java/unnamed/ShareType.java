/*
 * getValue returns the constant name, so renaming a constant changes the string it yields.
 */
package unnamed;

/**
 * 分享平台
 */
public enum ShareType {
    Weixin, WeixinPengyouquan, Wangxin, LaiwangChat, LaiwangShare, LaiwangActivity, SinaWeibo, TencentWeibo, QZone, SMS, Copy;

    public String getValue() {
        return name();
    }
}
