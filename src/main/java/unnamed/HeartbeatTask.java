/*
 * Runnable run by the heartbeat DelayTask; each run calls checkOnce on its owning
 * HeartbeatSession.
 */
package unnamed;

class HeartbeatTask implements Runnable {
    final HeartbeatSession owner;

    HeartbeatTask(HeartbeatSession owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.checkOnce();
    }

}
