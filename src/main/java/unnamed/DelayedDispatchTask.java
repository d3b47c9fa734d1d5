/*
 * A Runnable that, when a Handler delay expires, passes its stored message to the dispatcher
 * singleton for routing.
 */
package unnamed;

class DelayedDispatchTask implements Runnable {
    final HandlerObserver observer;
    final MspMessage message;

    DelayedDispatchTask(HandlerObserver observer,
                        MspMessage message) {
        this.observer = observer;
        this.message = message;
    }

    @Override
    public void run() {
        // Gets the dispatcher through getInstance, so it reaches whichever singleton exists when
        // it runs.
        MessageDispatcher3.getInstance().handleMessage(message);
    }
}
