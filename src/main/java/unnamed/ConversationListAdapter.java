/*
 * Binds a list of conversations to ListView rows, each a SlidingMenu whose content shows avatar,
 * name, last message with smileys, time and unread badge, and whose menu holds a delete button.
 * getView reuses or builds rows through createItemView and ViewHolder2, then binds the
 * conversation at that position. ItemClickListener4 reads the position stored in the clicked
 * view's tag and calls openConversation or removeItemWithAnimation; the animation's
 * RemoveAnimationListener then calls deleteConversation. openedConversationIds is shared with
 * ConversationMenuListener so a row whose menu was swiped open shows open again after recycling,
 * and loadAsyncTask passes maxVisibleCount to HeadImageLoader for deferred avatars.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.core.APadApplication;
import com.taobao.apad.wangxin.view.widget.slidingmenu.SlidingMenu;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConversationListAdapter extends AsyncLoadAdapter {

    private static final String TAG = ConversationListAdapter.class.getSimpleName();
    /**
     * Application context taken from the fragment's activity, used for inflating rows, reading
     * resources and building smiley spans.
     */
    private Context context;
    /**
     * Held by reference as passed in, so every index check in this class tests against the list's
     * current size.
     */
    private List<Conversation> conversations;// 主数据
    /**
     * Conversation ids whose swipe menu is open, added and removed by ConversationMenuListener and
     * cleared for a deleted conversation, so getView can restore each row's menu state.
     */
    private Set<String> openedConversationIds;// 已经 Open 的会话
    private ListView listView;
    /**
     * Only read by loadAsyncTask; callers set it through setMaxVisibleCount.
     */
    private int maxVisibleCount = 0;// 最大可见的 Item 个数，用于头像加载

    // 联系人信息和会话信息
    private ContactManager3 contactProvider;
    private ConversationManager2 conversationOperator;
    private HeadImageLoader headImageLoader;
    private SmileyManager smileyManager = SmileyManager.getInstance();
    /**
     * Pixel size for smiley images in the message preview, computed once from 25 dp on the first
     * P2P bind; 0 means not yet computed.
     */
    private int avatarSize = 0;

    /**
     * One listener shared by all rows; it tells content from delete clicks by view id and reads
     * the row position from the view tag set in getView.
     */
    private View.OnClickListener itemClickListener = new ItemClickListener4(this);

    public ConversationListAdapter(ListView listView, List<Conversation> conversations, Fragment fragment,
            ContactManager3 contactProvider, ConversationManager2 conversationOperator) {
        super();
        openedConversationIds = new HashSet<String>();
        // 初始化界面控件和工具类
        this.listView = listView;
        this.conversations = conversations;
        // getActivity() is dereferenced, so the fragment must be attached when the adapter is
        // built.
        context = fragment.getActivity().getApplication();
        this.contactProvider = contactProvider;
        this.conversationOperator = conversationOperator;
        // The loader is given this adapter as well as the fragment.
        headImageLoader = new HeadImageLoader(fragment, this);
    }

    @Override
    public int getCount() {
        if (conversations != null) {
            return conversations.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int location) {
        if (conversations != null && location >= 0 && location < conversations.size()) {
            return conversations.get(location);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createItemView();
        } else {
            ViewHolder2 holder = (ViewHolder2)convertView.getTag();
            // A recycled row inflated under another screen orientation is rebuilt, because its
            // height and layout were fixed from resources when it was created.
            if (holder != null && holder.orientation != context.getResources().getConfiguration().orientation) {
                convertView = createItemView();
            }
        }

        // 更新数据
        ViewHolder2 holder = (ViewHolder2)convertView.getTag();
        if (conversations != null && position >= 0 && position < conversations.size()) {
            Conversation conversation = conversations.get(position);
            // Only P2P conversations are bound; for other types or an out-of-range position this
            // method returns null.
            if (conversation.getConversationType() == ConversationType.P2P) {
                // 更新单人信息
                String userId = conversation.getConversationId();
                // Without a cached contact the row falls back to the short form of the raw id and
                // the default head image.
                Contact contact = contactProvider.getContact(userId);
                if (contact != null) {
                    holder.nameView.setText(contact.getShowName());
                    setHeadView(contact, holder.headView);
                } else {
                    holder.nameView.setText(AccountUtils.getShortUserID(userId));
                    holder.headView.setImageResource(R.drawable.head_default);
                }
                if (avatarSize <= 0) {
                    avatarSize = APadApplication.getScreen().dp2px(25);
                }
                holder.messageView.setText(smileyManager.getSmilySpan(context, conversation.getContent(), avatarSize));
                // The latest time is multiplied by 1000 before formatting, e.g. 60 becomes 60000;
                // the long literal keeps the product in long arithmetic.
                holder.timeView.setText(ChatUtils.getFormatTime(conversation.getLatestTime() * 1000l));
                final long unreadCount = conversation.getUnreadCount();
                if (unreadCount > 0) {
                    holder.unreadView.setVisibility(View.VISIBLE);
                    holder.unreadView.setText(unreadCount + "");
                } else {
                    holder.unreadView.setVisibility(View.GONE);
                }
                // A fresh listener tied to this row's userId replaces the one from the row's
                // previous binding, so open and close events of a recycled row update the right
                // id.
                ConversationMenuListener menuListener = new ConversationMenuListener(userId);
                holder.menu.setOnOpenedListener(menuListener);
                holder.menu.setOnClosedListener(menuListener);
                // Passing false restores the menu state without animation.
                if (isOpened(userId)) {
                    holder.menu.showMenu(false);
                } else {
                    holder.menu.showContent(false);
                }
                // 更新事件相关信息
                holder.contentView.setTag(position);
                holder.deleteButton.setTag(position);
            } else {
                // 只展示单人会话
                convertView = null;
            }
        } else {
            convertView = null;
        }
        return convertView;
    }

    /**
     * Scans the set comparing with TextUtils.equals, which also counts two nulls as equal.
     */
    private boolean isOpened(String userId) {
        for (String id : openedConversationIds) {
            if (TextUtils.equals(id, userId)) {
                return true;
            }
        }
        return false;
    }

    private void setHeadView(Contact contact, ImageView headImageView) {
        headImageLoader.setOnlineHeadView(headImageView, contact);
    }

    /**
     * Inflates the sliding-menu row, then its content and menu layouts separately, attaches them,
     * fixes the row height from a dimension resource and records the current orientation so
     * getView can detect stale rows.
     */
    private View createItemView() {
        ViewHolder2 holder = new ViewHolder2();
        View view = View.inflate(context, R.layout.wangwang_chatlist_item_menu, null);
        SlidingMenu menu = (SlidingMenu)view.findViewById(R.id.home_menu);
        menu.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
            context.getResources()
                .getDimensionPixelSize(R.dimen.weiwang_chatlist_item_height)));
        holder.menu = menu;
        View menuContentView = View.inflate(context, R.layout.wangwang_chatlist_item, null);
        holder.contentView = (RelativeLayout)menuContentView.findViewById(R.id.chatlist_item_content);
        holder.headView = (ImageView)menuContentView.findViewById(R.id.header);
        holder.nameView = (TextView)menuContentView.findViewById(R.id.name);
        holder.messageView = (TextView)menuContentView.findViewById(R.id.message);
        holder.timeView = (TextView)menuContentView.findViewById(R.id.time);
        holder.unreadView = (TextView)menuContentView.findViewById(R.id.unread);
        View menuItemView = View.inflate(context, R.layout.wangwang_chatlist_item_menu_itemview, null);
        holder.deleteButton = (ImageView)menuItemView.findViewById(R.id.home_menu_delete);
        menu.setContent(menuContentView);
        menu.setMenu(menuItemView);
        holder.orientation = context.getResources().getConfiguration().orientation;
        view.setTag(holder);
        holder.contentView.setOnClickListener(itemClickListener);
        holder.deleteButton.setOnClickListener(itemClickListener);
        return view;
    }

    /**
     * Ignores out-of-range positions and null entries; all messages are marked read before the
     * chat window opens for the conversation id.
     */
    void openConversation(int position) {
        if (conversations != null && position >= 0 && position < conversations.size()) {
            Conversation conversation = conversations.get(position);
            // 清除未读数
            if (conversation != null) {
                conversationOperator.markAllRead(conversation);
                String userId = conversation.getConversationId();
                ChatWindowLauncher.openWangwangChatWindow(userId);
            }
        }
    }

    /**
     * Called by RemoveAnimationListener once the slide-out animation ends; removes the
     * conversation through conversationOperator and drops its open-menu state.
     */
    final void deleteConversation(int position) {
        if (conversations != null && position >= 0 && position < conversations.size()) {
            Conversation conversation = conversations.get(position);
            // 清除会话
            conversationOperator.removeConversation(conversation);
            openedConversationIds.remove(conversation.getConversationId());
        }
    }

    /**
     * The on-screen child index is position minus the first visible position, e.g. position 7 with
     * first visible 5 gives child 2; a row off screen gives null, so nothing is animated or
     * deleted.
     */
    final void removeItemWithAnimation(int position) {
        int firstVisible = listView.getFirstVisiblePosition();
        View removedView = listView.getChildAt(position - firstVisible);
        if (removedView == null) { // 不在屏幕内，不做处理
            return;
        }
        SlideOutAnimator animator = new SlideOutAnimator(removedView);
        // Slides the row left over 700 ms; the deletion itself only happens in the listener's
        // callback.
        animator.setDuration(700);
        animator.setAllocation(0.7f);
        animator.setDirection(SlideOutAnimator.Direction.left);
        animator.setOnAnimaorListener(new RemoveAnimationListener(this, position));
        animator.startAnimation();
    }

    /**
     * Hands the current visible-row count to the head loader before starting the deferred avatar
     * load.
     */
    @Override
    public void loadAsyncTask() {
        headImageLoader.setMaxVisible(maxVisibleCount);
        headImageLoader.loadAyncHead();
    }

    /**
     * Per-row view references cached in the row's tag, plus the orientation the row was built for.
     */
    class ViewHolder2 {
        RelativeLayout contentView;
        SlidingMenu menu;
        ImageView headView;
        TextView nameView;
        TextView messageView;
        TextView timeView;
        TextView unreadView;
        ImageView deleteButton;
        int orientation;
    }

    /**
     * Keeps openedConversationIds in step with one row's swipe menu, keyed by the user id it was
     * created with.
     */
    class ConversationMenuListener implements SlidingMenu.OnClosedListener, SlidingMenu.OnOpenedListener {

        private String userId;

        public ConversationMenuListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClosed() {
            openedConversationIds.remove(userId);
        }

        @Override
        public void onOpened() {
            openedConversationIds.add(userId);
        }

    }

    public void setMaxVisibleCount(int maxVisibleCount) {
        this.maxVisibleCount = maxVisibleCount;
    }

    public int getMaxVisibleCount() {
        return maxVisibleCount;
    }
}
