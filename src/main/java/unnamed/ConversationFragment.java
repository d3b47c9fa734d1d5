/*
 * Shows the current account's conversation list once its login state is success. Otherwise the
 * content stays hidden and login callbacks drive the loading page. onViewCreated shows loading,
 * builds the list at once if already logged in, and creates a LoginStateChecker. That checker's
 * LoginStateListener posts runnables on the shared handler, and LoginSuccessRunnable later calls
 * setupConversations. setupConversations registers this fragment with the ConversationManager2,
 * gives the adapter the list, and one second later starts the adapter's async load. onDestroyView
 * unregisters the listeners and clears the adapter, account and manager.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.more.view.More;
import com.taobao.apad.view.LoadPage;
import com.taobao.apad.view.NavigationBar;
import com.veltara.injector.InjectView;

import java.util.List;

/**
 * 会话列表
 */
@PageConfig(title = R.string.pt_wangxin, utName = R.string.ut_aliwangwang, isRoot = false, isChildRoot = true, needLogin = true)
public class ConversationFragment extends BaseFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, ConversationManager2.ConversationManagerListener {

    @InjectView(R.id.conversation_list)
    private ListView listView;
    @InjectView(R.id.session_refresh)
    private TextView refreshButton;
    @InjectView(R.id.loadpage)
    LoadPage loadPage;
    @InjectView(R.id.container)
    View contentView;
    
    /**
     * Package-private so the helper runnables and listeners can reach them. adapter is null until
     * setupConversations succeeds and again after onDestroyView.
     */
    ConversationListAdapter adapter;
    Handler handler = new Handler();
    LoginStateChecker loginManager;

    private ConversationManager2 conversationManager;
    /**
     * Set by setupConversations; onItemUpdated uses its size to choose between the empty notice
     * and the list.
     */
    private List<Conversation> conversations;
    private WangxinAccount account;
    
    /**
     * Created when the fragment is constructed, so it exists when onViewCreated passes it to the
     * LoginStateChecker.
     */
    private LoginStateChecker.LoginCallback loginListener = new LoginStateListener(this);
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up only when not already held; onDestroyView clears it, so a recreated view
        // fetches it again.
        if(account == null) {
            account = WangxinManager.getInstance().getCurrentAccount();
        }
        
        loadPage.showLoading();
        // Without a successful login the list is not built, and the loading page stays until a
        // login callback posts a runnable.
        if (account != null && account.getWXContext().getLoginState() == CloudConstants.LoginState.success) {
            setupConversations();
        }
        
        // onResume, onPageChange, onClick and onDestroyView all use loginManager without a null
        // check, so it must be created here.
        loginManager = new LoginStateChecker(loginListener);
        
        // The handler method is named by a string, so it must match onPageChange exactly.
        APadApplication.me().registerEventListener(FragmentSwitchEvent.class, this, "onPageChange");
    }
    
    public void onPageChange(FragmentSwitchEvent event) {
        // Page switch events are ignored unless this fragment is the current page.
        if (XRouter.getCurrentPage() != null && XRouter.getCurrentPage() == this) {
            if(loginManager.checkLoginState()) {
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                contentView.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void onCreateOptionsItem(NavigationBar bar) {
        
        bar.addItem(NavigationBar.NavigationItem.SEARCH);
        bar.findItem(NavigationBar.NavigationItem.SEARCH).setOnClickListener(new SearchClickHandler(this));

        More moreView = new More(getActivity());
        bar.setMoreView(moreView);
        
        // Logged-in users get the setting item and lose the page entry view.
        if (AuthBusiness.me().isLogin()) {
            moreView.findItem(R.id.setting).setVisible(true);
            moreView.findViewById(R.id.more_page_entry).setVisibility(View.GONE);
        }
    }
    
    final void setupConversations() {
        // The account is read again, because this also runs from LoginSuccessRunnable after a new
        // login.
        account = WangxinManager.getInstance().getCurrentAccount();
        if (account != null && account.getWXContext().getLoginState() == CloudConstants.LoginState.success) {
            // set click listener
            refreshButton.setOnClickListener(this);
            listView.setOnScrollListener(this);
            
            // load the conversations
            conversationManager = account.getConversationManager();
            conversationManager.addListener(this);
            conversations = conversationManager.getConversationList();
            adapter = new ConversationListAdapter(listView, conversations, this,
                    account.getContactManager(), conversationManager);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            
            // show the content view and visibility
            contentView.setVisibility(View.VISIBLE);
            // An empty list shows the not-found notice on the load page; otherwise the load page
            // is hidden.
            if(conversations.size() == 0) {
                // to show the session is empty
                loadPage.setVisibility(View.VISIBLE);
                loadPage.showError(R.drawable.not_found, getString(R.string.wangxin_no_conversation));
            } else {
                loadPage.setVisibility(View.GONE);
            }
            
            // Delays the adapter's async load by one second; DelayedLoadRunnable skips it if the
            // adapter was cleared meanwhile.
            handler.postDelayed(new DelayedLoadRunnable(this), 1000);
            UtLogger.pageLoadEnd(-1, R.string.ut_aliwangwang, hashCode());
        }
    }
    

    @Override
    public void onResume() {
        super.onResume();
        
        // check the login state, if not login, cannot show the content view
        if(loginManager.checkLoginState()) {
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The manager is null when setupConversations never succeeded, so there is nothing to
        // remove.
        if (conversationManager != null) {
            conversationManager.removeListener(this);
        }
        APadApplication.me().unregisterEventListener(this);
        loginManager.recycle();
        
        adapter = null;
        account = null;
        conversationManager = null;
    }

    @Override
    public void onItemUpdated() {
        // Updates that arrive while the fragment is hidden or not yet set up are dropped; onResume
        // and onPageChange refresh the adapter later.
        if(isVisible() && adapter != null) {
            if(conversations != null && conversations.size() != 0) {
                loadPage.setVisibility(View.GONE);
            } else {
                loadPage.setVisibility(View.VISIBLE);
                loadPage.showError(R.drawable.not_found, getString(R.string.wangxin_no_conversation));
            }
            adapter.notifyDataSetChanged();
            // Each update schedules another async load one second later.
            handler.postDelayed(new DelayedReloadRunnable(this), 1000);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Async loading waits until scrolling stops, so it does not run while the list is moving.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && adapter != null) {
            adapter.loadAsyncTask();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

        if (adapter != null) {
            int maxCount = adapter.getMaxVisibleCount();
            // Keeps the largest visible count seen so far. With a maximum of 6, 8 visible raises
            // it to 8, while 5 visible leaves it at 6.
            if (maxCount != visibleItemCount && maxCount < visibleItemCount) {
                adapter.setMaxVisibleCount(visibleItemCount);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.session_refresh:
                // The button stays disabled for one second to absorb repeated taps;
                // EnableViewRunnable2 enables it again.
                view.setEnabled(false);
                openLoginPage();
                view.postDelayed(new EnableViewRunnable2(this, view), 1000);
                break;
        }
    }

    private void openLoginPage() {
        // The contact list opens only when checkLoginState returns true; otherwise this does
        // nothing.
        if (loginManager.checkLoginState()) {
            // if is login, open the contact
            XRouter.forwardPage(new SlideRequest(ContactListFragment.class));
        }
    }

}
