/*
 * Counts its latch down once when notified of finish, releasing one of the two counts syncContacts
 * sets for its requests.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

class CountDownFinishListener implements OnFinishListener {

    final ContactManager2 manager;
    final CountDownLatch latch;

    CountDownFinishListener(ContactManager2 manager, CountDownLatch latch) {
        this.manager = manager;
        this.latch = latch;
    }

    @Override
    public void onFinish() {
        this.latch.countDown();
    }
}
