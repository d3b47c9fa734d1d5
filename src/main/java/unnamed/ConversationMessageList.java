/*
 * Holds the in-memory message list of one conversation, ordered oldest to newest, and keeps it in
 * step with the database and with listeners. Older pages are read by a background LoadMessagesTask
 * and prepended. Pushed messages pass two duplicate checks before being appended, batch-inserted
 * and announced: the per-instance messageKeys and the static messageKeys2 shared by all instances.
 * Subtype 7 pushes do not add messages; they update existing ones through MessageFactory. Changes
 * that add or remove messages set timestamp labels through updateTimeVisible and call
 * onItemChanged on every listener.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 封装一个会话的所有消息
 * 
 */
public class ConversationMessageList extends BaseMessageList {
    static final String TAG                   = ConversationMessageList.class.getSimpleName();
    /**
     * Pushes with msgId 0 also set this directly, but getLastestMsg overwrites it whenever
     * messages is non-empty.
     */
    private Message2 latestMessage; // 当前会话中的最后一条消息

    /**
     * Static and built with argument 100. Keys recorded by any instance, or by initCacheMessage,
     * make later pushes of the same message be dropped in every instance.
     */
    private static Set<String> messageKeys2 = new LruLinkedHashSet<String>(100);

    /**
     * Created only by the four-argument constructor; the lid-only instance cannot build messages.
     */
    private MessageFactory      messageFactory;

    /**
     * Bound to the main looper, so posted notifiers run on the main thread.
     */
    private Handler             mainHandler   = new Handler(Looper.getMainLooper());

    /**
     * Ordered oldest to newest: loaded pages go in at index 0 and new messages are appended.
     */
    List<Message2>          messages      = new ArrayList<Message2>();

    /** 消息监听器，onItemChanged、onItemComing、onItemError、onItemUpdated、onNoMoreMessage */
    Set<MessageListener>        listeners     = new HashSet<MessageListener>();

    /**
     * Loads and load-more requests start only while this is false.
     */
    private boolean loadLocked = false;

    /**
     * Time of the last appended message that received a visible timestamp label; it is the
     * baseline for the next append.
     */
    private long                lastTime      = 0;

    public interface ConversationUpdateCallback {
        void updateConversation(Message2 msg);
    }

    public interface MessageListener {
        boolean onItemChanged();

        boolean onItemComing();

        boolean onItemError(int field);

        boolean onItemUpdated();

        boolean onNoMoreMessage();
    }

    /**
     * 构造函数
     * 
     * @param context application context
     * @param imAccount wx account
     * @param conversationId conversation id
     * @param conversationType 会话类型(单聊还是群聊)
     */
    public ConversationMessageList(Context context, WxAccount imAccount, String conversationId, ConversationType conversationType) {
        super(context, imAccount, conversationId, conversationType);

        if (this.conversationType == ConversationType.P2P) {
            loadLocked = false;
        }

        messageFactory = new MessageFactory(this.context, lid);
    }

    /**
     * Leaves imAccount, messageFactory and conversationId unset, so only database reads work;
     * initCacheMessage assigns conversationId itself.
     */
    public ConversationMessageList(Context context, String lid) {
        super(context, lid);
    }

    public void setCloudFastCallback(ConversationUpdateCallback callback) {
    }

    /**
     * 加载消息
     */
    public void loadMessage(int pageSize, int startId, ResultCallback2 scb)
    {
        // While locked the request is dropped and the callback is never called.
        if (!loadLocked) {
            loadMessagesAndNotify(pageSize, startId, scb);
        }
    }

    /**
     * 从数据库读取消息后，更新本地数据结构并且通知调用方
     * 
     * @param maxNum 消息最大数量
     * @param startId
     * @param cb 调用方回调
     */
    private void loadMessagesAndNotify(int maxNum, int startId, ResultCallback2 cb) {
        // oldestTime is 0 until a page has loaded and again after clear.
        if (oldestTime <= 0) // 如果数据库中没有最老时间
        {
            // Resets the keys so the fresh load does not treat rows already read as duplicates.
            super.clear();
            startLoadTask(maxNum, cb, false);
        } else {
            // 消息都在本地，不用从数据库读取
            mainHandler.post(new SuccessNotifier(this, cb)); // 通知 "success"
        }
    }

    private void startLoadTask(int pageSize, ResultCallback2 scb, boolean isLoadMore) {
        // A new task is created on each call because an AsyncTask instance can be executed only
        // once.
        LoadMessagesTask task = new LoadMessagesTask(this, scb, pageSize);
        task.execute(new Void[0]);
    }

