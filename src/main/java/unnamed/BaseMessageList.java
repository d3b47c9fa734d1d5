/*
 * Loads and deduplicates the stored messages of one conversation for one account. queryMessages
 * reads a newest-first page from the message provider under the account's lid.
 * readMessagesFromCursor turns rows into ChatMessage objects and drops those whose key is already
 * in messageKeys. loadMessagesFromDb pages backwards using oldestTime as its cursor and refills
 * slots lost to duplicates. messageKeys, authorIds and oldestTime are the shared load state; clear
 * resets it, after which the next load starts again from the newest message.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 管理某个会话中消息数据的类<br>
 * <br>
 * 1.维护一份消息key缓存 {@link BaseMessageList#messageKeys}<br>
 * 2.从数据库加载消息 {@link BaseMessageList#queryMessages(int, long)}<br>
 * 3.其他基本工具方法
 * 
 */
public class BaseMessageList {
    private static final String TAG = BaseMessageList.class.getSimpleName();

    protected String            conversationId;                       // 当前会话id

    protected ConversationType  conversationType;                     // 会话类型

    /** 已加载消息的key，用于去重 */
    protected Set<String>       messageKeys   = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Synchronized like messageKeys; emptied by clear.
     */
    protected Set<String>       authorIds     = Collections.synchronizedSet(new HashSet<String>());

    protected AccountState      wxContext;

    /**
     * A value of 0 means no lower bound, so queryMessages starts from the newest row.
     */
    protected long              oldestTime;                             // 当前会话中最早一条消息的时间

    /**
     * Appended as a path segment to the message content URI, so every query, insert and update is
     * scoped to this lid.
     */
    protected String            lid;

    protected Context           context;

    protected ContactManager3   contactManager;

    protected WxAccount         imAccount;

    /**
     * 构造函数
     * 
     * @param context application context
     * @param imAccount {@link WxAccount}
     * @param conversationId 会话id
     * @param conversationType 会话类型(单聊还是群聊)
     */
    public BaseMessageList(Context context, WxAccount imAccount, String conversationId, ConversationType conversationType) {
        this.context = context;
        this.lid = imAccount.getLid();
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.contactManager = imAccount.getContactManager();
        this.wxContext = imAccount.getWXContext();
        this.imAccount = imAccount;
    }

    /**
     * 构造函数
     * 
     * @param context application context
     * @param lid 用户id
     */
    public BaseMessageList(Context context, String lid) {
        // Only context and lid are set here. conversationId must be assigned before queryMessages,
        // which otherwise returns null. conversationType stays null, so resolveAuthorName skips
        // contact lookup.
        this.context = context;
        this.lid = lid;
    }

    /**
     * 创建key，唯一表示一条消息
     * 
     * @param conversationId mc所属的会话id
     * @param mc 消息
     * @return key字符串
     */
    protected static String buildMessageKey(String conversationId, MessageContent mc) {
        // The three parts are joined without separators; conversation "c1", msgId 12 and author
        // "u9" give "c112u9".
        StringBuilder sbuilder = new StringBuilder(64);

        sbuilder.append(conversationId);
        sbuilder.append(mc.getMsgId());
        sbuilder.append(mc.getAuthorId());
        return sbuilder.toString();
    }

    /**
     * Query messages<br>
     * 
     * @param maxAmount 本次查询最大记录条数
     * @param startId 只查询早于该时间的消息，不大于0时不限制
     * @return This method returns the {@link Cursor} object pointing to result
     *         data set.
     */
    protected Cursor queryMessages(int maxAmount, long startId) {
        // A null cursor, not an empty one, is returned when no conversation is set, so callers
        // must check for both.
        Cursor cursor = null;
        if (TextUtils.isEmpty(conversationId)) {
            return cursor;
        }

        // conversationId is bound as a selection argument, while the time bound is concatenated as
        // a number.
        String where = "conversationId=?";

        // startId is compared against the time column; at 0 or below the whole conversation is
        // eligible.
        if (startId > 0) {
            where = where + " and time<" + startId;
        }

        // Rows come newest first, with _id breaking ties between equal times, and a row limit of
        // maxAmount is appended to the sort-order string.
        cursor = WxDataAccess.doContentResolverQueryWrapper(context, Uri.withAppendedPath(WxMessageContract.MessageColumns.CONTENT_URI, lid), null, where, new String[] { conversationId }, "time desc, _id desc limit "
                + maxAmount);

        return cursor;
    }

