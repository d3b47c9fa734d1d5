package unnamed;

/**
 * type selects the observer, what selects the action, and bizId ties the message to a trade.
 */
public class MspMessage {
    public int bizId;
    public int type;
    public int what;
    public Object obj;
    /**
     * -1 means no delay was set. Android's Handler treats a negative delay as 0.
     */
    public long delay = -1;
    public int sequence = -1;
    public MessageCallback2 callback;

    public MspMessage() {
    }

    public MspMessage(int paramInt1, int paramInt2, int paramInt3,
                      Object paramObject) {
        this.bizId = paramInt1;
        this.type = paramInt2;
        this.what = paramInt3;
        this.obj = paramObject;
    }

    public MspMessage(int paramInt1, int paramInt2, int paramInt3,
                      Object paramObject, int paramInt4) {
        this.bizId = paramInt1;
        this.type = paramInt2;
        this.what = paramInt3;
        this.obj = paramObject;
        // The int delay is widened to long.
        this.delay = paramInt4;
    }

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
