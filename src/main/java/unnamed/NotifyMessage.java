/*
 * A PushMessage plus a display time string and an integer notification id, built by copying the
 * fields of an existing PushMessage.
 */
package unnamed;

public class NotifyMessage extends PushMessage {
    private String datetime;
    private int notifyId;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getNotify_id() {
        return notifyId;
    }

    public void setNotify_id(int notify_id) {
        this.notifyId = notify_id;
    }

    /**
     * datetime stays null and notifyId stays 0 until their setters run; the exts map is shared by
     * reference with the source message.
     */
    public NotifyMessage(PushMessage pushMessage) {
        this.setExts(pushMessage.getExts());
        this.setImg(pushMessage.getImg());
        this.setSound(pushMessage.getSound());
        this.setText(pushMessage.getText());
        this.setTicker(pushMessage.getTicker());
        this.setTitle(pushMessage.getTitle());
        this.setUrl(pushMessage.getUrl());
    }
}
