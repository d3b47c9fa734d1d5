package unnamed;

/**
 * getType() is the routing key: one observer per type, and a later registration replaces the
 * earlier one.
 */
public interface MessageObserver {

    /**
     * handle the message .
     */
    public abstract void update(MessageSubject subject,
                                MspMessage message);

    /**
     * get type of the realObservre
     */
    public abstract int getType();

}
