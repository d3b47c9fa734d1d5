/*
 * Applies every online status in a reply map of user id to OnlineStatusProvider to the matching
 * session contacts. It then signals completion with no arguments.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

class OnlineStatusRefreshTask implements Runnable {

    final OnlineStatusRefreshCallback parent;
    final Object[] data;

    OnlineStatusRefreshTask(OnlineStatusRefreshCallback parent, Object[] data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void run() {
        Map<String, OnlineStatusProvider> map = (Map<String, OnlineStatusProvider>) data[0];

        if (map != null) {
            Set<Map.Entry<String, OnlineStatusProvider>> set = map.entrySet();
            for (Map.Entry<String, OnlineStatusProvider> entry : set) {
                OnlineStatusProvider provider = entry.getValue();
                String userId = entry.getKey();

                BaseContact contact = parent.session.getContact(userId);
                // Ids that have no ContactImpl in the session are skipped.
                if (contact instanceof ContactImpl) {
                    ((ContactImpl) contact).setOnline(provider.getOnlineStatus());
                }
            }

            // A null map reports nothing at all, neither success nor error.
            if (parent.callback != null) {
                parent.callback.onSuccess();
            }
        }
    }
}
