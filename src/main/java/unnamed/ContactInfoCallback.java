/*
 * Callback for a contact info request. On success or error it removes each requested id from the
 * shared loading set, so those ids can be requested again. Success also clears the pending set and
 * refreshes the adapter with its deferred load while the fragment is visible; errors leave the
 * pending ids in place.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.util.List;
import java.util.Set;

final class ContactInfoCallback implements ResultCallback2 {

    final List requestIds;
    final Set loadingIds;
    final Set pendingIds;
    final Fragment fragment;
    final AsyncLoadAdapter2 adapter;

    ContactInfoCallback(List requestIds, Set loadingIds, Set pendingIds, Fragment fragment, AsyncLoadAdapter2 asyncLoadAdapter2) {
        this.requestIds = requestIds;
        this.loadingIds = loadingIds;
        this.pendingIds = pendingIds;
        this.fragment = fragment;
        this.adapter = asyncLoadAdapter2;
    }

    @Override
    public void onSuccess(Object... results) {
        for (String id : (List<String>) this.requestIds) {
            this.loadingIds.remove(id);
        }
        this.pendingIds.clear();
        // A null or hidden fragment skips the refresh.
        if (this.fragment != null && this.fragment.isVisible()) {
            this.adapter.notifyDataSetChangedWithAsyncLoad();
        }
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError(int code, String info) {
        for (String id : (List<String>) this.requestIds) {
            this.loadingIds.remove(id);
        }
    }
}
