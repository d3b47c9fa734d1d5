/*
 * Receiver for private chat messages that carry a conversation BizType, singly or in batches.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface PrivateMessageListener {

    /**
     * 如果消息要主动抛给上层，返回true；否则返回false
     * @param bizType   私聊消息 BizType 返回点对点或者 组的会话id
     */
    public boolean onPrivateMessage(String userId, List<MessageContent> list,
                                 CloudConstants.BizType bizType, boolean isOffline);
    /**
     * Batch form keyed by id, with the same return meaning as onPrivateMessage.
     */
    public boolean onPrivateMessages(Map<String, List<MessageContent>> messages,
                                 CloudConstants.BizType bizType, boolean isOffline);

}
