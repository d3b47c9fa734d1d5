/*
 * Builds a compound message of type 5 from a cover image path, a link, a text and a title, plus a
 * list of flow items that each carry their own image, text and link. The setters only store
 * references. checkArgs reports whether every header string is usable and the flow list is
 * non-empty. toBundle writes the four header strings under compound_message_ keys and packs all
 * flow items into one JSON array string. toBundle reads the flow list without a null check, so it
 * depends on the same state that a passing checkArgs confirms.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseMessage;

/**
 * 组合消息实体，由图片消息，文本消息和链接消息组合而成
 */
public class WWCompoundMessage extends BaseMessage {

    private static final String TAG = WWCompoundMessage.class.getSimpleName();

    private String imagePath;
    private String mLink;
    private String mText;
    private String mTitle;

    /**
     * setFlowItems stores the caller's list itself, so later changes to that list show up when
     * toBundle runs.
     */
    private List<FlowItem> flowItems;

    /**
     * flow item
     */
    public static class FlowItem {
        private String image;
        private String text;
        private String link;

        public FlowItem(String image, String text, String link) {
            this.image = image;
            this.text = text;
            this.link = link;
        }

        /**
         * The enclosing class uses these protected getters in toBundle to read each item's fields.
         */
        protected String getImage() {
            return image;
        }

        protected String getText() {
            return text;
        }

        protected String getLink() {
            return link;
        }
    }

    public WWCompoundMessage() {
        // Type code 5 tells this subclass apart; the sibling messages use 1, 2, 3, 4 and 6.
        messageType = 5;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setFlowItems(List<FlowItem> flowItems) {
        this.flowItems = flowItems;
    }

    @Override
    protected boolean checkArgs() {
        //当传入参数为空或长度为0的时返回false,长度超过10240时返回false
        //image
        if (imagePath == null || imagePath.length() == 0 || imagePath.length() > 10 * 1024) {
            Log.w(TAG, "checkArgs fail, image path invalid");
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
        //flowItems
        if (flowItems == null || flowItems.size() == 0) {
            Log.w(TAG, "checkArgs fail, imagemessages empty");
            return false;
        }
        return true;

    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("compound_message_image", imagePath);
        bundle.putString("compound_message_link", mLink);
        bundle.putString("compound_message_text", mText);
        bundle.putString("compound_message_title", mTitle);

        // All flow items go into one JSON array stored as a single string, next to the flat header
        // strings in the Bundle.
        JSONArray jsonArr = new JSONArray();

        // flowItems must be non-null here because it is dereferenced directly; a passing checkArgs
        // ensures that.
        int size = flowItems.size();
        for(int i = 0;i < size; i++){
            FlowItem item = flowItems.get(i);
            JSONObject object= new JSONObject();
            try {
                object.put("image", item.getImage());
                object.put("text", item.getText());
                object.put("link", item.getLink());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArr.put(object);
        }

        bundle.putString("compound_message_flow", jsonArr.toString());
    }
}
