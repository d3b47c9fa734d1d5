/*
 * Connects a MessageQueue to the dispatcher under a type number. update just pushes the message
 * onto that queue and ignores the subject.
 */
package unnamed;

public class QueueObserver implements MessageObserver {

    private MessageQueue queue;
    private int type;

    public QueueObserver(int type, MessageQueue queue) {
        this.queue = queue;
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void update(MessageSubject messageSubject, MspMessage message) {
        queue.addMspMessage(message);
    }
}
