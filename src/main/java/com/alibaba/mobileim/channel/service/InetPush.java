/*
 * Turns pushed message data into MessageItem lists and hands them to an app's listener.
 * parseMessages is also called by InetIO.dispatchOffline once per offline message; doAction
 * handles one live push and forceDisconnect reports a kick-off with the server's text.
 */
package com.alibaba.mobileim.channel.service;

import android.graphics.Rect;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.itf.mimsc.MessageBody;
import com.alibaba.mobileim.channel.itf.mimsc.MsgItem;
import com.alibaba.mobileim.channel.message.MessageItem;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountUtils;
import unnamed.Logger3;

/**
 * 把服务器推送的数据解为消息，交给应用的 IIChannelListener
 */
public class InetPush {

	private static final String TAG = "InetPush";

	/**
	 * 推送数据：发送者、消息 id、时间，其后为 MessageBody；图片按 packer 给出默认预览尺寸
	 */
	static List<MessageItem> parseMessages(DataInputStream in, String[] from, IImageMsgPacker packer) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		from[0] = new String(b, StandardCharsets.UTF_8);
		long msgId = in.readLong();
		long time = in.readLong();
		MessageBody body = new MessageBody();
		body.unpack(in);
		List<MessageItem> items = new ArrayList<MessageItem>();
		if (body.getMessageList() != null) {
			for (MsgItem m : body.getMessageList()) {
				// Ids run consecutively from the pushed id: msgId 100 with three pieces gives 100,
				// 101 and 102, all sharing the push time and sender.
				MessageItem item = new MessageItem(msgId + items.size());
				item.setTime(time);
				item.setAuthorId(from[0]);
				item.setSubType(m.getSubType());
				if (m.getData() != null) {
					item.setContent(new String(m.getData(), StandardCharsets.UTF_8));
				}
				item.setImagePreviewUrl(m.getUrl());
				item.setFileSize(m.getFileSize());
				item.setPlayTime(m.getPlayTime());
				// For sub-types 1 and 4 the size comes from the packer's own original size, not
				// from the message data, so every such item gets the same width and height.
				if (packer != null && (m.getSubType() == 1 || m.getSubType() == 4)) {
					try {
						Rect size = packer.getPreImageSize(packer.getOriImageSize());
						item.setWidth(size.width());
						item.setHeight(size.height());
					} catch (RemoteException e) {
						Logger3.w(TAG, e);
					}
				}
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * @param physicalRemind 是否由该应用提醒用户，否则只同步消息
	 */
	void doAction(IIChannelListener listener, int appId, int bizId, int cmd, byte[] data, long uuid, boolean physicalRemind) {
		try {
			String[] from = new String[1];
			List<MessageItem> items = parseMessages(new DataInputStream(new ByteArrayInputStream(data)), from,
					InetIO.getInstance().getImageMsgPacker());
			String cid = InetIO.getInstance().getCurrentConversationId();
			boolean current = cid != null && from[0] != null && AccountUtils.equalAccount(from[0], cid);
			// The last flag is true when physicalRemind is false or the sender matches the current
			// conversation id, so a push from the open conversation is flagged even for the
			// reminding app.
			listener.onPushMessage(from[0], items, 0, null, !physicalRemind || current);
		} catch (IOException e) {
			// Malformed data is logged with the command and uuid, and nothing is delivered.
			Logger3.w(TAG, "bad push, cmd:" + cmd + " uuid:" + uuid);
		} catch (RemoteException e) {
			Logger3.w(TAG, e);
		}
	}

	/** 帐号在别处登录，被服务器踢下线 */
	void forceDisconnect(IIChannelListener listener, byte[] data, int appId) {
		try {
			// Data, when present, is decoded as UTF-8 and passed as the kick-off text; null data
			// passes null.
			listener.logonKickedOff((byte) 0, data != null ? new String(data, StandardCharsets.UTF_8) : null, null);
		} catch (RemoteException e) {
			Logger3.w(TAG, e);
		}
	}
}
