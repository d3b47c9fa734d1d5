/*
 * Posted after a contact save so that the session's onChange(0) runs on the main handler thread.
 */
package unnamed;

class ContactSaveNotifyTask implements Runnable {

    final ContactSaveCallback parent;

    ContactSaveNotifyTask(ContactSaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.session.onChange(0);
    }
}
