/*
 * A Runnable that routes one message through the given dispatcher's handleMessage, which lets
 * distributeMessage move routing onto the handler thread.
 */
package unnamed;

class DispatchTask implements Runnable {
    final MessageDispatcher3 dispatcher;
    final MspMessage message;

    DispatchTask(MessageDispatcher3 dispatcher,
                 MspMessage message) {
        this.dispatcher = dispatcher;
        this.message = message;
    }

    @Override
    public void run() {
        dispatcher.handleMessage(message);
    }
}