    /**
     * 加载更多消息
     * 
     * @param pageSize
     * @param cb
     */
    public void loadMoreMessage(int pageSize, ResultCallback2 cb) {
        loadMoreMessage(pageSize, cb, false);
    }

    /**
     * 加载更多消息
     * 
     * @param pageSize
     * @param cb
     * @param fromXPlan 未使用
     */
    public void loadMoreMessage(int pageSize, ResultCallback2 cb, boolean fromXPlan) {
        // Always reads the page older than oldestTime, the oldest message loaded so far.
        if (!loadLocked) {
            startLoadTask(pageSize, cb, true);
        }
    }

    /**
     * 更新时间戳
     * 
     * @param cm 消息
     * @param lastTime 上一条消息的时间
     * @return 当前消息的时间
     */
    long updateTimeVisible(ChatMessage cm, long lastTime) {
        // The comparison is with the last labelled time, not the previous message. With lastTime
        // 1000, time 1200 gets no label (gap 200) and returns 1000; time 1400 gets one (gap 400)
        // and returns 1400.
        long time = cm.getTime();
        if (time - lastTime > 300) {
            // time is multiplied by 1000 before formatting against the account's server time,
            // which needs imAccount from the full constructor.
            String time2 = ChatUtils.getFormatTimeNew(time * 1000, imAccount.getServerTime());
            cm.setMessageTimeVisable(time2);
            lastTime = time;
        } else {
            cm.setMessageTimeVisable(null);
        }
        return lastTime;
    }

    public int size() {
        return messages.size();
    }

    public Message2 get(int location) {
        return messages.get(location);
    }

    public void addListener(MessageListener ml) {
        listeners.add(ml);
    }

    public void removeListener(MessageListener ml) {
        listeners.remove(ml);
    }

    /**
     * 移除所有消息
     */
    @Override
    public void clear() {
        // Listeners are told before the key caches and oldestTime are reset; lastTime is kept.
        messages.clear();

        for (MessageListener ml : listeners) {
            ml.onItemChanged(); // notify data set changed
        }

        super.clear();
    }

    /**
     * 从本地和数据库中移除所有消息
     */
    public void removeAll() {
        // Unlike clear, this also resets lastTime and deletes every stored row of the conversation
        // before notifying.
        lastTime = 0;
        messages.clear();
        super.clear();

        WxDataAccess.deleteValue(context, WxMessageContract.MessageColumns.CONTENT_URI, lid, //
                "conversationId=?", new String[] { conversationId });

        for (MessageListener ml : listeners) {
            ml.onItemChanged(); // notify data set changed
        }
    }

    /**
     * 删除消息，更新messages列表、 messageKeys 列表和 authorIds列表，并可删除数据库里的消息
     * 
     * @param msg 需要删除的消息
     * @return 如果删除结果影响到了消息列表里的最后一条，则返回列表中新的最后一条消息，否则返回传入的消息
     */
    public Message2 delMessage(Message2 msg, boolean deleteDB) {
        // Messages that are not ChatMessage are returned as they are, and the list is left
        // unchanged.
        if (msg instanceof ChatMessage) {

            Message2 last = null;
            if (messages.size() > 0) {
                // The old last message is kept to detect whether the deletion changed it.
                last = messages.get(messages.size() - 1);
            }

            messages.remove(msg);
            messageKeys.remove(buildMessageKey(msg.getConversationId(), msg));
            authorIds.remove(msg.getAuthorId());

            // 重新计算 ui message list 的 timeVisible
            long ltime = 0;
            // Labels are rebuilt from 0, so the first remaining message is labelled whenever its
            // time exceeds 300; the lastTime field is not touched.
            for (Message2 cm : messages) {
                ltime = updateTimeVisible((ChatMessage) cm, ltime);
            }

            if (deleteDB) {
                deleteMessageFromDB((ChatMessage) msg);
            }

            for (MessageListener ml : listeners) {
                ml.onItemChanged();
            }

            Message2 current = null;
            if (messages.size() > 0) {
                current = messages.get(messages.size() - 1);
            }

            // With [a, b], deleting b returns a and deleting a returns a itself; deleting the only
            // message returns null.
            if (current != last) {
                msg = current;
            }
        }
        return msg;
    }

