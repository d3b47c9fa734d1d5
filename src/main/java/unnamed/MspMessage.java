/*
 * A mutable message routed by type, with the action in what, the bizId of the owning trade, a
 * payload, and an optional delay and callback.
 */
package unnamed;

public class MspMessage {
    public int bizId;
    public int type;
    public int what;
    public Object obj;
    /**
     * -1 marks no delay; Handler treats a negative delay as zero.
     */
    public long delay = -1;
    public int sequence = -1;
    public MessageCallback2 callback;

    public MspMessage() {
    }

    public MspMessage(int bizId, int type, int what,
                      Object obj) {
        this.bizId = bizId;
        this.type = type;
        this.what = what;
        this.obj = obj;
    }

    public MspMessage(int bizId, int type, int what,
                      Object obj, int delay) {
        this.bizId = bizId;
        this.type = type;
        this.what = what;
        this.obj = obj;
        this.delay = delay;
    }

    /**
     * Used in log lines; obj is printed through its own toString.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("bizId = ").append(bizId)
                .append(";mType = ").append(type).append(";mWhat = ")
                .append(what).append(";mDelay = ").append(delay)
                .append(";mObj = ").append(obj);
        return builder.toString();
    }
}
