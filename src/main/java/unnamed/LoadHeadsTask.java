/*
 * Delayed task that starts head image loading in the grouped contact list, and does nothing once
 * the fragment has nulled its adapter.
 */
package unnamed;

class LoadHeadsTask implements Runnable {
    final ContactListFragment fragment;

    LoadHeadsTask(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(this.fragment.groupListAdapter != null) {
            this.fragment.groupListAdapter.loadAsyncTask();
        }
    }
}
