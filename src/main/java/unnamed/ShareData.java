/*
 * Mutable container for everything a share needs: text fields, links, an optional bitmap, picture
 * and QR code URIs, encode info and per-platform custom parameters. Callers fill it through
 * setShareInfo and the setters. ShareDataPreparer then rewrites the text and the wrapped link, and
 * each executor reads the fields it uses.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class ShareData {
    private Bitmap pic;
    private String subject;
    private String messageText;
    private String title;
    private String text;
    private String wrappedLink;
    private String link;
    private String thumbPicUrl;
    private String pageName;
    private Uri picUri;
    private Uri qrCodeUri;
    /**
     * Keyed by platform plus key name, so the same key can hold a different value for each
     * platform.
     */
    private Map<CustomParamKey, Object> customParams = new HashMap<CustomParamKey, Object>();
    private EncodeInfo encodeEntity;
    
    
    public String getThumbPicUrl() {
        return thumbPicUrl;
    }

    public void setThumbPicUrl(String thumbPicUrl) {
        this.thumbPicUrl = thumbPicUrl;
    }
    
    /**
     * @param encodeEntity the encodeEntity to set
     */
    public void setEncodeInfo(EncodeInfo encodeEntity) {
        this.encodeEntity = encodeEntity;
    }

    /**
     * @param messageText the messageText to set
     */
    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setPic(Bitmap pic) {
        this.pic = pic;
    }

    /**
     * @param wrappedLink the wrappedLink to set
     */
    public void setWrappedLink(String wrappedLink) {
        this.wrappedLink = wrappedLink;
    }

    public void setQRCodeUri(Uri qrCodeUri) {
        this.qrCodeUri = qrCodeUri;
    }

    public void setPicUri(Uri picUri) {
        this.picUri = picUri;

    }

    public void setText(String text) {
        this.text = text;

    }

    /**
     * A later call with the same platform and key replaces the earlier value.
     */
    public void addCustomParam(ShareType platform, String key, Object value) {
        CustomParamKey paramKey = new CustomParamKey(platform, key);
        this.customParams.put(paramKey, value);

    }

    /**
     * Merges into the existing entries instead of replacing them; a null or empty map changes
     * nothing.
     */
    public void setCustomParams(Map<CustomParamKey, Object> params) {

        if (params != null && !params.isEmpty()) {
            this.customParams.putAll(params);
        }

    }

    /**
     * Returns the internal map itself, so changes made through it affect later lookups.
     */
    public Map<CustomParamKey, Object> getCustomParams() {
        return this.customParams;
    }

    /**
     * Works because CustomParamKey defines value equality, so a new key finds an entry stored
     * under an equal one.
     */
    public Object getCustomParam(ShareType platform, String key) {
        CustomParamKey paramKey = new CustomParamKey(platform, key);
        return this.customParams.get(paramKey);
    }

    public void setShareInfo(String pageName, String title, String subject, String text,
            String link) {
        this.pageName = pageName;
        this.title = title;
        this.subject = subject;
        // Each newline becomes a space, and a null text is stored as the empty string; setText, by
        // contrast, stores its argument unchanged.
        if (text != null) {
            this.text = text.replace('\n', ' ');
        } else {
            this.text = "";
        }

        this.link = link;

    }

    public String getPageName() {
        return this.pageName;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    /**
     * @return the messageText
     */
    public String getMessageText() {
        return messageText;
    }

    /**
     * @return the wrappedLink
     */
    public String getWrappedLink() {
        return wrappedLink;
    }

    /**
     * @return the pic
     */
    public Bitmap getPic() {
        return pic;
    }

    public Uri getPicUri() {
        return this.picUri;
    }
    
    public Uri getQRCodeUri() {
        return this.qrCodeUri;
    }
    
    public EncodeInfo getEncodeEntity() {
        return encodeEntity;
    }

}
