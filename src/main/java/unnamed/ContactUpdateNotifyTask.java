/*
 * Posted after a contact update so that the session's onChange(0) runs on the main handler thread.
 */
package unnamed;

class ContactUpdateNotifyTask implements Runnable {

    final ContactUpdateCallback parent;

    ContactUpdateNotifyTask(ContactUpdateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.session.onChange(0);
    }
}
