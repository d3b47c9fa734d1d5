package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.taobao.apad.core.APadApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Per-account conversation list backed by ConversationManager3. Push handling is posted to the
 * main looper.
 */
public class ConversationManager implements ConversationManager2, MessageListener {
    private static final String TAG = ConversationManager.class.getSimpleName();
    BaseConversation currentConversation;
    ContactManager2 contactManager;
    ConversationManager3 conversationStore;
    private List<Conversation> conversations;
    Handler handler = new Handler(Looper.getMainLooper());
    private Context appContext;
    private Set<ConversationManagerListener> listeners = new HashSet<ConversationManagerListener>();
    private WxAccount session;

    public ConversationManager(WxAccount session, ContactManager2 listener) {
        contactManager = listener;
        this.session = session;
        appContext = IMChannel.getApplication();
        conversationStore = new ConversationManager3(appContext, session);
        // Store updates and loads both end in notifyListeners.
        conversationStore.setListener(new ConversationStoreAdapter(this));
        conversations = conversationStore.getList();
    }

    void postNotice(String content, String author) {
        Article article = new Article();
        article.setContent(content);
        article.setAuthor(author);
        APadApplication.me().postEvent(article);
    }

    /**
     * Notifies listeners, then posts an UnreadState event computed over all conversations.
     */
    final void notifyListeners() {
        for (ConversationManagerListener listener : listeners) {
            listener.onItemUpdated();
        }
        APadApplication.me().postEvent(new UnreadState(hasUnreadConversations()));
    }

    /**
     * 检查会话中是否有未读会话
     */
    final boolean hasUnreadConversations() {
        List<Conversation> conversations = getConversationList();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                if (conversation.getUnreadCount() > 0)
                    return true;
            }
        }
        return false;
    }

    public void initData() {
        conversationStore.loadConversations();
    }

    public boolean onPushMessage(String convId, List<MessageContent> msgs, boolean isP2P) {
        onPushMessageImpl(convId, msgs, isP2P);
        return true;
    }

    public boolean onPushMessages(final Map<String, List<MessageContent>> pushs, final boolean isP2P) {
        // The map's entry iterator is used later on the main looper, so the map should not be
        // modified before the task runs. Always returns false.
        PushConversationTask task = new PushConversationTask(this, pushs.entrySet().iterator(), isP2P);
        handler.post(task);
        return false;
    }

    public void onInputStatus(byte status, String convId) {

    }

    public void onReadTime(String convId, int uts) {

    }

    public List<Conversation> getConversationList() {
        return conversations;
    }

    public Conversation getConversation(String cid) {
        // An empty id gives null. The current conversation is checked first because a newly opened
        // one is not in the stored list.
        if (TextUtils.isEmpty(cid)) {
            return null;
        }
        if (currentConversation != null && currentConversation.getConversationId().equals(cid)) {
            return currentConversation;
        }
        for (Conversation conversation : conversations) {
            if (conversation.getConversationId().equals(cid)) {
                return conversation;
            }
        }
        return null;
    }

    public Conversation createP2PConversation(String contactId) {
        return openP2PConversation(contactId, true);
    }

    public Conversation createTempConversation(String cid, int cType) {
        if (cType == ConversationType.P2P.getValue()) {
            return openP2PConversation(cid, true);
        }
        return null;
    }

    public void removeAllConversation() {
        List<String> contactIds = new ArrayList<>();
        for (Conversation conversation : conversations) {
            if (conversation.getConversationType() == ConversationType.P2P)
                contactIds.add(conversation.getConversationId());
        }
        // Cleared too so that getConversation cannot return a removed conversation.
        currentConversation = null;
        conversationStore.removeAllConversation();
    }

    public void removeConversation(Conversation conversation) {
        // Drops the current reference when it is the one being removed.
        if (currentConversation != null && TextUtils.equals(conversation.getConversationId(), currentConversation.getConversationId())) {
            currentConversation = null;
        }
        conversationStore.removeConversation(conversation.getConversationId());
    }

    public void removeConversation(String convId) {
        // Removal is posted to the main looper, not done inline.
        Runnable removeRunnable = new RemoveConversationTask(this, convId);
        handler.post(removeRunnable);
    }

    public void markAllRead(Conversation conversation) {
        // Only P2P conversations are marked read; other types are ignored.
        if (conversation.getConversationType() == ConversationType.P2P) {
            BaseConversation baseConversation = (BaseConversation) conversation;
            baseConversation.markRead();
            notifyListeners();
        }
    }

    public void onPushMessageImpl(String convId, List<MessageContent> msgs, boolean isP2P) {

        //过滤消息
        if ("cnhhupan\u65fa\u4fe1\u56e2\u961f".equals(convId)) {
            return;
        }

        Contact contact = contactManager.getContact(convId);
        // Pushes from blocked contacts are dropped before any work is queued.
        if (contact != null && contact.isBlocked()) {
            return;
        }
        // Only non-empty batches are posted.
        if (msgs != null && msgs.size() > 0) {
            Runnable r = new PushMessageTask(this, convId, msgs, isP2P);
            handler.post(r);
        }
    }

    P2PConversationImpl openP2PConversation(String contactId1, boolean temp) {
        String contactId = contactId1;
        // Ids accepted by isCnhHupanUserId are rewritten to the prefixed short form before the
        // lookup.
        if (AccountUtils.isCnhHupanUserId(contactId)) {
            contactId = AccountUtils.addCnTaobaoPrefix(AccountUtils.getShortUserID(contactId));
        }
        Conversation conversation = getConversation(contactId);
        if (conversation instanceof P2PConversationImpl) {
            return (P2PConversationImpl) conversation;
        }
        // Nothing existing was found. The new conversation becomes the current one and is not
        // added to the list here.
        ConversationModel model = new ConversationModel(contactId);
        model.setUserIds(new String[]{contactId});
        model.setConversationType(ConversationType.P2P);
        currentConversation = new P2PConversationImpl(session, conversationStore, model, appContext);
        currentConversation.setTemp(temp);
        return (P2PConversationImpl) currentConversation;
    }

    public void addListener(ConversationManagerListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConversationManagerListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public int getTotalUnreadMsgCount() {
        int count = 0;
        List<Conversation> conversations = getConversationList();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                // Null entries are skipped.
                if (null != conversation) {
                    count += conversation.getUnreadCount();
                }
            }
        }
        return count;
    }


}
