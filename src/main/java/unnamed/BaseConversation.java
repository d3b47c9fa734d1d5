package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shared conversation logic. Wraps a ConversationModel, persists it per account, and drives one
 * ConversationMessageList whose events are forwarded to the registered listeners.
 */
public class BaseConversation implements Conversation {
    private static final String TAG = BaseConversation.class.getSimpleName();
    protected Context context;
    /**
     * 会话所属的帐户
     */
    protected AccountState wxContext;
    protected ContactManager3 contactManager;
    /**
     * 会话变化的监听器
     */
    protected SelfChangeListener owner;
    /**
     * 会话的消息加载器，一个Conversation对应一个加载器
     */
    protected ConversationMessageList loader;
    /**
     * 会话数据模型
     */
    protected ConversationModel model;
    protected MessageSender messageBuffer = new MessageSender();
    /**
     * 消息加载器的监听器，用于接受加载工作的结果
     */
    protected ConversationMessageList.MessageListener loaderListener = new LoaderListenerAdapter(this);
    /**
     * 会话的监听器集合
     */
    protected Set<ConversationListener> listeners = new HashSet<ConversationListener>();
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 是否为临时会话
     */
    protected boolean temp;
    private ConversationMessageList.ConversationUpdateCallback cloudCallback = new CloudCallbackAdapter(this);

    protected BaseConversation(WxAccount account, SelfChangeListener manager, ConversationModel model, Context context) {
        super();
        // Assigned first because getConversationType() in the loader setup reads model.
        this.model = model;
        owner = manager;
        contactManager = account.getContactManager();
        this.context = context;
        wxContext = account.getWXContext();
        loader = new ConversationMessageList(context, account, model.getConversationId(), getConversationType());
        loader.addListener(loaderListener);
        loader.setCloudFastCallback(cloudCallback);
    }

    /**
     * 设置会话是否为临时会话
     */
    public void setTemp(boolean temp) {
        this.temp = temp;
    }

    /**
     * 会话是否是临时会话
     */
    public boolean isTemp() {
        return temp;
    }

    /**
     * 插入会话
     */
    public void insertToDB() {
        WxDataAccess.insertValue(context, ConversationContract.Conversation.CONTENT_URI, wxContext.getID(), model);
    }

    /**
     * 更新会话
     */
    public void updateToDB() {
        WxDataAccess.updateValue(context, ConversationContract.Conversation.CONTENT_URI, wxContext.getID(),
                "conversationId=?", new String[]{model.getConversationId()}, model);
    }

    /**
     * 删除会话
     */
    public void deleletFromDB() {
        WxDataAccess.deleteValue(context, ConversationContract.Conversation.CONTENT_URI, wxContext.getID(),
                "conversationId=?", new String[]{model.getConversationId()});
    }

    public ConversationModel getConversationModel() {
        return model;
    }

    /**
     * 透传消息
     */
    public boolean onPushMessage(List<MessageContent> msgs, boolean isP2P) {
        // Null or empty input returns false and leaves the model untouched.
        if (msgs != null && msgs.size() > 0) {
            // Unread starts at the batch size and drops for excluded messages. For example, 5
            // pushed messages with 1 own and 1 of subtype 7 add 3.
            int cnt = msgs.size();
            if (loader.onPushMessage(getConversationId(), msgs)) {
                //自己发送的消息和子类型为7的消息不计入未读数
                for (MessageContent item : msgs) {
                    if (TextUtils.equals(item.getAuthorId(), wxContext.getID())) {
                        cnt--;
                    } else if (item.getSubType() == 7) {
                        cnt--;
                    }
                }
                // While any listener is attached, unread is reset instead of increased.
                if (listeners.size() > 0) {
                    model.setUnReadCount(0);
                } else {
                    model.setUnReadCount(model.getUnreadCount() + cnt);
                }
                // The second argument is true only when at least one counted message arrived.
                updateLastMessage(loader.getLastestMsg(), cnt > 0);
                return true;
            }
        }
        return false;
    }

    /**
     * The row is matched by message id, sender and conversation together.
     */
    public void updateToDB(ChatMessage msg) {
        WxDataAccess.updateValue(context, WxMessageContract.MessageColumns.CONTENT_URI, wxContext.getID(),
                "messageId=? and sendId=? and conversationId=?",
                new String[]{"" + msg.getMsgId(), msg.getAuthorId(), msg.getConversationId()}, msg.getContentValues());
    }

    /**
     * 更新会话的最后一条消息
     */
    protected void updateLastMessage(Message2 msg, boolean isPush) {
        if (msg != null) {
            long lastTime = model.getLatestTime();
            long t = msg.getTime();
            // Older messages never replace the summary; an equal timestamp does.
            if (t >= lastTime) {
                model.setContent(ChatUtils.getContent(msg, model.getConversationType(), context));
                model.setMessageTime(t);
                model.setLatestAuthorId(msg.getAuthorId());
                model.setLatestAuthorName(msg.getAuthorName());
            }
        }
    }

    /**
     * Tells the owner first, then each listener.
     */
    protected void notifySelfAdded() {
        owner.onSelfAdded(this);
        for (ConversationListener listener : listeners) {
            listener.onItemUpdated();
        }
    }

    /**
     * Resets unread and writes the model at once.
     */
    protected void markRead() {
        model.setUnReadCount(0);
        updateToDB();
    }

