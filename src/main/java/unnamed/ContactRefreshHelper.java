/*
 * Static helpers that limit how often contact data is synced for a list adapter.
 * refreshAdapterOnlineStatus caps the id set, asks for online status only for ids last synced more
 * than ten minutes ago, and then empties the set. refreshAdapterWwUser caps the pending set and
 * requests info only for ids not already loading, recording them in the loading set that
 * ContactInfoCallback later releases. Both callbacks refresh the adapter only while the fragment
 * is visible.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactRefreshHelper {
    private static final String TAG = ContactRefreshHelper.class.getSimpleName();


    public static void refreshAdapterOnlineStatus(Set<String> contactIds, AsyncLoadAdapter2 adapter, Fragment fragment, int maxCount, ContactManager3 contactManager)
    {
        // Nothing happens unless every input is present and the set is not empty; in that case the
        // set is not cleared either.
        if ((contactIds != null) && (contactIds.size() > 0) && (adapter != null) && (fragment != null) && (contactManager != null))
        {
            // Removes the first ids in iteration order until maxCount remain: with 15 ids and
            // maxCount 10, the first 5 are collected and then removed. Collecting them first
            // avoids changing the set while iterating over it.
            if ((contactIds != null) && (contactIds.size() > maxCount))
            {
                int removeCount = contactIds.size() - maxCount;
                String[] toRemove = new String[removeCount];
                int index = 0;
                Iterator<String> iterator = contactIds.iterator();
                while ((iterator.hasNext()) && (index < removeCount))
                {
                    String contactId = iterator.next();
                    toRemove[index] = contactId;
                    index++;
                }
                int length = toRemove.length;
                for (int n = 0; n < length; n++) {
                    contactIds.remove(toRemove[n]);
                }
            }
            List<String> staleIds = new ArrayList<String>();
            Map<String, Long> onlineCache = contactManager.getOnlineCache();
            Iterator<String> cacheIterator = contactIds.iterator();
            while (cacheIterator.hasNext())
            {
                String contactId = cacheIterator.next();
                // A missing cache entry counts as a sync at time 0, so that id is always stale.
                Long lastSync = onlineCache.get(contactId);
                if (lastSync == null) {
                    lastSync = Long.valueOf(0L);
                }
                // 600000 ms is ten minutes. The timestamp is written before the request completes,
                // so an id is not requested again within that window even if the sync fails.
                if (System.currentTimeMillis() - lastSync.longValue() > 600000L)
                {
                    staleIds.add(contactId);
                    onlineCache.put(contactId, Long.valueOf(System.currentTimeMillis()));
                }
            }
            if (staleIds.size() > 0) {
                contactManager.syncContactsOnlineStatus(staleIds, new OnlineStatusCallback2(fragment, adapter));
            }
            // The set is emptied whether or not a request was sent.
            contactIds.clear();
        }
    }

    public static void refreshAdapterWwUser(Set<String> pendingIds, Set<String> loadingIds, AsyncLoadAdapter2 adapter, ContactManager3 contactManager, Fragment fragment, int maxCount)
    {
        if ((pendingIds != null) && (pendingIds.size() > 0) && (loadingIds != null) && (fragment != null))
        {
            // The pending set is passed with maxCount to ChatUtils.removeLinkedHashSet before ids
            // are picked.
            ChatUtils.removeLinkedHashSet(pendingIds, maxCount);
            List<String> requestIds = new ArrayList<String>();
            Iterator<String> iterator = pendingIds.iterator();
            while (iterator.hasNext())
            {
                String contactId = iterator.next();
                // Ids already in the loading set are skipped, so overlapping calls do not request
                // the same contact twice.
                if (!loadingIds.contains(contactId))
                {
                    requestIds.add(contactId);
                    loadingIds.add(contactId);
                }
            }
            ContactInfoCallback callback = new ContactInfoCallback(requestIds, loadingIds, pendingIds, fragment, adapter);
            // The request goes out even when every id was skipped and requestIds is empty.
            contactManager.syncContactsInfo(requestIds, callback);
        }
    }
}
