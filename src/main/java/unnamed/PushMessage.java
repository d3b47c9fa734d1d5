/*
 * Plain data holder for a push message: ticker, title and text for the notification, a URL to
 * open, image and sound strings, and a map of extra values. Every field starts null, and each
 * getter returns what its setter stored. NotifyMessage copies all seven fields when it turns a
 * push message into one for display.
 */
package unnamed;

import java.util.Map;

public class PushMessage {
    private Map<String,Object> exts;
    private String img;
    private String sound;
    private String text;
    private String ticker;
    private String title;
    private String url;

    public PushMessage() {}

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Map<String,Object> getExts() {
        return exts;
    }

    public void setExts(Map<String,Object> exts) {
        this.exts = exts;
    }
}
