/*
 * Event carrying whether unread items exist, given at construction and changeable later through
 * its setter.
 */
package unnamed;

/**
 * 未读状态
 *
 */
public class UnreadState  extends BaseEvent {
    private boolean hasUnRead;
    public UnreadState(boolean isUnRead){
        hasUnRead=isUnRead;
    }
    public boolean isHasUnRead() {
        return hasUnRead;
    }

    public void setHasUnRead(boolean hasUnRead) {
        this.hasUnRead = hasUnRead;
    }
}
