/*
 * Background check that demotes friends the server no longer lists. On a worker thread it walks
 * the cached friend map. Each type-1 entry missing from friendIds loses its conversation and is
 * changed to type 0, and every type-1 entry seen is written back to the user table in one replace
 * call. On the main thread, a true result makes the contact manager notify its listeners with the
 * friend tag 4096.
 */
package unnamed;

import android.app.Application;
import android.content.ContentValues;
import android.os.AsyncTask;

import com.alibaba.mobileim.channel.IMChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StaleContactsTask extends AsyncTask<Object, Object, Boolean> {
    private WangxinAccount listener;

    private List<String> friendIds;

    private ContactCache contactStore;

    private ContactManager2 contactManager;

    public StaleContactsTask(WangxinAccount listener, List<String> friendIds, ContactCache contactStore, ContactManager2 contactManager) {
        this.listener = listener;
        this.friendIds = friendIds;
        this.contactStore = contactStore;
        this.contactManager = contactManager;
    }

    protected Boolean doInBackground(Object... params) {
        return queryStaleContacts(params);
    }

    protected void onPostExecute(Boolean result) {
        notifyChanged(result);
    }

    protected Boolean queryStaleContacts(Object... params) {
        // The result stays true when friendIds is null, so a null list skips the pass but still
        // triggers a change notification.
        boolean ret = true;
        if (this.friendIds != null) {
            int sizePre = this.contactStore.size();
            ConversationManager2 conversationManager = listener.getConversationManager();
            Application context = IMChannel.getApplication();
            List<ContentValues> cv = new ArrayList<ContentValues>();
            Map<String, ContactImpl> impFriends = contactStore.getFriendsMaps();
            for (Map.Entry<String, ContactImpl> next : impFriends.entrySet()) {
                if (next == null)
                    continue;
                ContactImpl tmp = next.getValue();
                String key = next.getKey();
                // type 1: friend, type 0: not a friend
                if (tmp == null || tmp.getType() != 1 || key == null)
                    continue;
                // Entries are added after any demotion, so their values are taken from the updated
                // contact.
                if (!this.friendIds.contains(key)) {
                    conversationManager.removeConversation(key);
                    contactStore.changeUserType(tmp, 0);
                }
                cv.add(tmp.getContentValues());
            }
            ContentValues[] contentValues = new ContentValues[cv.size()];

            WxDataAccess.replaceValue(context, CloudContract.User.CONTENT_URI, listener
                    .getWXContext().getID(), cv.toArray(contentValues));
            int sizeAfter = contactStore.size();
            // Only a size change counts as a change. For example, 50 entries before and 48 after
            // gives true, while demotions that leave the size at 50 give false.
            ret = (sizePre != sizeAfter);

        }
        return ret;
    }

    protected void notifyChanged(Boolean res) {
        if (res != null && res) {
            // 4096 is the friend bit that ContactManager2.getContacts tests.
            contactManager.onChange(4096);
        }
        super.onPostExecute(res);
    }
}
