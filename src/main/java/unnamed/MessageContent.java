/*
 * Base read-only accessors for message content: text, author, subtype, security info, time, raw
 * blob and id.
 */
package unnamed;

import java.util.List;

public interface MessageContent {
	String getContent();

	String getFrom();

	String getAuthorId();
	
	String getAuthorName();

	int getSubType();

	int getSecurity();
	
	long getTime();

	List<String> getSecurityTips();

	byte[] getBlob();
	
	/**
	 * 消息各端唯一id,可以用来做本地和服务器以及其他客户端消息的对应
	 */
	long getMsgId();

}
