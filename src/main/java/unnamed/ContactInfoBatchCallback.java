/*
 * Merges a batch of fetched contact profiles into the session's contact store and writes them to
 * the provider in one call. It then reports the updated contacts to the caller on the session's
 * main handler. Errors, including a malformed reply, are also posted there.
 */
package unnamed;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ContactInfoBatchCallback implements ResultCallback2 {

    final ContactManager2 session;
    /**
     * The ids that were originally requested; used after the merge to mark contacts that still
     * need a server request.
     */
    final List userIds;
    final ResultCallback2 callback;

    ContactInfoBatchCallback(ContactManager2 session, List userIds, ResultCallback2 callback) {
        this.session = session;
        this.userIds = userIds;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object... results) {
        // Expects exactly one Map from lid to ContactInfo4; anything else ends in onError(11,
        // ...).
        if (results != null && results.length == 1 && results[0] instanceof Map) {
            Map<String, ContactInfo4> map = (Map<String, ContactInfo4>) results[0];

            if (map != null) {
                ContactImpl contact;
                String key;
                ContactInfo4 contactInfo;
                List<BaseContact> contacts = new ArrayList<BaseContact>();
                Set<Map.Entry<String, ContactInfo4>> set = map.entrySet();

                for (Map.Entry<String, ContactInfo4> entry : set) {
                    key = entry.getKey();
                    contactInfo = entry.getValue();
                    if (session.contactsStore != null) {
                        // Profiles for ids not already in the store are skipped, so they are
                        // neither persisted nor reported.
                        contact = session.contactsStore.getItem(key);
                        if (contact != null) {
                            contact.setUserinfo(contactInfo);
                            contacts.add(contact);
                        }
                    }
                }

                int size = contacts.size();
                if (size > 0) {
                    ContentValues[] values = new ContentValues[size];
                    for (int k = 0; k < contacts.size(); ++k) {
                        contact = (ContactImpl) contacts.get(k);
                        values[k] = contact.getContentValues();
                    }

                    // A single bulk replace covers all updated contacts instead of one write per
                    // contact.
                    WxDataAccess.replaceValue(session.context, CloudContract.User.CONTENT_URI, session.wxContext.getID(), values);
                }

                ContactImpl contact2;
                // Walks the requested ids, not the returned ones, so contacts the server left out
                // are also checked.
                for (String userid : (List<String>) userIds) {
                    contact2 = session.contactsStore.getItem(userid);
                    if (contact2 != null && contact2.isNeedRequestServer()) {
                        contact2.setHadHead(2);
                    }
                }

                // The contact list reaches the caller on the main handler thread.
                session.mainHandler.post(new ContactInfoBatchSuccessTask(this, contacts));

                return;
            }
        }

        onError(11, "get contactinfo error");
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError(int code, String info) {
        session.mainHandler.post(new ContactInfoBatchErrorTask(this, code, info));
    }
}