    /**
     * Only a ChatMessage is filled in; other types pass through unchanged. The author name falls
     * back to the short user id when the own contact is unknown.
     */
    protected void prepareOutgoingMessage(Message2 message) {
        if (message instanceof ChatMessage) {
            ChatMessage chat = (ChatMessage) message;
            chat.setAuthorId(wxContext.getID());
            ContactInfo3 contact = contactManager.getContact(wxContext.getID());
            if (contact != null) {
                chat.setAuthorName(contact.getShowName());
            } else {
                chat.setAuthorName(AccountUtils.getShortUserID(wxContext.getID()));
            }
            // Time is filled only when unset, and server time is divided by 1000, e.g. 5000 gives
            // 5.
            if (chat.getTime() <= 0) {
                chat.setTime(wxContext.getServerTime() / 1000L);
            }
            chat.setConversationId(model.getConversationId());
            chat.setHasDownload(MessageState.DownloadState.success);
            chat.setHasSend(MessageState.SendState.sending);
        }
    }

    public String getConversationId() {
        return model.getConversationId();
    }

    public String getConversationName() {
        return model.getConversationName();
    }

    public String getContent() {
        return model.getContent();
    }

    public String[] getContactLids() {
        return model.getContactLids();
    }

    public List<ContactInfo3> getContacts() {
        return null;
    }

    public long getLatestTime() {
        return model.getLatestTime();
    }

    public int getUnreadCount() {
        return model.getUnreadCount();
    }

    public int getUnreadContactCount() {
        return model.getUnreadContactCount();
    }

    public ConversationType getConversationType() {
        return model.getConversationType();
    }

    public List<Message2> getMessages(int reqCount, ResultCallback2 listener) {
        // Returns the loader's list right after starting the load.
        loader.loadMessage(reqCount, model.getUnreadCount(), listener);
        return loader.getList();
    }

    public void loadMoreMessage(int reqCount, ResultCallback2 listener) {
        loader.loadMoreMessage(reqCount, listener);
    }

    @Override
    public void setSyncPassword(String password, ResultCallback2 listener) {

    }

    public void setSyncState(boolean start, ResultCallback2 listener) {

    }

    /**
     * Clears the loaded messages and the summary in memory; nothing is written to the database
     * here.
     */
    public void delMessage() {
        loader.removeAll();
        model.setContent("");
        model.setLatestAuthorName("");
        model.setLatestAuthorId("");

    }

    public void removeMessage(Message2 message) {
        // The loader returns the new last message. If that is the removed message itself, the
        // summary is kept. Null clears the summary.
        Message2 last = loader.delMessage(message, true);
        if (last != null) {
            if (last != message) {
                model.setContent(ChatUtils.getContent(last, model.getConversationType(), context));
                model.setLatestAuthorId(last.getAuthorId());
                model.setLatestAuthorName(last.getAuthorName());
            }
        } else {
            model.setContent("");
            model.setLatestAuthorId("");
            model.setLatestAuthorName("");
        }
        // Written in every case, even when the summary did not change.
        updateToDB();
    }

    public void addMessage(Message2 message) {
        loader.addMessage(message, false);
    }

    public void sendMessage(Message2 message, ResultCallback2 listener) {
        prepareOutgoingMessage(message);
        // The summary update and owner notification happen only when the loader accepted the
        // message.
        if (loader.addMessage(message, true)) {
            model.setLatestAuthorId(message.getAuthorId());
            model.setLatestAuthorName(message.getAuthorName());
            model.setContent(ChatUtils.getContent(message, getConversationType(), context));
            model.setMessageTime(message.getTime());
            notifySelfAdded();
        }
    }

    public void delMessage(Message2 message) {
        Message2 last = loader.delMessage(message, true);
        if (last != null) {
            if (last != message) {
                model.setContent(ChatUtils.getContent(last, model.getConversationType(), context));
                model.setLatestAuthorId(last.getAuthorId());
                model.setLatestAuthorName(last.getAuthorName());
            }
        } else {
            model.setContent("");
            model.setLatestAuthorId("");
            model.setLatestAuthorName("");
        }
        updateToDB();

    }

    public void addListener(ConversationListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConversationListener listener) {
        listeners.remove(listener);
        // Once the last listener is gone, the loader is cleared and recycled.
        if (listeners.size() == 0) {
            loader.clear();
            loader.recycle();
        }
    }

    public void cancelLoadMessage(String sendId, Object sig, ResultCallback2 callback) {
    }

    @Override
    public void insertTradeFocusMessage(ChatMessage msg) {
        loader.addMessage(msg, true);
    }

    @Override
    public void loadMoreSyncContactMsg(int reqCount, ResultCallback2 listener) {
        loader.loadMoreMessage(reqCount, listener, true);
    }

    /**
     * Wraps a send callback: writes the message row and notifies listeners, then forwards to the
     * caller's callback. The message must be a ChatMessage, or the casts below fail.
     */
    public class MessageSendCallback implements ResultCallback2 {
        protected Message2 message;
        private ResultCallback2 callback;

        protected MessageSendCallback(Message2 message, ResultCallback2 listener) {
            this.message = message;
            callback = listener;
        }

        public void onError(int code, String msg) {
            loaderListener.onItemChanged();
            updateToDB((ChatMessage) message);
            if (callback != null) {
                callback.onError(code, msg);
            }
        }

        public void onProgress(int pro) {
            Logger3.d(TAG, "progress" + pro);
            if (callback != null) {
                callback.onProgress(pro);
            }
        }

        public void onSuccess(Object... args) {
            updateToDB((ChatMessage) message);
            loaderListener.onItemChanged();
            if (callback != null) {
                callback.onSuccess(args);
            }
        }
    }
}
