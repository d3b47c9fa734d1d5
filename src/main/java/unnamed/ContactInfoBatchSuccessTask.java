/*
 * Hands the updated contact list to the parent's callback and then calls the session's
 * onChange(0), in that order.
 */
package unnamed;

import java.util.List;

class ContactInfoBatchSuccessTask implements Runnable {

    final ContactInfoBatchCallback parent;
    final List list;

    ContactInfoBatchSuccessTask(ContactInfoBatchCallback parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        parent.callback.onSuccess(list);
        parent.session.onChange(0);
    }
}
