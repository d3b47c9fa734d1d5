/*
 * Exposes the logged-in user's sid and ecode as two plain string getters.
 */
package android.taobao.common.i;

/**
 * 提供当前登录用户的sid和ecode
 */
public interface ILogin {
    public String getSid();

    public String getEcode();
}
