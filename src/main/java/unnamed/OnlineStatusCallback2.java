/*
 * Callback for an online-status sync. On success it refreshes the adapter with its deferred load
 * if the fragment is still visible; progress and errors are ignored.
 */
package unnamed;

import android.support.v4.app.Fragment;

final class OnlineStatusCallback2 implements ResultCallback2 {

    final Fragment fragment;
    final AsyncLoadAdapter2 adapter;

    OnlineStatusCallback2(Fragment fragment, AsyncLoadAdapter2 adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Object... results) {
        if (this.fragment != null && this.fragment.isVisible()) {
            this.adapter.notifyDataSetChangedWithAsyncLoad();
        }
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError(int errCode, String description) {
    }
}
