/*
 * Waits on a shared latch and then starts the session's post-sync step with the stored group and
 * contact callbacks.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class DelayedStartTask implements Runnable {

    final ContactManager2 session;
    final CountDownLatch latch;
    final GroupSyncCallback request;
    final UnionContactCallback params;
    final ResultCallback2 callback;

    DelayedStartTask(ContactManager2 session,
                     CountDownLatch latch,
                     GroupSyncCallback request,
                     UnionContactCallback params,
                     ResultCallback2 callback) {
        this.session = session;
        this.latch = latch;
        this.request = request;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Blocks the running thread for at most 20 seconds; the boolean result is ignored, so
            // onContactsSynced also runs after a timeout.
            latch.await(20, TimeUnit.SECONDS);
            session.onContactsSynced(request, params, session.wxAccount, callback);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
}
