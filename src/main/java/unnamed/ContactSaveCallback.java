/*
 * Applies one returned ContactInfo4 to the session's contact store, creating the contact if it is
 * absent. It persists the contact to the provider, reports it to the caller, and posts an
 * onChange(0) notification to the main handler.
 */
package unnamed;

class ContactSaveCallback implements ResultCallback2 {

    final ContactManager2 session;
    final ResultCallback2 callback;

    ContactSaveCallback(ContactManager2 session, ResultCallback2 callback) {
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
                // addItem files the new contact by its state at creation, before setUserinfo fills
                // it in.
                session.contactsStore.addItem(contact);
            }
            contact.setUserinfo(userInfo);

            WxDataAccess.replaceValue(session.context, CloudContract.User.CONTENT_URI, session.wxContext.getID(), contact.getContentValues());
            // With no callback, control falls through to onError, which reports nothing.
            if (callback != null) {
                callback.onSuccess(contact);
                session.mainHandler.post(new ContactSaveNotifyTask(this));
                return;
            }
        }

        onError(11, "");
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError(int code, String info) {
        if (callback != null) {
            callback.onError(code, info);
        }
    }
}
