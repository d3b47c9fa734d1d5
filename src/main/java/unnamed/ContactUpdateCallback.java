/*
 * Follows the same flow as saving a contact, but the merged profile only updates the in-memory
 * store and is not written to the provider.
 */
package unnamed;

class ContactUpdateCallback implements ResultCallback2 {

    final ContactManager2 session;
    final ResultCallback2 callback;

    ContactUpdateCallback(ContactManager2 session, ResultCallback2 callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object... results) {
        // A missing or multi-element result returns silently, with no callback.
        if (results == null || results.length != 1) {
            return;
        }

        ContactInfo4 userInfo = (ContactInfo4) results[0];

        if (userInfo != null) {
            ContactImpl contact = session.contactsStore.getItem(userInfo.getLid());
            if (contact == null) {
                contact = new ContactImpl(userInfo.getLid());
                session.contactsStore.addItem(contact);
            }
            contact.setUserinfo(userInfo);

            if (callback != null) {
                // The caller gets the contact synchronously on the reply thread; the onChange(0)
                // notification follows later on the main handler.
                callback.onSuccess(contact);
                session.mainHandler.post(new ContactUpdateNotifyTask(this));
                return;
            }
        }

        // Reached for a null profile or a null callback; with a null callback nothing is reported.
        onError(11, "");
    }

    @Override
    public void onProgress(int progress) {}

    @Override
    public void onError(int code, String info) {
        if (callback != null) {
            callback.onError(code, info);
        }
    }
}
