/*
 * Calls the owning handler's timeout handling when it runs.
 */
package unnamed;

class TimeoutTask implements Runnable {

    final SpdyRequestHandler owner;

    TimeoutTask(SpdyRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onTimeout("20S");
    }

}
