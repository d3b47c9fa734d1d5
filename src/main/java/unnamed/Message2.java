/*
 * Defines the core message contract on top of content-value export: conversation id, read and send
 * states, display time, and a write-back to the database.
 */
package unnamed;

/**
 * 消息
 */
public interface Message2 extends ContentValuesProvider, MessageContent {

	/**
	 * 会话id
	 * 
	 */
	public String getConversationId();

	/**
	 * 是否已读
	 * 
	 */
	public MessageState.ReadState getHasRead();

	public void setHasRead(MessageState.ReadState hasRead);

	/**
	 * 是否发送成功
	 * 
	 */
	public MessageState.SendState getHasSend();

	public void setHasSend(MessageState.SendState hasSend);

	/**
	 * 显示消息时间
	 */
	public String getMessageTimeVisable();

	/**
	 * 修改数据库
	 * 
	 */
	public void updateToDB();
}