    /**
     * 合并新收到的消息到 ui message list，并通知 listeners<br>
     * 如果没有 listener 处理新消息，则清空 ui message list
     * 
     * @param conversationId conversationId
     * @param list 导致该会话中有消息变动的消息内容
     * @return 是否有新消息
     */
    public boolean onPushMessage(String conversationId, List<MessageContent> list) {

        boolean orlder = addPushedMessages(conversationId, list);

        boolean ret = false;
        // ret latches: once a listener returns true, the ternary skips onItemComing for the
        // remaining listeners.
        for (MessageListener ml : listeners) {
            ret = ret ? ret : ml.onItemComing();
        }

        // With no listeners, or none returning true, the list and key caches are cleared so the
        // next load rereads from the database.
        if (!ret) {
            clear();
        }

        return orlder;
    }

    /**
     * 合并新收到的消息到 ui message list<br>
     * 
     * 包括插入、更新等操作<br>
     * 
     * 1. MsgId 为 0 的消息只作为会话的最后一条消息<br>
     * 2. 其余未重复的消息，加载到 ui message list，还包括更新 ui message list 的TimeVisble<br>
     * 3. 并且存入数据库，对于type为7的会更新数据库中对应的消息，其余都是insert<br>
     * 
     * @param conversationId conversationId
     * @param list 消息
     * @return 是否有新消息
     */
    private boolean addPushedMessages(String conversationId, List<MessageContent> list) {

        List<ContentValuesProvider> cvpList = new ArrayList<ContentValuesProvider>();
        Set<ChatMessage> changedMessages = new HashSet<ChatMessage>();
        boolean ret = false;

        // 遍历所有消息
        for (MessageContent mc : list) {
            if (mc.getMsgId() == 0) { // MsgId 为 0 的消息只更新最后一条消息
                latestMessage = messageFactory.createMessage(mc, resolveAuthorName(mc.getAuthorId(), mc.getAuthorName()));
                ret = true;
                continue;
            }

            String key = buildMessageKey(conversationId, mc);
            // contains is read before the add below, so a key first seen in this call still counts
            // as new.
            boolean contains = messageKeys2.contains(key);
            // Subtype 7 keys are never recorded, so repeated image updates for the same message
            // are always applied.
            if (mc.getSubType() != 7) {
                messageKeys2.add(key);
            }

            // Other subtypes pass only if the static set had not seen the key and the per-instance
            // set accepts it; messageKeys.add runs only when contains is false.
            if ((mc.getSubType() == 7) || (!contains && messageKeys.add(key))) {

                if (mc.getSubType() != 7) {

                    ChatMessage cm = messageFactory.createMessage(mc, resolveAuthorName(mc.getAuthorId(), mc.getAuthorName()));
                    // createMessage returns null for subtypes it does not build; the key stays
                    // recorded in both sets anyway.
                    if (cm != null) {
                        cm.setConversationId(conversationId);
                        // insert到cvpList，等会要入库的
                        cvpList.add(cm);

                        // 更新 ui message list 的 timeVisble
                        lastTime = updateTimeVisible(cm, lastTime);
                        messages.add(cm);
                        ret = true;
                    }
                } else {
                    // Subtype 7 content is cast to ImageContent, and the returned messages are
                    // existing ones filled with the image data.
                    List<ChatMessage> msgList = messageFactory.createImageMessages((ImageContent) mc);
                    for (ChatMessage cm : msgList) {
                        changedMessages.add(cm);
                    }
                }
            } else {
                Logger3.i(TAG, "onpush message duplicate" + mc.getMsgId() + mc.getContent());
            }
        }

        // New rows go to the database in one insert after the loop, while changed rows are updated
        // one at a time.
        if (cvpList.size() > 0) {
            WxDataAccess.insertValue(this.context, WxMessageContract.MessageColumns.CONTENT_URI, lid, cvpList);
        }

        for (ChatMessage changed : changedMessages) {
            updateMessageInDb(changed);
        }

        // Recomputes latestMessage from messages, so a msgId 0 push stays latest only while the
        // list is empty.
        getLastestMsg();

        return ret;
    }

    public void insertToDB(ChatMessage msg) {
        WxDataAccess.insertValue(this.context, WxMessageContract.MessageColumns.CONTENT_URI, lid, msg);
    }

    /**
     * Matches on message id and author id only, not on conversation id.
     */
    protected void deleteMessageFromDB(ChatMessage msg) {
        WxDataAccess.deleteValue(this.context, WxMessageContract.MessageColumns.CONTENT_URI, lid, //
                "messageId=? and sendId=?", //
                new String[] { String.valueOf(msg.getMsgId()), msg.getAuthorId() });
    }

