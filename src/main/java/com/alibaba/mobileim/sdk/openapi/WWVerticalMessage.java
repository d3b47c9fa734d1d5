/*
 * Builds a vertical message of type 4 that combines an image with a title, a link and a text.
 * setImageBitmap compresses a bitmap into JPEG bytes. checkArgs applies the image rules and then
 * requires the link, text and title in that order, each 1 to 10240 characters long. toBundle
 * writes every field under vertical_message_ keys.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import unnamed.BaseMessage;

/**
 * 竖式消息实体,由普通图片消息，文本消息和链接消息组合而成。{@link WWHorizontalMessage}
 */
public class WWVerticalMessage extends BaseMessage {

    private static final String TAG = WWVerticalMessage.class.getSimpleName();
    /**
     * Holds the JPEG bytes set only by setImageBitmap; it is null until a compression runs.
     */
    private byte[] data;
    private String imagePath;

    private String mTitle;
    private String mLink;
    private String mText;



    public WWVerticalMessage() {
        messageType = 4;
    }

    /**
     * 设置要发送的bitmap图片，压缩成JPEG格式的byte数组，图片大小不超过10M
     */
    public void setImageBitmap(Bitmap bitmap) {
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            // The quality is 85. The result of compress is ignored, so a failed encode can leave
            // an empty array, which checkArgs then treats as no image content.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
            data = os.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, e);
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so this step only follows the usual
            // stream pattern.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setTitle(String title) {
        mTitle = title;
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
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("vertical_message_image", imagePath);
        bundle.putString("vertical_message_link", mLink);
        bundle.putString("vertical_message_text", mText);
        bundle.putString("vertical_message_title", mTitle);
        bundle.putByteArray("vertical_message_data", data);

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

        // The cap is 10 * 1024 * 1024 = 10485760 bytes, so a 10485761-byte image fails here.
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

        //title
        if (mTitle == null || mTitle.length() == 0 || mTitle.length() > 10 * 1024) {
            Log.w(TAG, "checkArgs fail, title invalid");
            return false;
        }

        return true;
    }

}
