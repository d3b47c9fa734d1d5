/*
 * Passes a batch-profile failure's code and message to the parent's callback, which must be
 * non-null.
 */
package unnamed;

class ContactInfoBatchErrorTask implements Runnable {

    final ContactInfoBatchCallback parent;
    final int code;
    final String message;

    ContactInfoBatchErrorTask(ContactInfoBatchCallback parent, int code, String message) {
        this.parent = parent;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        parent.callback.onError(code, message);
    }
}