    /**
     * 加载本地消息，每次最多maxAmount条，被去重跳过的条数会继续往前补读
     * 
     * @param maxAmount 最大记录条数
     * @return 消息集合
     */
    protected List<ChatMessage> loadMessagesFromDb(int maxAmount) {

        // Each pass asks for maxAmount rows older than oldestTime. messagesLoaded ends up oldest
        // first because readMessagesFromCursor prepends each row.
        List<ChatMessage> messagesLoaded = new LinkedList<ChatMessage>();
        do {
            Cursor cursor = null;
            try {
                // 查询比 oldestTime 更早的消息
                cursor = queryMessages(maxAmount, oldestTime);
                // An empty or null result ends the loop: continue in a do-while jumps to the
                // condition, which now fails with maxAmount 0.
                if (cursor == null || cursor.getCount() <= 0) {
                    maxAmount = 0;
                    continue;
                }

                int count = messagesLoaded.size();
                readMessagesFromCursor(messagesLoaded, cursor, true);
                int added = messagesLoaded.size() - count;

                if (messagesLoaded.size() > 0) {
                    ChatMessage firstMsg = messagesLoaded.get(0);
                    // Index 0 holds the oldest message read so far, so the next pass starts
                    // strictly before it and also on the next call.
                    oldestTime = firstMsg.getTime();
                }

                // 重复而被跳过的条数
                maxAmount = cursor.getCount() - added;
                // The loop repeats to refill slots lost to duplicates. Asking for 20 and getting
                // 20 rows with 5 duplicates, the next pass asks for 5 older rows. It returns after
                // one pass only when nothing was kept and oldestTime is still 0.
                if (oldestTime != 0 || messagesLoaded.size() > 0) {
                    continue;
                }
            } finally {
                // Runs on every path, including continue, so each pass closes its own cursor.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return messagesLoaded;
        } while (maxAmount > 0);
        return messagesLoaded;
    }

    /**
     * 将cursor中的消息记录读到message数组中
     * 
     * @param msgArray 消息容器，从cursor中读取的消息都存入该数组
     * @param cursor 数据库查询结果
     * @param checkMid 是否需要检查重复记录
     */
    protected void readMessagesFromCursor(List<ChatMessage> msgArray, Cursor cursor, boolean checkMid) {
        TaoLog.Logd(TAG, "cursor count" + cursor.getCount());

        // Rows arrive newest first and each one is inserted at index 0, so times 30, 20, 10 leave
        // the list as 10, 20, 30.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            ChatMessage msg = new ChatMessage(cursor);

            // 检查key是否存在
            boolean keyInserted = messageKeys.add(buildMessageKey(msg.getConversationId(), msg));
            // The key is recorded even when checkMid is false, so later copies of the same message
            // are still seen as duplicates.
            if (checkMid && !keyInserted) {
                TaoLog.Logd(TAG, "msg duplicate" + msg.getMsgId());
                continue;
            }

            msg.setAuthorName(resolveAuthorName(msg.getAuthorId(), msg.getAuthorName()));
            // 插入msg到位置0
            msgArray.add(0, msg);
        }
    }

    /**
     * 获取用户名称
     * 
     * @param authorId
     * @param authorName
     * @return
     */
    protected String resolveAuthorName(String authorId, String authorName) {
        String name;

        // This one author id always gets an empty display name.
        if (!TextUtils.isEmpty(authorId) && authorId.equals("10086")) {
            name = "";
        } else {

            String personGroupName = authorName;

            // 如果是P2P，则从 contact 中获取
            if (conversationType == ConversationType.P2P && contactManager != null) {
                ContactInfo3 contactInfo = contactManager.getContact(authorId);
                if (contactInfo != null) {
                    personGroupName = contactInfo.getShowName();
                }
            }

            // Names fall back from the contact's show name to the stored authorName, then to the
            // short form of authorId. For example, a P2P contact with an empty show name and a
            // stored name "abc" resolves to "abc".
            if (TextUtils.isEmpty(personGroupName)) {
                name = TextUtils.isEmpty(authorName) ? AccountUtils.getShortUserID(authorId) : authorName;
            } else {
                name = personGroupName;
            }
        }

        return name;
    }

    /**
     * 更新数据库中的消息
     * 
     * @param cm 当前消息
     */
    protected void updateMessageInDb(ChatMessage cm) {
        // Rows are matched on message id, author id (sendId) and conversation id together, then
        // overwritten with cm's content values under this lid.
        StringBuilder whereClauseBuilder = new StringBuilder(64);
        whereClauseBuilder.append("messageId").append("=? and ");
        whereClauseBuilder.append("sendId").append("=? and ");
        whereClauseBuilder.append("conversationId").append("=?");

        WxDataAccess.updateValue(context, WxMessageContract.MessageColumns.CONTENT_URI, lid, whereClauseBuilder.toString(), //
                new String[] { String.valueOf(cm.getMsgId()), cm.getAuthorId(), cm.getConversationId() } //
                , cm.getContentValues());

        return;
    }

    /**
     * After this reset the next loadMessagesFromDb starts again from the newest row and accepts
     * messages that were read before.
     */
    protected void clear() {
        messageKeys.clear();
        authorIds.clear();
        oldestTime = 0;
    }
}
