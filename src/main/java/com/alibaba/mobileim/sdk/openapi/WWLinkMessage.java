/*
 * Builds a link message of type 6 that holds a link and a text, both required. checkArgs rejects
 * either value when it is null, empty or longer than 10 * 1024 = 10240 characters. toBundle writes
 * the two values under link_message_link and link_message_text.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

import unnamed.BaseMessage;

/**
 * 链接消息实体
 */
public class WWLinkMessage extends BaseMessage {

    private static final String TAG = WWLinkMessage.class.getSimpleName();

    private String mLink;
    private String mText;

    public WWLinkMessage() {
        messageType = 6;
    }

    /**
     * 设置链接地址. 长度不超过10K
     */
    public void setLink(String link) {
        mLink = link;
    }

    /**
     * 设置文本内容. 长度不超过10K
     */
    public void setText(String text) {
        mText = text;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("link_message_link", mLink);
        bundle.putString("link_message_text", mText);

    }

    @Override
    protected boolean checkArgs() {

        //link
        if (mLink == null || mLink.length() == 0 || mLink.length() > 10 * 1024) {
            Log.w(TAG, "checkArgs fail, link invalid");
            return false;
        }

        //text
        if (mText == null || mText.length() == 0 || mText.length() > 10 * 1024) {
            Log.w(TAG, "checkArgs fail, text invalid");
            return false;
        }

        return true;
    }
}
