/*
 * Shows the current account's contacts in two lists: an expandable list of groups with their
 * members, and a flat list used while the search box has text. onViewCreated resolves the account
 * and its contact manager, and setupViews then loads the contacts, builds the groups from them,
 * wires both adapters and all listeners, and either shows the groups or starts a contact sync when
 * there are none. Each adapter loads head images through a HeadImageLoader, limited to the most
 * rows its scroll listener has seen on screen; loading runs when scrolling stops and once three
 * seconds after setup. onDestroyView drops the views, adapters, lists and handler.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.wangxin.view.WxContactChildView;
import com.taobao.apad.wangxin.view.WxContactGroupView;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import java.util.ArrayList;
import java.util.List;

@PageConfig(utName = R.string.ut_aliwangwanglist)
public class ContactListFragment extends BaseFragment {

    /**
     * Flag passed to getContacts; SyncContactsCallback passes the same value written as 4096.
     */
    private static final int LIST_CONTACT = 0x1000;

    /**
     * Takes focus in hideKeyboard so that the search box gives up focus before the keyboard is
     * hidden.
     */
    @InjectView(R.id.layout_ranch_search)
    private TextView searchHintView;

    @InjectView(R.id.search)
    private EditText searchEditText;

    /**
     * Package-private, like emptyView, so SyncContactsCallback can switch between the two after a
     * sync.
     */
    @InjectView(R.id.group_list_view)
    ExpandableListView groupListView;

    @InjectView(R.id.empty_view)
    TextView emptyView;

    @InjectView(R.id.contact_list_view)
    private ListView contactListView;

    /**
     * Package-private so SyncContactsCallback can replace both after a sync; contacts is the full
     * list that every filterContacts call searches.
     */
    List<ContactGroup> contactGroups;
    List<BaseContact> contacts;

    private Context context;
    private ContactManager3 contactManager;
    private ContactAdapter contactListAdapter;

    /**
     * Package-private so LoadHeadsTask can start its head loading.
     */
    GroupAdapter groupListAdapter;
    private WangxinAccount account;

    /**
     * Set to null in onDestroyView and created again in onViewCreated if the view is rebuilt,
     * which is why scheduleLoadHeads checks it for null.
     */
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment's returned view is added to the container by
        // the fragment manager.
        View view = inflater.inflate(R.layout.contact_list_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Account and manager are looked up only when null, and onDestroyView nulls both, so a
        // rebuilt view uses whichever account is current at that time.
        if (account == null) {
            account = WangxinManager.getInstance().getCurrentAccount();
        }
        if (contactManager == null) {
            contactManager = account.getContactManager();
        }
        if (handler == null) {
            handler = new Handler();
        }
        // setupViews reads contactManager, so it has to follow the lookups above.
        setupViews();
        hideKeyboard();
    }

    /**
     * Needs contactManager set and every injected view present; both adapters are given the same
     * contacts list object, and the groups are built from it.
     */
    private void setupViews() {
        context = getActivity();

        contacts = contactManager.getContacts(LIST_CONTACT);
        contactGroups = ContactGroupBuilder.buildContactGroupList(contactManager.getGroupContacts(),
                contacts);

        groupListAdapter = new GroupAdapter(context, contactGroups, this);
        groupListView.setAdapter(groupListAdapter);
        groupListView.setOnScrollListener(new GroupScrollListener(groupListView, groupListAdapter));

        // The flat list starts with every contact; filterContacts later replaces its data with the
        // matches.
        contactListAdapter = new ContactAdapter(context, contacts, this);
        contactListView.setAdapter(contactListAdapter);
        contactListView.setOnScrollListener(new ChildScrollListener(contactListView, contactListAdapter));

        // Null removes the default expand arrow; GroupAdapter.getGroupView sets its own open or
        // closed image instead.
        groupListView.setGroupIndicator(null);

        groupListView.setOnGroupClickListener(new GroupClickListener(this));

        groupListView.setOnChildClickListener(new ChildClickListener(this));

        contactListView.setOnItemClickListener(new ItemClickListener5(this));

        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        // Load the visible head images after a short delay.
        scheduleLoadHeads();

        // With groups already loaded the grouped list is shown at once; otherwise a sync starts
        // and SyncContactsCallback picks between the list and the empty view.
        if (contactGroups != null && contactGroups.size() > 0) {
            emptyView.setVisibility(View.GONE);
            groupListView.setVisibility(View.VISIBLE);

        } else if (contactManager != null) {
            contactManager.syncContacts(new SyncContactsCallback(this, contactManager));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // hideKeyboard uses searchHintView and searchEditText, so it runs before they are nulled
        // below.
        hideKeyboard();
        context = null;
        account = null;
        contactManager = null;

        searchHintView = null;

        // destroy drops each adapter's context, data and loader, so a later load call on it does
        // nothing.
        if (groupListAdapter != null) {
            groupListAdapter.destroy();
            groupListAdapter = null;
        }
        if (groupListView != null) {
            groupListView.setOnItemClickListener(null);
            groupListView = null;
        }
        searchEditText = null;

        if (contactListAdapter != null) {
            contactListAdapter.destroy();
            contactListAdapter = null;
        }
        if (contactListView != null) {
            contactListView.setOnItemClickListener(null);
            contactListView = null;
        }
        // The lists are emptied in place, not just dropped, so every holder of these same objects
        // sees them empty.
        if (contacts != null) {
            contacts.clear();
            contacts = null;
        }
        if (contactGroups != null) {
            contactGroups.clear();
            contactGroups = null;
        }
        // A null handler makes later scheduleLoadHeads calls do nothing; a LoadHeadsTask already
        // posted still runs and finds groupListAdapter null.
        handler = null;
        SimpleInjector.uninjectAll(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Grouped-list counterpart of ChildScrollListener; both ignore events while their list is
     * hidden, since filterContacts shows only one of the two lists at a time.
     */
    public static class GroupScrollListener implements AbsListView.OnScrollListener {

        private ExpandableListView groupList;
        private GroupAdapter groupAdapter;

        public GroupScrollListener(ExpandableListView groupList, GroupAdapter groupAdapter) {
            super();
            this.groupList = groupList;
            this.groupAdapter = groupAdapter;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (groupList.getVisibility() != View.VISIBLE) {
                return;
            }
            if (scrollState == SCROLL_STATE_IDLE) {
                if (groupAdapter != null) {
                    groupAdapter.loadAsyncTask();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            // A hidden list or destroyed adapter leaves the stored maximum unchanged.
            if (groupList.getVisibility() != View.VISIBLE || groupAdapter == null) {
                return;
            }
            int maxVisibleCount = groupAdapter.getMaxVisibleCount();
            // The maximum only rises: stored 5 with 7 visible becomes 7, while 4 visible leaves 5.
            if (maxVisibleCount != visibleItemCount && maxVisibleCount < visibleItemCount) {
                groupAdapter.setMaxVisibleCount(visibleItemCount);
            }
        }
    }

    /**
     * Tracks the flat search list the same way GroupScrollListener tracks the grouped one, with
     * its own maximum and its own load trigger.
     */
    public static class ChildScrollListener implements AbsListView.OnScrollListener {

        private ListView listView;
        private ContactAdapter contactAdapter;

        public ChildScrollListener(ListView listView, ContactAdapter contactAdapter) {
            super();
            this.listView = listView;
            this.contactAdapter = contactAdapter;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // While the grouped list is showing, this list's scroll state triggers no load.
            if (listView.getVisibility() != View.VISIBLE) {
                return;
            }
            if (scrollState == SCROLL_STATE_IDLE) {
                if (contactAdapter != null) {
                    contactAdapter.loadAsyncTask();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            if (listView.getVisibility() != View.VISIBLE || contactAdapter == null) {
                return;
            }
            int maxVisibleCount = contactAdapter.getMaxVisibleCount();
            if (maxVisibleCount != visibleItemCount && maxVisibleCount < visibleItemCount) {
                contactAdapter.setMaxVisibleCount(visibleItemCount);
            }
        }
    }

    /**
     * Precondition: searchHintView and searchEditText are set, so this must not run after
     * onDestroyView.
     */
    public void hideKeyboard() {
        searchHintView.requestFocus();
        searchHintView.requestFocusFromTouch();
        KeyboardUtils.hideKeyboard(searchEditText);
    }

    /**
     * Posts one LoadHeadsTask to run after 3000 ms; it loads only the grouped list's heads, and
     * nothing is posted once handler is null.
     */
    final void scheduleLoadHeads() {
        if (handler != null) {
            handler.postDelayed(new LoadHeadsTask(this), 3000L);
        }
    }

    /**
     * The positions are not used; the contact comes from the row view itself, so grouped and flat
     * rows act alike, and a row with no contact is ignored.
     */
    final void onContactClicked(WxContactChildView childView, int groupPosition, int childPosition) {
        Contact contact = childView.getContact();
        if (contact != null) {
            XRouter.cancleWindow();
            ChatWindowLauncher.openWangwangChatWindow(contact.getLid());
        }
    }

    /**
     * Non-empty text shows the flat list, switching only if the grouped list was showing, and
     * fills it with the matches; null or empty text brings back the grouped list and leaves the
     * flat list's last data in place.
     */
    final void filterContacts(String string) {
        if (string != null && string.length() > 0) {
            if (groupListView.getVisibility() == View.VISIBLE) {
                groupListView.setVisibility(View.GONE);
                contactListView.setVisibility(View.VISIBLE);
            }
            // The search input is always the full list in this.contacts, so each keystroke starts
            // from every contact and not from the previous matches.
            List<BaseContact> contacts = ContactGroupBuilder.filterContactList(string, this.contacts);
            contactListAdapter.updateListView(contacts);
        } else {
            contactListView.setVisibility(View.GONE);
            groupListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adapter for the flat search list; each row is a WxContactChildView kept in a holder, and
     * head images load through a HeadImageLoader that is given this adapter.
     */
    public static class ContactAdapter extends AsyncLoadAdapter {
        private Context context;
        private List<BaseContact> contacts;
        private HeadImageLoader headLoader;

        private int maxVisibleCount;

        public ContactAdapter(Context context, List<BaseContact> contactList, Fragment fragment) {
            super();
            // setContacts turns a null list into an empty one, so contacts is non-null from
            // construction until destroy.
            setContacts(contactList);
            this.context = context;
            this.headLoader = new HeadImageLoader(fragment, this);
        }

        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Object getItem(int position) {
            // An empty list gives null rather than an index error; on a non-empty list an
            // out-of-range position still throws.
            return contacts.size() > 0 ? contacts.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are reused through the holder in the view's tag; each item is cast to Contact, so
         * the list must hold only Contact instances.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder2 holder;
            if (view == null) {
                holder = new ViewHolder2();
                view = new WxContactChildView(context);
                holder.childView = (WxContactChildView) view;
                view.setTag(holder);
            } else {
                holder = (ViewHolder2) view.getTag();
            }
            WxContactChildView child = holder.childView;
            Contact contact = (Contact) getItem(position);

            ImageView contactIconView = child.getContactIconView();
            // The head view is bound for the loader before the row's text fields are set.
            headLoader.setOnlineHeadView(contactIconView, contact);
            child.setContact(contact);
            child.setContactName(contact.getShowName());
            child.setContactIntroduction(contact.getSignatures());
            return child;
        }

        /**
         * Gives the loader the largest visible-row count seen so far, then starts it; after
         * destroy the loader is null and nothing happens.
         */
        @Override
        public void loadAsyncTask() {
            if (headLoader != null) {
                headLoader.setMaxVisible(maxVisibleCount);
                headLoader.loadAyncHead();
            }
        }

        public int getMaxVisibleCount() {
            return maxVisibleCount;
        }

        public void setMaxVisibleCount(int maxVisibleCount) {
            this.maxVisibleCount = maxVisibleCount;
        }

        /**
         * Swaps in the new list, where null becomes empty, and asks the list to redraw.
         */
        public void updateListView(List<BaseContact> contacts) {
            setContacts(contacts);
            this.notifyDataSetChanged();
        }

        /**
         * A non-null list is stored by reference, so it is the same object that the fragment holds
         * or that filterContactList returned.
         */
        private void setContacts(List<BaseContact> contacts) {
            this.contacts = (contacts == null ? new ArrayList<BaseContact>() : contacts);
        }

        public void destroy() {
            context = null;
            contacts = null;
            headLoader = null;
        }

        public class ViewHolder2 {
            private WxContactChildView childView;
        }
    }

    /**
     * Adapter for the grouped list: each group row shows the name, a member count and an open or
     * closed image, and each child row shows a contact's head image, name and signature.
     */
    public static class GroupAdapter extends AsyncExpandableListAdapter {
        private Context context;
        private List<ContactGroup> groups;
        private HeadImageLoader headLoader;

        private int maxVisibleCount;

        public GroupAdapter(Context context, List<ContactGroup> groups, Fragment fragment) {
            super();
            // groups may be null here, and the count and getter methods check for that;
            // updateListView turns null into an empty list.
            this.groups = groups;
            this.context = context;
            this.headLoader = new HeadImageLoader(fragment, this);
        }

        @Override
        public int getGroupCount() {
            return groups == null ? 0 : groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // 0 when there are no groups at all; otherwise the size of that group's contact list.
            return (this.groups != null && this.groups.size() > 0) ? groups.get(groupPosition).getContacts().size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return (this.groups != null && this.groups.size() > 0) ? groups.get(groupPosition) : null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if (this.groups != null && this.groups.size() > 0) {
                List<?> contacts = groups.get(groupPosition).getContacts();
                // Null for an empty contact list; otherwise the contact at childPosition.
                return (contacts != null && contacts.size() > 0) ? contacts.get(childPosition) : null;
            } else {
                return null;
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Ids are positions, so children in different groups can share the same id.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = new WxContactGroupView(context);
                holder.groupView = (WxContactGroupView) convertView;
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            WxContactGroupView group = holder.groupView;
            // The count text is matching/total, where matching is the number of members whose
            // online status is 0: 3 of 10 members with status 0 gives 3/10.
            ContactGroup contactGroup = (ContactGroup) getGroup(position);
            group.setGroup(contactGroup);
            List<Contact> contacts = contactGroup.getContacts();
            int totalCount = contacts.size();
            int onlineCount = 0;
            for (Contact contact : contacts) {
                if (contact.getOnlineStatus() == 0) {
                    onlineCount++;
                }
            }
            group.setContactName(contactGroup.getName());
            group.setContactGroupPersonCount(onlineCount + "/" + totalCount);

            // The group indicator is set to null in setupViews, so this image is the only open or
            // closed marker.
            if (isExpanded) {
                group.getContactGroupIndicator().setImageResource(R.mipmap.group_indicator_open);
            } else {
                group.getContactGroupIndicator().setImageResource(R.mipmap.group_indicator_close);
            }
            return group;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = new WxContactChildView(context);
                holder.childView = (WxContactChildView) convertView;
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            WxContactChildView child = holder.childView;
            Contact contact = (Contact) getChild(groupPosition, childPosition);
            ImageView contactIconView = child.getContactIconView();
            // Same binding as ContactAdapter.getView, here for the contact at the group and child
            // position.
            headLoader.setOnlineHeadView(contactIconView, contact);
            child.setContact(contact);
            child.setContactName(contact.getShowName());
            child.setContactIntroduction(contact.getSignatures());

            return child;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Returning true keeps child rows enabled, so ChildClickListener receives their taps.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public class GroupViewHolder {
            private WxContactGroupView groupView;
        }

        public class ChildViewHolder {
            private WxContactChildView childView;
        }

        /**
         * Largest visible-row count reported by GroupScrollListener; starts at 0.
         */
        public int getMaxVisibleCount() {
            return maxVisibleCount;
        }

        public void setMaxVisibleCount(int maxVisibleCount) {
            this.maxVisibleCount = maxVisibleCount;
        }

        /**
         * Loads heads within the stored maximum; it does nothing once destroy has nulled the
         * loader.
         */
        @Override
        public void loadAsyncTask() {
            if (headLoader != null) {
                headLoader.setMaxVisible(maxVisibleCount);
                headLoader.loadAyncHead();
            }
        }

        public void destroy() {
            context = null;
            groups = null;
            headLoader = null;
        }

        /**
         * Null becomes an empty list before the redraw.
         */
        public void updateListView(List<ContactGroup> groups) {
            this.groups = (groups == null ? new ArrayList<ContactGroup>() : groups);
            this.notifyDataSetChanged();
        }
    }

}
