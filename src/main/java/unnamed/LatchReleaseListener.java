/*
 * Lowers the latch by one on each onFinish. Any thread awaiting it, such as DelayedStartTask,
 * proceeds once the count reaches zero.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

class LatchReleaseListener implements OnFinishListener {

    final ContactManager2 session;
    final CountDownLatch latch;

    LatchReleaseListener(ContactManager2 session, CountDownLatch latch) {
        this.session = session;
        this.latch = latch;
    }

    @Override
    public void onFinish() {
        latch.countDown();
    }
}
