/*
 * Receiver for pushed chat messages, typing status and read receipts, for one sender or many at
 * once.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface MessageListener {

    /**
     * 如果消息要主动抛给上层，返回true；否则返回false
     */
    public boolean onPushMessage(String userId, List<MessageContent> list,
                                 boolean isOffline);


    /**
     * Batch form keyed by sender id; the boolean result means the same as in onPushMessage.
     */
    public boolean onPushMessages(Map<String, List<MessageContent>> messages,
                                 boolean isOffline);
    /**
     * 收到输入状态的回调
     */
    public void onInputStatus(byte status, String lid);

    /**
     * 已读回执
     */
    public void onReadTime(String lid, int readtime);


}
