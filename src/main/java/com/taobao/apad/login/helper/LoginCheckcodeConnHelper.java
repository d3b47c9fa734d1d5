/*
 * Gives the request framework the verification-image URL passed in at construction and returns the
 * response body unparsed, as the raw byte array.
 */
package com.taobao.apad.login.helper;

import com.veltara.apirequest.ConnectorHelper;
import android.taobao.util.TaoLog;

/**
 * 登录验证码请求类
 */
public class LoginCheckcodeConnHelper implements ConnectorHelper {

    private String mUrl = null;

    public LoginCheckcodeConnHelper(String url) {
        mUrl = url;
    }

    @Override
    public String getApiUrl() {
        // A null or blank URL is only logged and is still returned unchanged.
        if (mUrl == null || mUrl.trim().length() == 0) {
            TaoLog.Loge("Etao", "login:check code url is illegal");
        }
        return mUrl;
    }

    @Override
    public Object syncPaser(byte[] data) {
        return data;
    }

}
