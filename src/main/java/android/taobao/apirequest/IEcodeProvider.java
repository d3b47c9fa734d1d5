/*
 * SDKConfig holds one global instance of this provider.
 */
package android.taobao.apirequest;

/**
 * 提供用户登录后的ecode
 */
public interface IEcodeProvider {
    public String getEcode();
}
