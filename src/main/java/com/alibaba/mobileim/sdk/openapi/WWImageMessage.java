/*
 * Builds an image message of type 2 from raw bytes, a file path, or both, along with a MIME
 * string. checkArgs needs at least one image source and applies a bound to each one that is given.
 * toBundle writes all three values under image_message_ keys, including any that are null.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

import unnamed.BaseMessage;

/**
 * 图片消息实体
 */
public class WWImageMessage extends BaseMessage {

    private static final String TAG = WWImageMessage.class.getSimpleName();
    private byte[] data;
    private String imagePath;
    private String mime;

    public WWImageMessage() {
        messageType = 2;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putByteArray("image_message_data", data);
        bundle.putString("image_message_path", imagePath);
        bundle.putString("image_message_mime", mime);
    }

    @Override
    protected boolean checkArgs() {

        //当参数为空或长度为0或大小超过10M时返回false
        if((data == null || data.length == 0) && ( imagePath == null || imagePath.length() == 0)){
            Log.w(TAG, "checkArgs fail, all arguments are empty");
            return false;
        }

        if(imagePath != null && imagePath.length() > 10 * 1024){
            Log.w(TAG, "checkArgs fail, image path is invalid");
            return false;
        }

        // The bytes are capped at 10485760 and the path at 10240 characters; mime is never checked
        // here.
        if (data != null && data.length > 10 * 1024 * 1024) {
            Log.w(TAG, "checkArgs fail, content is too large");
            return false;
        }

        return true;
    }
}
