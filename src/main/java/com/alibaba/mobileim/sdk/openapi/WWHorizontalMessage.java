/*
 * Builds a horizontal message of type 3 that pairs an image with a link and a text. setImageBitmap
 * compresses a bitmap into JPEG bytes. checkArgs requires image content, then a link and a text
 * within their bounds. toBundle copies the link, text, image path and byte array into the Bundle
 * under horizotal_message_ keys.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import unnamed.BaseMessage;

/**
 * 横式消息实体，由普通图片消息，文本消息和链接消息组合而成。{@link WWImageMessage}
 */
public class WWHorizontalMessage extends BaseMessage {

    private static final String TAG = WWHorizontalMessage.class.getSimpleName();
    /**
     * Holds the JPEG bytes produced by setImageBitmap; it stays null until a compression runs.
     */
    private byte[] data;
    private String imagePath;

    private String mLink;
    private String mText;

    public WWHorizontalMessage() {
        messageType = 3;
    }

    /**
     * 设置要发送的bitmap图片，压缩成JPEG格式的byte数组，图片大小不超过10M
     */
    public void setImageBitmap(Bitmap bitmap) {
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            // The quality is 85 out of 100. The boolean from compress is not checked, so data
            // holds whatever was written, possibly an empty array.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
            data = os.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置文本内容. 长度不超过10K
     */
    public void setText(String text) {
        mText = text;
    }

    /**
     * 设置链接地址. 长度不超过10K
     */
    public void setLink(String link){
        mLink = link;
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

        // 10 * 1024 * 1024 = 10485760 bytes is the cap on the compressed image; the path and the
        // strings use a 10240-character cap.
        if (data != null && data.length > 10 * 1024 * 1024) {
            Log.w(TAG, "checkArgs fail, content is too large");
            return false;
        }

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

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);

        bundle.putString("horizotal_message_link", mLink);
        bundle.putString("horizotal_message_text", mText);
        bundle.putString("horizotal_message_image", imagePath);
        bundle.putByteArray("horizotal_message_data", data);
    }


}
