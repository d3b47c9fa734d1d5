/*
 * The subject side of the observer scheme: register or remove observers by type, and send messages
 * to them.
 */
package unnamed;

public abstract interface MessageSubject {

    public abstract void registerObserver(MessageObserver observer);

    public abstract void removeObserver(MessageObserver observer);

    public abstract void distributeMessage(MspMessage message);
}
