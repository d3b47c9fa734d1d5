package unnamed;

/**
 * Routes one message through the dispatcher when the handler thread runs it.
 */
class DispatchTask implements Runnable {
    final MessageDispatcher3 dispatcher;
    final MspMessage message;

    DispatchTask(MessageDispatcher3 paramms,
                 MspMessage paramMspMessage) {
        dispatcher = paramms;
        message = paramMspMessage;
    }

    @Override
    public void run() {
        dispatcher.handleMessage(message);
    }
}
