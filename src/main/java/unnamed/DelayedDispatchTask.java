package unnamed;

/**
 * Runs on the handler thread and hands the wrapped message back to the dispatcher, which routes it
 * by type.
 */
class DelayedDispatchTask implements Runnable {
    final HandlerObserver outer;
    final MspMessage message;

    DelayedDispatchTask(HandlerObserver observer,
                        MspMessage _m) {
        this.outer = observer;
        this.message = _m;
    }

    @Override
    public void run() {
        MessageDispatcher3.getInstance().handleMessage(message);
    }
}
