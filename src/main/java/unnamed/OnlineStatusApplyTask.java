/*
 * Applies online statuses from a reply map of user id to OnlineStatusProvider to the session's
 * contacts and reports one status to the caller.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

class OnlineStatusApplyTask implements Runnable {

    final OnlineStatusCallback parent;
    final Object[] data;

    OnlineStatusApplyTask(OnlineStatusCallback parent, Object[] data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void run() {
        // data comes from OnlineStatusCallback, which has already checked that it holds exactly
        // one element.
        Map<String, OnlineStatusProvider> map = (Map<String, OnlineStatusProvider>) data[0];
        if (map != null) {
            Set<Map.Entry<String, OnlineStatusProvider>> set = map.entrySet();
            for (Map.Entry<String, OnlineStatusProvider> entry : set) {
                OnlineStatusProvider provider = entry.getValue();
                String userId = entry.getKey();

                BaseContact contact = parent.session.getContact(userId);
                if (contact instanceof ContactImpl) {
                    ((ContactImpl) contact).setOnline(provider.getOnlineStatus());
                    if (parent.callback != null) {
                        parent.callback.onSuccess(provider.getOnlineStatus());
                        // When a callback exists, this returns after the first ContactImpl match,
                        // so only that entry is applied and reported.
                        return;
                    }
                }
            }
        }

        // Reached for a null map, no matching contact, or a null callback; with a null callback
        // the posted error reaches no one.
        parent.onError(11, "");
    }
}