    /**
     * 获取 ui message list
     * 
     * @return ui message list
     */
    public List<Message2> getList() {
        // The live list is returned, so changes made through it bypass the key caches and
        // listeners.
        return messages;
    }

    /**
     * Message key cache
     * @see BaseMessageList#messageKeys
     * 
     * @param context
     * @param lid 用户id
     * @param conversationId
     */
    public static void initCacheMessage(Context context, String lid, String conversationId) {
        ConversationMessageList messageList = new ConversationMessageList(context, lid);
        messageList.conversationId = conversationId;
        // Reads up to 100 of the newest messages, refilling duplicates, then replaces the whole
        // content of messageKeys2 with their keys.
        List<ChatMessage> list = messageList.loadMessagesFromDb(100);
        messageKeys2.clear();
        
        for (ChatMessage chatMessage : list) {
            messageKeys2.add(buildMessageKey(chatMessage.getConversationId(), chatMessage));
        }
    }

    /**
     * 添加消息到 ui message list，并通知 listeners
     * 
     * @param cm 要添加的消息
     * @param dbInsert 是否要入库
     * @return 是否真的添加了，如果已经有这条消息了返回 false
     */
    public boolean addMessage(Message2 cm, boolean dbInsert) {
        String key = buildMessageKey(cm.getConversationId(), cm);
        // The static key is recorded even when this instance already holds the message.
        messageKeys2.add(key);

        // cm must be a ChatMessage for the insert and label steps below.
        if (messageKeys.add(key)) {
            messages.add(cm);
            if (dbInsert) {
                insertToDB((ChatMessage) cm);
            }

            lastTime = updateTimeVisible((ChatMessage) cm, lastTime);

            for (MessageListener ml : listeners) {
                ml.onItemChanged();
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * 插入多条消息，并且通知所有listeners
     * @param msgId
     * @param msgs
     * @param dbInsert
     * @param index
     * @return
     */
    public ChatMessage insertMessage(long msgId, List<String> msgs, boolean dbInsert, int index) {

        // Returned unchanged, as an empty message, when no message has msgId or every string is
        // skipped.
        ChatMessage cm = new ChatMessage();

        // The break after the inner loop is required: adding to messages inside this for-each
        // would otherwise throw ConcurrentModificationException on the next iteration.
        for (Message2 temp : messages) {
            if (temp.getMsgId() == msgId) {
                int i = messages.indexOf(temp);
                for (int j = 0; j < msgs.size(); j++) {
                    // A string is inserted unless the message right after the current position has
                    // the same content, ignoring case, so repeating a call adds no copies. i moves
                    // past each inserted or matching message.
                    if ((messages.size() <= i + 1) || (((messages.size() > i + 1) && (messages.get(i + 1) == null)) || ((messages.size() > i + 1) && (messages.get(i + 1) != null) && (messages
                            .get(i + 1).getContent() == null))
                            || ((messages.size() > i + 1) && (messages.get(i + 1) != null) && (messages.get(i + 1).getContent() != null) && !messages.get(i + 1) //
                                    .getContent().equalsIgnoreCase(msgs.get(j))))) {
                        cm = new ChatMessage();
                        // Ids derive from the anchor: anchor id 100, index 10 and j 2 give 112.
                        cm.setMsgId(temp.getMsgId() + j + index);
                        cm.setConversationId(temp.getConversationId());
                        cm.setTime(temp.getTime());
                        cm.setAuthorId(temp.getAuthorId());
                        // Subtype -3 marks these inserted lines, which getLastestMsg skips.
                        cm.setSubType(-3);
                        cm.setContent(msgs.get(j));

                        i++;
                        messages.add(i, cm);
                        if (dbInsert) {
                            insertToDB(cm);
                        }
                    } else {
                        i++;
                    }
                }
                for (MessageListener ml : listeners) {
                    ml.onItemChanged();
                }
                break;
            }
        }
        return cm;
    }

    /**
     * 在一个会话中获取最后一条消息
     * 
     * @return 会话中最后一条消息
     */
    public Message2 getLastestMsg() {
        // Walks back past subtype -3 messages. If every message is -3, the loop stops with i at -1
        // and the first message stays the result. With an empty list the previous latestMessage is
        // returned.
        if (messages.size() > 0) {
            latestMessage = messages.get(messages.size() - 1);
            int i = messages.size() - 1;
            while (latestMessage.getSubType() == -3) {//取到非系统消息
                i--;
                if (i < 0) {
                    break;
                } else {
                    latestMessage = messages.get(i);
                }
            }
        }

        return latestMessage;
    }

    public void recycle() {
    }

}
