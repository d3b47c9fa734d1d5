/*
 * Handles the end of a contact sync started when the fragment had no groups. It reloads the
 * contacts and groups from the manager, stores them on the fragment, then shows either the grouped
 * list or the empty view. Head loading is scheduled only when groups exist.
 */
package unnamed;

import android.view.View;

import java.util.List;

class SyncContactsCallback extends SimpleCallback {
    final ContactListFragment fragment;
    final ContactManager3 manager;

    SyncContactsCallback(ContactListFragment fragment, ContactManager3 manager) {
        super();
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object... args) {
        // 4096 equals ContactListFragment.LIST_CONTACT (0x1000), so the reload asks for the same
        // contacts that setupViews did.
        List<BaseContact> contacts = this.manager.getContacts(4096);
        List<ContactGroup> groups = ContactGroupBuilder.buildContactGroupList(this.manager.getGroupContacts(), contacts);
        this.fragment.contacts = contacts;
        this.fragment.contactGroups = groups;
        // onDestroyView nulls both views, so a sync that ends after the view is gone stores the
        // data but changes no view.
        if(this.fragment.emptyView != null && this.fragment.groupListView != null) {
            // A null or empty group list shows the empty view, and no head loading is scheduled.
            if(this.fragment.contactGroups != null && this.fragment.contactGroups.size() > 0) {
                this.fragment.emptyView.setVisibility(View.GONE);
                this.fragment.groupListView.setVisibility(View.VISIBLE);
                this.fragment.scheduleLoadHeads();
            } else {
                this.fragment.emptyView.setVisibility(View.VISIBLE);
                this.fragment.groupListView.setVisibility(View.GONE);
            }
        }

    }
}
