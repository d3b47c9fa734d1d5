/*
 * A singleton hub that maps a message's type number to one observer. Its constructor wires type 10
 * to a dispatch queue, types 11 and 13 to one shared build queue, 12 to an Mdap observer, 14 to a
 * trade queue and 15 to a handler-thread observer. distributeMessage does not route directly. It
 * posts a task to the type-15 handler thread, which calls handleMessage under a lock, so routing
 * happens on that thread. The delayed variant wraps the message in a type-15 carrier that the
 * handler observer dispatches again after the delay.
 */
package unnamed;

import android.util.SparseArray;

public class MessageDispatcher3 implements MessageSubject {
    /**
     * Keyed by getType. Registering an observer whose type is already present replaces the earlier
     * one.
     */
    private SparseArray<MessageObserver> observers;
    /**
     * Serializes handleMessage, so only one observer update runs at a time.
     */
    private Object lock = new Object();

    private static MessageDispatcher3 instance = null;

    /**
     * 环境初始化时，初始化observer
     */
    @SuppressWarnings("rawtypes")
    private MessageDispatcher3() {
        observers = new SparseArray();

        MessageExecutor tradeExecuor = new TradeMessageExecutor();
        MessageQueue tradeQueue = new MessageQueue(tradeExecuor);
        // Each MessageQueue starts its own worker thread, so this constructor creates three queue
        // workers plus the handler thread.
        registerObserver(new QueueObserver(14, tradeQueue));

        // handler
        MessageObserver handlerObserver = new HandlerObserver(15);
        // Type 15 must be registered, because both distributeMessage overloads route through it.
        registerObserver(handlerObserver);

        BuildMessageExecutor messageExecutor = new BuildMessageExecutor();
        MessageQueue buildQueue = new MessageQueue(messageExecutor);
        MessageObserver buildObserver = new QueueObserver(11, buildQueue);
        registerObserver(buildObserver);

        // Reuses buildQueue, so types 11 and 13 share one stack and one worker. The queue differs
        // for type 13 only in not saving last messages.
        buildObserver = new QueueObserver(13, buildQueue);
        registerObserver(buildObserver);

        MessageObserver mdapObserver = new MdapObserver(12);
        registerObserver(mdapObserver);

        DispatchMessageExecutor msgExecutor = new DispatchMessageExecutor();
        MessageQueue disQueue = new MessageQueue(msgExecutor);
        MessageObserver disObserver = new QueueObserver(10, disQueue);
        registerObserver(disObserver);

        LogUtils.d(getClass().getSimpleName() + "  MsgSubject registerObserver ");
        // Pauses for 100 ms while getInstance still holds the class lock, so any concurrent first
        // callers also wait.
        sleepBriefly();
    }

    /**
     * The instance is created lazily under the class lock, so the constructor runs at most once.
     */
    public static synchronized MessageDispatcher3 getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher3();
        }
        return instance;
    }

    private void sleepBriefly() {
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    /**
     * Picks the observer by msg.type. A type with no registered observer is dropped. It is called
     * from DispatchTask and DelayedDispatchTask on the handler thread.
     */
    protected void handleMessage(MspMessage msg) {
        synchronized (this.lock) {
            LogUtils.w(getClass().getSimpleName() + " handleMessage " + msg.toString());
            MessageObserver observer = observers.get(msg.type);
            if (observer != null) {
                observer.update(this, msg);
            }
        }
    }

    @Override
    public void distributeMessage(MspMessage message) {
        // If type 15 has been removed or replaced by a class other than HandlerObserver, the
        // message is silently dropped.
        MessageObserver observer = observers.get(15);
        if (observer instanceof HandlerObserver) {
            HandlerObserver httpHandler = (HandlerObserver) observer;
            DispatchTask task = new DispatchTask(this, message);
            httpHandler.postRunnable(task);
        }
    }

    /**
     * Example: with a delay of 500, the type-15 carrier reaches HandlerObserver.update, which
     * schedules a DelayedDispatchTask for 500 ms. That task then routes the original message by
     * its own type.
     */
    public void distributeMessage(MspMessage message, int delay) {
        MspMessage m = new MspMessage();
        m.bizId = message.bizId;
        m.type = 15;
        m.what = 1019;
        m.delay = delay;
        m.obj = message;
        distributeMessage(m);
    }

    @Override
    public void registerObserver(MessageObserver observer) {
        observers.put(observer.getType(), observer);
    }

    @Override
    public void removeObserver(MessageObserver observer) {
        // Deletes whichever observer holds that type number, even if it is a different instance
        // from the argument.
        observers.delete(observer.getType());
    }
}
