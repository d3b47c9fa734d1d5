package unnamed;

import java.util.List;

class ContactSyncRunnable implements Runnable {
    final UnionContactCallback owner;
    final WxAccount session;
    final List contactIds;
    final ContactCache model;
    final ContactManager2 callback;

    ContactSyncRunnable(UnionContactCallback owner, WxAccount session, List contactIds, ContactCache model, ContactManager2 callback) {
        this.owner = owner;
        this.session = session;
        this.contactIds = contactIds;
        this.model = model;
        this.callback = callback;
    }

    /**
     * Runs on the main looper and starts StaleContactsTask with the ids gathered from the server
     * list.
     */
    public void run() {
        new StaleContactsTask(session, contactIds, model, callback).execute();
    }
}
