/*
 * Builds a plain text message of type 1 whose only content is the string set through setText;
 * toBundle writes it under text_message_text.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

import unnamed.BaseMessage;

/**
 * 纯文本消息实体
 */
public class WWTextMessage extends BaseMessage {

    private static final String TAG = WWTextMessage.class.getSimpleName();
    private String text;

    public WWTextMessage() {
        messageType = 1;
    }


    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("text_message_text",text);
    }

    @Override
    protected boolean checkArgs() {
        //当传入文本为空或长度为0的时返回false
        if(text == null || text.length() == 0){
            Log.w(TAG, "message content empty");
            return false;
        } else if (text.length() > 10240) {
            Log.w(TAG, "message content is too long");
            return false;
        }
        return true;
    }

    /**
     * 设置要发送的文本信息。长度请不要超过10240个字符
     *
     * @param text text
     */
    public void setText(String text) {
        this.text = text;
    }
}
