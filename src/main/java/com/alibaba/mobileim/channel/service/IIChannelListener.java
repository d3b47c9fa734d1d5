/*
 * Carries instant-messaging events (message pushes, read receipts, rooms, tribes, VoIP and login
 * state) from one Android process to a listener in another over Binder. The sender holds a Proxy.
 * For each call it writes the interface token and every argument into a Parcel in a fixed order,
 * then calls transact with a numeric code. Binder delivers that to Stub.onTransact in the
 * receiving process, which checks the token, reads the arguments back in the same order and calls
 * the concrete listener's method. Methods that return boolean are sent synchronously and get their
 * result back in a reply Parcel; void methods are sent one-way with no reply. The Proxy writers,
 * the onTransact readers and the TRANSACTION_ codes at the end must change together, because a
 * single misplaced field shifts every later read.
 */
package com.alibaba.mobileim.channel.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.itf.mimsc.FriendRecommendItem;
import com.alibaba.mobileim.channel.itf.mimsc.NotifyPlugin;
import com.alibaba.mobileim.channel.itf.mpcsc.RoomUserInfo;
import com.alibaba.mobileim.channel.itf.voip.VoipMessage;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.message.ReadTimeItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contract that the receiving listener implements. Every method declares RemoteException because,
 * when called through a Proxy, each call is a Binder transaction that can fail if the other
 * process has died. Arguments are matched by position on the wire, never by parameter name, so the
 * implementation, the Proxy and onTransact must agree on the order of each method's arguments.
 * Through a Proxy, a boolean result only reaches the caller for the synchronous methods.
 */
public interface IIChannelListener extends IInterface {
	/**
	 * 离线消息都已推送。当初始登陆时，会话列表可能没有加载完成，APP层建议使用此方法来刷新界面。
	 * 
	 * @throws RemoteException
	 */
	public void onFinishPushOfflineMsg() throws RemoteException;
	
	/**
	 * 输入中状态获取
	 * @param convType 会话类型
	 * @param userId 输入者
	 * @throws RemoteException
	 */
	public void onInputStatus(byte convType, String userId) throws RemoteException;

	/**
	 * 返回值代表该消息是否被成功、及时处理
	 * @param userId
	 * @param ls
	 * @param extra
	 * @param filter 是否过滤
	 */
	public boolean onPushPublicMessage(String userId, List<MessageItem> ls,String extra, boolean filter) throws RemoteException;

	/**
	 * 返回值代表该消息是否被成功、及时处理
	 * @param userId
	 * @param ls
	 * @param contactType
	 * @param extra
	 * @param filter 是否过滤
	 */
	public boolean onPushMessage(String userId, List<MessageItem> ls, int contactType,String extra, boolean filter) throws RemoteException;
	
	/**
	 * 返回值代表该消息是否被成功、及时处理
	 * kv值:userId+":"+conversationType, List<MessageItem>
	 * @param filter 是否过滤
	 */
	public boolean onPushMessages(Map ls, int type,String extra, boolean filter) throws RemoteException;

	/**
	 * 返回值代表该消息是否被成功、及时处理
	 * kv值:userId+":"+conversationType, List<MessageItem>
	 * @param filter 是否过滤
	 * @throws RemoteException 
	 */
	public boolean onPushPublicMessages(Map ls, String tag, boolean filter) throws RemoteException;

	/**
	 * 返回值代表该消息是否被成功、及时处理
	 * @param notifyPlugin
	 * @param contactType ContactType.CONTACT_TYPE_PRIVATE或CONTACT_TYPE_OPENIM_CN
	 * @param extra
	 * @param filter 是否过滤
	 * @throws RemoteException 
	 */
	public boolean onPushPlugin(NotifyPlugin notifyPlugin, int contactType,String extra, boolean filter) throws RemoteException;
	
	/**
	 * 返回值代表该消息是否被成功、及时处理
	 * @param ls
	 * @param contactType ContactType.CONTACT_TYPE_PRIVATE或CONTACT_TYPE_OPENIM_CN
	 * @param extra
	 * @param filter 是否过滤
	 * @throws RemoteException 
	 */
	public boolean onPushPlugins(List<NotifyPlugin> ls, int contactType,String extra, boolean filter) throws RemoteException;
	
	/*
	 * 提醒会话双方的多端间消息已读
	 * @param item
	 * @throws RemoteException
	 */
	public void onMessageReadTimeNotify(final ReadTimeItem item) throws RemoteException;
	
    /**
     * @Description: 告知设置某个会话已读时间成功与否（后台存入）
     * @param: ls 设置已读的会话id
     * @param:status 返回码
     */
    
    public void onMessageReadTimeRsp(List<ReadTimeItem> ls, int status)  throws RemoteException;
	
	/*
	 * 提醒会话双方的多端间消息已读
	 * @param conversationId
	 * @param readTime
	 * @throws RemoteException
	 */
	public void onMessageReadTime(String conversationId, int readTime) throws RemoteException;

	/*
	 * 提醒群的多端间消息已读
	 * @param tribeId
	 * @param readTime
	 * @throws RemoteException
	 */
	public void onTribeMessageReadTime(long tribeId, int readTime) throws RemoteException;

	/*
	 * 提醒会话双方的多端间公众号消息已读
	 * @param pubFeedId
	 * @param readTime
	 * @throws RemoteException
	 */
	public void onPubMessageReadTime(String pubFeedId, int readTime) throws RemoteException;
	
    /**
     * @Description:多端间已读上报
     * @param: ls 更新的列表
     * @param: batch 是否批量 true: 网络不稳定过程中，批量更新后返回的结果
     */
    
    public void onMessageReadTimes(List<ReadTimeItem> ls, boolean batch)  throws RemoteException;

    /**
     * @Description:多端间群已读上报
     * @param: ls 更新的列表
     * @param: batch 是否批量 true: 网络不稳定过程中，批量更新后返回的结果
     */
    
    public void onTribeMessageReadTimes(List<ReadTimeItem> ls, boolean batch)  throws RemoteException;
	
     /**
     * @Description:多端间公众号已读上报
     * @param: ls 更新的列表
     * @param: batch 是否批量 true: 网络不稳定过程中，批量更新后返回的结果
     */
    
    public void onPubMessageReadTimes(List<ReadTimeItem> ls, boolean batch)  throws RemoteException;
    
    //end 消息的已读信息上报
    
	/**
	 * 返回值代表该消息是否被成功、及时处理
	 * 
	 * @param type
	 * @param userId
	 * @param name
	 * @param arg1
	 * @throws RemoteException
	 */
	public boolean onContactNotify(byte type, String userId, String name, String key, String arg1, boolean filter) throws RemoteException;
	
	
	/**
	 * Delivers friend recommendations one-way, so the sender never learns whether they were
	 * handled. A null itemList arrives as null, because writeTypedList records a length of -1 and
	 * createTypedArrayList turns that back into null.
	 */
	public void onRecommendFriend(List<FriendRecommendItem> itemList, String reserve1, boolean filter) throws RemoteException;

	/**
	 * 创建房间通知，用户邀请多人聊天或者主动创建房间并邀请用户后触发
	 * @param roomId
	 * @param name
	 * @param type
	 * @param version
	 * @param ls
	 * @return
	 * @throws RemoteException
	 */
	public boolean onCreateRoom(String roomId, String name, long type, long version, List<RoomUserInfo> ls) throws RemoteException;
	
	
	/**
	 * 房间消息通知
	 * @param roomId
	 * @param reserve1
	 * @param filter
	 * @throws RemoteException
	 */
	public void onRoomMessageNotify(String roomId, String reserve1, boolean filter) throws RemoteException;
	
	
	/**
	 * 房间消息通知，服务器主动调用
	 * @param roomIds
	 * @param extra
	 * @param filter
	 * @return  返回值代表该消息是否被成功、及时处理
	 * @throws RemoteException
	 */
	public boolean onRoomsMessageNotify(List<String> roomIds,  String extra,boolean filter) throws RemoteException;

	/**
	 * 保存用户在单个房间中使用的扩展信息
	 * @param roomId
	 * @param time
	 * @param opType    1 进入房间 2 退出房间
	 * @throws RemoteException 
	 */
	public void onRoomMemberChange(String roomId, String userId, String userName,String userNick, byte opType, long time, String extra,boolean filter) throws RemoteException;

	/**
	 * 保存房间所有成员信息
	 * @param roomId
	 * @param ls
	 */
	public void onRoomMembersChange(String roomId,long version,List<RoomUserInfo> ls,String extra,boolean filter)throws RemoteException;
	
	/**
	 * 保存房间消息
	 * @param roomId
	 * @throws RemoteException 
	 */
	public void onRoomMessage(String roomId,long time, List<MessageItem> ls,String extra,boolean pushMessage)throws RemoteException;
	
	
	/**
	 * 当有大量离线消息时，执行该回调
	 */
	public void onOfflineMessageMore(int msgCountMin,  long msgId)throws RemoteException;
	
	/**
	 * 群邀请通知
	 * 
	 * @param tribeId
	 * @param opRole 管理员id列表
	 * @param avifStrategy 0 验证 1 不需要验证
	 */
	public boolean onTribeInvite(long tribeId, String icon, String managerId, String tribeName, String tribeType, String opRole, boolean avifStrategy) throws RemoteException;
	
	/**
	 * 群消息
	 * 
	 * @param tribeId
	 * @param ls
	 */
	public boolean onTribeMessage(long tribeId, List<MessageItem> ls,String extra, boolean filter) throws RemoteException;


	/**
	 * Uses the same wire layout as onTribeMessage: a long tribe id, a typed MessageItem list, the
	 * extra string and the filter flag. Only the transaction code tells the two apart, which lets
	 * the Proxy send both through one shared writer.
	 */
	public boolean onTribeSysMessage(long tribeId, List<MessageItem> ls,String extra, boolean filter) throws RemoteException;

	
	/**
	 * Synchronous: through a Proxy the caller's thread waits in transact until the receiver's
	 * listener returns and its boolean comes back in the reply.
	 */
	public boolean onVoipTransport(long id, String remoteUserId, String callExtra) throws RemoteException;
	/**
	 * 
	 * @param flag 	是否被多少的标志
	 * @param id    sessionId
	 * @param remoteUserId
	 * @param callExtra
	 */
	public boolean onVoipPrecall(long id, String remoteUserId, String callExtra, boolean flag,boolean isRing) throws RemoteException;

    /**
     * Reports the login state of another platform as three plain ints. It is sent one-way, so the
     * receiver's result and any exception it throws stay on the receiving side.
     */
    public void onOtherPlatformLoginStateChange(int platform, int loginState, int errorCode) throws RemoteException;
    /**
     * 重新连接登陆成功
     * */
    public void reconnLoginSuccess() throws RemoteException;
    
    /**
     * 正在登录中
     */
    public void doLogining() throws RemoteException;
    
    /**
     * 登陆成功
     * */
	public void loginSuccess
	(
		String userId,// 旺旺id 
		String nick,//用户昵称
		String [] service, //app关注的团队列表
		String sessionId,  //连接会话id
		String autologinToken, 
		String vipLevel,
		String icon,  //头像
		String status,////账号状态，可以通过此标识判断当前账号是否正常使用
		String lastLoginIp,  //上次登录ip
		long lastLoginTime	 //上次登录时间
	)throws RemoteException;

	/**
	 * Sent one-way with a user id string, an int error code and then three strings. Each Parcel
	 * field is matched to a parameter by its position in this list.
	 */
	public void loginFail(String userId, int errorCode,String reserve1,String errorMsg,String extra)throws RemoteException;
	/**
	 * One-way notice carrying a single byte, then the user id and the app key as strings.
	 */
	public void logonKickedOff(byte contactType, String userId, String appKey)throws RemoteException;
	/**
	 * Carries only the interface token; the transaction code alone says which event happened. The
	 * same holds for reconnLoginSuccess, doLogining and onFinishPushOfflineMsg.
	 */
	public void logout()throws RemoteException;
	
	/**
	 * 
	 * @param sessionId
	 * @param remoteUserId
	 * @param callExtra
	 * @throws RemoteException
	 */
	public boolean onVoipChannel(long sessionId, String remoteUserId, String callExtra, 
			boolean isBackChannel,VoipMessage voipMessage) throws RemoteException;
    /**
     * 返回信息过滤
     * @param deviceType 设备类型 0 未知 1 Android 2 Ios 3 web 4 widows 5 mac os
     * @param errorData
     * @throws RemoteException
     */
	public void onMsgFilter(long deviceType,String errorData)throws RemoteException;
	/**
	 * 订单状态信息
	 * @param type 平台类型 1 淘宝 2 阿里巴巴
	 * @param orderId
	 * @param orderStatus
	 * @throws RemoteException
	 */
	public void onOrderStatusChange(long type,String orderId,int orderStatus)throws RemoteException;
	
	/**
	 * 同步联系人消息
	 * @param id
	 * @param messageItem
	 * @throws RemoteException
	 */
	public boolean onPushSyncContactMsg(String id,MessageItem messageItem,boolean needReply)throws RemoteException;
	
	/**
	 *安全消息
	 * @param deviceType
	 * @param users
	 * @param infoType
	 * @throws RemoteException
	 */
	public void onMsgSecurity(long deviceType,String reserve1,List<String>users,int infoType) throws RemoteException;
	/**
	 * 
	 * @param deviceType
	 * @param reserve1 子帐号id
	 * @param reserve2 认证码
	 * @throws RemoteException
	 */
	public void onNeedAuthCheck(long deviceType,String reserve1,String reserve2)throws RemoteException;
	
    /**
     * Receiving side: an abstract Binder whose subclass supplies the listener methods. onTransact
     * turns incoming Parcels into calls on those methods. asInterface gives callers either this
     * local object or a Proxy around a remote handle.
     */
    public static abstract class Stub extends Binder implements
	IIChannelListener {
	/**
	 * Registers this object under the descriptor string. A later queryLocalInterface with the same
	 * string in this process then returns the object itself, so in-process callers skip parceling
	 * entirely.
	 */
	public Stub() {
		this.attachInterface(this,
				"com.alibaba.mobileim.channel.service.IIChannelListener");
	}

	/**
	 * Wraps a Binder handle for callers. A null handle gives null. A handle owned by this process
	 * whose registered interface is an IIChannelListener is returned as that object, and calls on
	 * it are plain Java calls. Any other handle is wrapped in a new Proxy that marshals every
	 * call. The descriptor string must match the one in the constructor and every
	 * writeInterfaceToken, or the local shortcut is missed and enforceInterface rejects the calls.
	 */
	public static IIChannelListener asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface i = obj
				.queryLocalInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
		// instanceof is false for null too, so this branch only returns a non-null local listener;
		// any other local interface registered under the same string falls through to the Proxy.
		if (i != null && i instanceof IIChannelListener) {
			return (IIChannelListener) i;
		}
		// Remote or foreign handle: each method called on the returned Proxy becomes a transact on
		// obj.
		return new Proxy(obj);
	}

	/**
	 * As the local endpoint the Stub is its own Binder, whereas the Proxy returns the remote
	 * handle it wraps.
	 */
	@Override
	public IBinder asBinder() {
		return this;
	}

	/**
	 * Dispatches one incoming transaction. Each case first calls enforceInterface, which throws
	 * unless the caller wrote this same descriptor first. The case then reads the arguments in
	 * exactly the order the matching Proxy method wrote them. Cases for synchronous methods write
	 * writeNoException followed by the result as 1 or 0. One-way cases write nothing, since the
	 * sender passed no reply Parcel. Returning true tells Binder the code was handled.
	 */
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
			// One-way: reads a conversation-type byte, then the user id string. Nothing is written
			// to reply, because the Proxy sends this with FLAG_ONEWAY and a null reply.
			case TRANSACTION_onInputStatus:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				byte _arg0=data.readByte();
				String _arg1=data.readString();
				this.onInputStatus(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_onPushPublicMessage: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				String _arg0 = data.readString();
				List<MessageItem> _arg1;
				// createTypedArrayList reads the count written by the Proxy's writeTypedList and
				// rebuilds each element through MessageItem.CREATOR. A count of -1 yields null, so
				// the listener may receive a null list.
				_arg1 = data.createTypedArrayList(MessageItem.CREATOR);
				String _arg2 = data.readString();
				// Booleans travel as ints: the Proxy writes 1 or 0, and any nonzero value reads as
				// true here.
				boolean _arg3 = 0 != data.readInt();
				boolean _result = onPushPublicMessage(_arg0, _arg1, _arg2,
						_arg3);
				// writeNoException must come before the result, because the Proxy calls
				// readException before readInt. Without it the Proxy would take the result int as
				// an exception code and misread the reply.
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_onPushMessage: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				String _arg0 = data.readString();
				List<MessageItem> _arg1;
				_arg1 = data.createTypedArrayList(MessageItem.CREATOR);
				// The contactType int sits between the list and the extra string, matching the
				// Proxy's write order. onPushPublicMessage has no such int, so the two layouts
				// cannot be swapped.
				int _arg2 = data.readInt();
				String _arg3 = data.readString();
				boolean _arg4 = 0 != data.readInt();
				boolean _result = onPushMessage(_arg0, _arg1, _arg2, _arg3,
						_arg4);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_onPushMessages: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				HashMap _arg0;
				// readHashMap needs a class loader to rebuild Parcelable values nested in the map,
				// such as MessageItem objects in the per-conversation lists. The Stub's own loader
				// is used, so those classes must be visible to it. Per the interface docs, keys
				// have the form userId + ":" + conversationType.
				ClassLoader cl = this.getClass().getClassLoader();
				_arg0 = data.readHashMap(cl);
				int _arg1 = data.readInt();
				String _arg2 = data.readString();
				boolean _arg3 = 0 != data.readInt();
				boolean _result = onPushMessages(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_onPushPublicMessages: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				HashMap _arg0;
				// Decodes the map the same way as onPushMessages, but no contact-type int follows
				// it: the next field is the tag string.
				ClassLoader cl = this.getClass().getClassLoader();
				_arg0 = data.readHashMap(cl);
				String _arg1 = data.readString();
				boolean _arg2 = 0 != data.readInt();
				boolean _result = onPushPublicMessages(_arg0, _arg1, _arg2);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_onPushPlugin: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				NotifyPlugin _arg0;
				// A leading int marks presence. The Proxy writes 0 for a null NotifyPlugin, or 1
				// followed by its fields. The null case therefore reaches the listener as null
				// without calling CREATOR.
				if (0 != data.readInt()) {
					_arg0 = NotifyPlugin.CREATOR
							.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				int _arg1 = data.readInt();
				String _arg2 = data.readString();
				boolean _arg3 = 0 != data.readInt();
				boolean _result = onPushPlugin(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_onPushPlugins: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				List<NotifyPlugin> _arg0;
				// No presence marker here: the typed list's own length field, -1 for null, serves
				// that role.
				_arg0 = data.createTypedArrayList(NotifyPlugin.CREATOR);
				int _arg1 = data.readInt();
				String _arg2 = data.readString();
				boolean _arg3 = 0 != data.readInt();
				boolean _result = onPushPlugins(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			// One-way read receipt. The ReadTimeItem arrives behind the same 1/0 presence marker,
			// and no reply is produced.
			case TRANSACTION_onMessageReadTimeNotify:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				ReadTimeItem _arg0;
				if (0 != data.readInt()) {
					_arg0 = ReadTimeItem.CREATOR
							.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				this.onMessageReadTimeNotify(_arg0);
				return true;
			}
			case TRANSACTION_onMessageReadTimeRsp:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				List<ReadTimeItem> _arg0;
				// A typed ReadTimeItem list followed by an int status. The call is one-way, so the
				// status only flows from sender to listener.
				_arg0 = data.createTypedArrayList(ReadTimeItem.CREATOR);
				int _arg1=data.readInt();
				this.onMessageReadTimeRsp(_arg0,_arg1);
				return true;
			}
			// Reads a conversation id string, then an int read time. The tribe case below reads a
			// long id and the public-account case a string, so each code fixes its own id type.
			case TRANSACTION_onMessageReadTime:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				String _arg0=data.readString();
				int _arg1=data.readInt();
				this.onMessageReadTime(_arg0,_arg1);
				return true;
			}
			case TRANSACTION_onTribeMessageReadTime:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				long _arg0=data.readLong();
				int _arg1=data.readInt();
				this.onTribeMessageReadTime(_arg0,_arg1);
				return true;
			}
			case TRANSACTION_onPubMessageReadTime:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				String _arg0=data.readString();
				int _arg1=data.readInt();
				this.onPubMessageReadTime(_arg0,_arg1);
				return true;
			}
			case TRANSACTION_onMessageReadTimes:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				List<ReadTimeItem> _arg0;
				_arg0 = data.createTypedArrayList(ReadTimeItem.CREATOR);
				// The batch flag is read as a nonzero int. The plain, tribe and public batch cases
				// share one layout and differ only in their code.
				boolean _arg1=data.readInt()!=0;
				this.onMessageReadTimes(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_onTribeMessageReadTimes:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				List<ReadTimeItem> _arg0;
				_arg0 = data.createTypedArrayList(ReadTimeItem.CREATOR);
				boolean _arg1=data.readInt()!=0;
				this.onTribeMessageReadTimes(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_onPubMessageReadTimes:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				List<ReadTimeItem> _arg0;
				_arg0 = data.createTypedArrayList(ReadTimeItem.CREATOR);
				boolean _arg1=data.readInt()!=0;
				this.onPubMessageReadTimes(_arg0, _arg1);
				return true;
			}
			// Reads a type byte, four strings and the filter flag, then replies synchronously with
			// the listener's boolean.
			case TRANSACTION_onContactNotify: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				byte _arg0 = data.readByte();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				String _arg3 = data.readString();
				String _arg4 = data.readString();
				boolean _arg5 = 0 != data.readInt();
				boolean _result = onContactNotify(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_onRecommendFriend: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				// Reads the recommendation list, a reserve string and the filter flag. No reply is
				// written, since the Proxy sends this one-way.
				List<FriendRecommendItem> _arg0 = data.createTypedArrayList(FriendRecommendItem.CREATOR);
				String _arg1 = data.readString();
				boolean _arg2 = data.readInt() != 0;
				onRecommendFriend(_arg0, _arg1, _arg2);
				return true;
			}
			// Room creation is synchronous: two strings, two longs (type, then the version), then
			// the member list, with the boolean result written back.
			case TRANSACTION_onCreateRoom: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				long _arg2 = data.readLong();
				long _arg3 = data.readLong();
				List<RoomUserInfo> _arg4 = data.createTypedArrayList(RoomUserInfo.CREATOR);
				boolean _result = this.onCreateRoom(_arg0, _arg1, _arg2, _arg3, _arg4);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_onRoomMessageNotify: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				boolean _arg2 = 0 != data.readInt();
				this.onRoomMessageNotify(_arg0, _arg1, _arg2);
				return true;
			}
			case TRANSACTION_onRoomsMessageNotify: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				// createStringArrayList pairs with the Proxy's writeStringList, so a null list on
				// the sending side comes out as null here.
				List<String> _arg0 = data.createStringArrayList();
				String _arg1 = data.readString();
				boolean _arg2 = 0 != data.readInt();
				boolean _result = this.onRoomsMessageNotify(_arg0, _arg1, _arg2);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			// Reads eight fields in fixed order: four strings, the op-type byte, a long time, an
			// extra string and the flag. Per the declaration's docs, op type 1 means entering and
			// 2 leaving. The byte is passed on unchecked, so other values also reach the listener.
			case TRANSACTION_onRoomMemberChange: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				String _arg3 = data.readString();
				byte _arg4 = data.readByte();
				long _arg5 = data.readLong();
				String _arg6 = data.readString();
				boolean _arg7 = 0 != data.readInt();
				this.onRoomMemberChange(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
				return true;
			}
			case TRANSACTION_onRoomMembersChange: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				String _arg0 = data.readString();
				long _arg1 = data.readLong();
				// Member snapshot: room id, long version, a typed RoomUserInfo list rebuilt
				// through its CREATOR, the extra string and the flag.
				List<RoomUserInfo> _arg2 = data.createTypedArrayList(RoomUserInfo.CREATOR);
				String _arg3 = data.readString();
				boolean _arg4 = 0 != data.readInt();
				this.onRoomMembersChange(_arg0, _arg1, _arg2, _arg3, _arg4);
				return true;
			}
			case TRANSACTION_onRoomMessage: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				String _arg0 = data.readString();
				long _arg1 = data.readLong();
				List<MessageItem> _arg2 = data.createTypedArrayList(MessageItem.CREATOR);
				String _arg3 = data.readString();
				// The fifth argument is the last int of the Parcel and is passed on as a
				// nonzero-int boolean.
				boolean _arg4 = 0 != data.readInt();
				this.onRoomMessage(_arg0, _arg1, _arg2, _arg3, _arg4);
				return true;
			}
			case TRANSACTION_onOfflineMessageMore: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				// An int count followed by a long, one-way.
				int _arg0 = data.readInt();
				long _arg1 = data.readLong();
				this.onOfflineMessageMore(_arg0, _arg1);
				return true;
			}
			// Synchronous tribe invitation: a long tribe id, five strings, and the strategy
			// boolean as the last int; the boolean result goes back in the reply.
			case TRANSACTION_onTribeInvite: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				long _arg0 = data.readLong();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				String _arg3 = data.readString();
				String _arg4 = data.readString();
				String _arg5 = data.readString();
				boolean _arg6 = 0 != data.readInt();
				boolean _result = onTribeInvite(_arg0,_arg1,_arg2,_arg3,_arg4,_arg5,_arg6);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			// onTribeMessage and onTribeSysMessage read identical layouts. The Proxy sends both
			// through its shared tribeMessage helper, each with its own code.
			case TRANSACTION_onTribeMessage: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				long _arg0 = data.readLong();
				List<MessageItem> _arg1 = data.createTypedArrayList(MessageItem.CREATOR);
				String _arg2 = data.readString();
				boolean _arg3 = 0!=data.readInt();
				boolean _result = onTribeMessage(_arg0,_arg1,_arg2,_arg3);
				reply.writeNoException();
				reply.writeInt(_result?1:0);
				return true;
			}
			case TRANSACTION_onTribeSysMessage: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				long _arg0 = data.readLong();
				List<MessageItem> _arg1 = data.createTypedArrayList(MessageItem.CREATOR);
				String _arg2 = data.readString();
				boolean _arg3 = 0!=data.readInt();
				boolean _result = onTribeSysMessage(_arg0,_arg1,_arg2,_arg3);
				reply.writeNoException();
				reply.writeInt(_result?1:0);
				return true;
			}
			// VoIP transport: a long session id and two strings, with the boolean result replied
			// synchronously.
			case TRANSACTION_onVoipTransport: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				long _arg0 = data.readLong();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				boolean _result = onVoipTransport(_arg0, _arg1, _arg2);
				reply.writeNoException();
				reply.writeInt(_result?1:0);
				return true;
			}
			case TRANSACTION_onVoipPrecall: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				long _arg0 = data.readLong();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				// Two flags follow the strings, the busy-style flag first and the ring flag
				// second. Swapping these two reads would swap their meanings.
				boolean _arg3 = 0 != data.readInt();
				boolean _arg4 = 0 != data.readInt();
				boolean _result = this.onVoipPrecall(_arg0, _arg1, _arg2, _arg3,_arg4);
				reply.writeNoException();
				reply.writeInt(_result?1:0);
				return true;
			}
			case TRANSACTION_onOtherPlatformLoginStateChange: {
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				// Three ints, read in the order the Proxy writes them, and no reply.
				int _arg0 = data.readInt();
				int _arg1 = data.readInt();
				int _arg2 = data.readInt();
				this.onOtherPlatformLoginStateChange(_arg0, _arg1,_arg2);
				return true;
			}
			case TRANSACTION_loginSuccess:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				// createStringArray pairs with writeStringArray in the Proxy and keeps a null
				// array as null. The ten fields of loginSuccess end with a long login time and
				// must keep this exact order on both sides.
				String [] _arg2 = data.createStringArray();
				String _arg3 = data.readString();
				String _arg4 = data.readString();
				String _arg5 = data.readString();
				String _arg6 = data.readString();
				String _arg7 = data.readString();
				String _arg8 = data.readString();
				long _arg9 = data.readLong();
				this.loginSuccess(_arg0, _arg1, _arg2,_arg3, _arg4,_arg5,_arg6,_arg7,_arg8,_arg9);
				return true;
			}
			case TRANSACTION_loginFail:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				// loginFail layout: a string, an int error code, then three strings, all passed on
				// by position.
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				String _arg2 = data.readString();
				String _arg3 = data.readString();
				String _arg4 = data.readString();
				this.loginFail(_arg0, _arg1, _arg2,_arg3, _arg4);
				return true;
			}
			case TRANSACTION_logonKickedOff:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				// Byte, then two strings; one-way like the other login events.
				byte _arg0 = data.readByte();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				this.logonKickedOff(_arg0, _arg1, _arg2);
				return true;
			}
			// The argument-less cases (reconnect, logging in, logout, offline push finished) only
			// validate the token before calling the callback.
			case TRANSACTION_reconnLoginSuccess:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				this.reconnLoginSuccess();
				return true;
			}
			case TRANSACTION_doLogining:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				this.doLogining();
				return true;
			}
			case TRANSACTION_logout:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				this.logout();
				return true;
			}
			case TRANSACTION_onFinishPushOfflineMsg:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				this.onFinishPushOfflineMsg();
				return true;
			}
			// Combines both encodings: a boolean as an int, then a VoipMessage behind a presence
			// marker. The call is synchronous, so the result is replied.
			case TRANSACTION_onVoipChannel:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				long _arg0 = data.readLong();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				boolean _arg3 = 0!=data.readInt();
				VoipMessage _arg4;
				if(0!=data.readInt()){
					_arg4=VoipMessage.CREATOR.createFromParcel(data);
				}else{
					_arg4=null;
				}
				boolean _result = this.onVoipChannel(_arg0, _arg1, _arg2,_arg3,_arg4);
				reply.writeNoException();
				reply.writeInt(_result?1:0);
				return true;
			}
			case TRANSACTION_onMsgFilter:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				// A long device type, then the error data string, one-way.
				long _arg0 = data.readLong();
				String _arg1=data.readString();
				this.onMsgFilter(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_onOrderStatusChange:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				  // A long platform type, the order id string and an int status, one-way.
				  long _arg0 = data.readLong();
				  String _arg1=data.readString();
				  int _arg2=data.readInt();
				this.onOrderStatusChange(_arg0,_arg1,_arg2);
				return true;
			}
			case TRANSACTION_onPushSyncContactMsg:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				String _arg0=data.readString();
				// The MessageItem stays null when the presence marker is 0. needReply is read
				// after the optional item, so the Proxy must always write the marker, even for
				// null.
				MessageItem _arg1=null;
				if(0!=data.readInt()){
					_arg1=MessageItem.CREATOR.createFromParcel(data);
				}
				boolean _arg2=data.readInt()!=0;
				boolean _result=this.onPushSyncContactMsg(_arg0, _arg1, _arg2);
				reply.writeNoException();
				reply.writeInt(_result?1:0);
				return true;
			}
			case TRANSACTION_onMsgSecurity:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				long _arg0=data.readLong();
				String _arg1=data.readString();
				// Security notice: a long device type, a reserve string, a user-id list via
				// createStringArrayList, then an int info type.
				List<String> users=data.createStringArrayList();
				int type=data.readInt();
				this.onMsgSecurity(_arg0, _arg1,users,type);
				return true;
			}
			case TRANSACTION_onNeedAuthCheck:{
				data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				// Auth-check request: a long device type and two reserve strings, one-way.
				long _arg0=data.readLong();
				String _arg1=data.readString();
				String _arg2=data.readString();
				this.onNeedAuthCheck(_arg0, _arg1, _arg2);
				return true;
			}
			// Answers getInterfaceDescriptor on a remote handle by writing the descriptor. It
			// deliberately skips enforceInterface, because that query carries no token.
			case INTERFACE_TRANSACTION:{
				reply.writeString("com.alibaba.mobileim.channel.service.IIChannelListener");
				return true;
			}
		}
			// Codes not listed here fall to Binder's default handling, which returns false for
			// codes it does not know.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Sending side: wraps the remote Binder and turns each listener call into a Parcel
		 * transaction. Its only state is the handle. Each call obtains its own Parcels and
		 * recycles them in finally.
		 */
		static class Proxy implements IIChannelListener {
		/**
		 * The remote Binder that every transact goes to; set once in the constructor.
		 */
		private IBinder mRemote;
	
		Proxy(IBinder remote) {
			mRemote = remote;
		}
	
		@Override
		public IBinder asBinder() {
			// Returns the remote handle, so passing this Proxy back through Binder sends the
			// underlying object rather than the wrapper.
			return mRemote;
		}
	
		/**
		 * Not part of the interface; returns the same descriptor every outgoing Parcel is stamped
		 * with.
		 */
		public String getInterfaceDescriptor() {
			return "com.alibaba.mobileim.channel.service.IIChannelListener";
		}
	
		@Override
		public void onInputStatus(byte convType, String userId) throws RemoteException{
			// Template for the void methods: obtain a data Parcel, stamp the token, write the
			// arguments, and transact with FLAG_ONEWAY and a null reply. transact returns without
			// waiting for the receiver, so exceptions thrown by the listener never reach this
			// caller; a RemoteException can still come from the transport itself.
			Parcel _data = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				_data.writeByte(convType);
				_data.writeString(userId);
				mRemote.transact(Stub.TRANSACTION_onInputStatus, _data, null,IBinder.FLAG_ONEWAY);
			} finally {
				_data.recycle();
			}
		}
		@Override
		public boolean onPushPublicMessage(String userId, List<MessageItem> ls,
				String tag, boolean filter) throws RemoteException {
			// Template for the boolean methods. Both Parcels are obtained up front and recycled in
			// finally, even if transact throws. After transact, readException rethrows an
			// exception the Stub wrote, and otherwise the next int becomes the result. Example:
			// the listener returns true, the Stub writes 0 for no exception and then 1,
			// readException consumes the 0, and readInt gives 1, so this returns true.
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			boolean _result;
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				_data.writeString(userId);
				// writeTypedList writes the size and then each MessageItem's fields, or -1 for a
				// null list, matching createTypedArrayList in onTransact.
				_data.writeTypedList(ls);
				_data.writeString(tag);
				_data.writeInt((filter) ? (1) : (0));
				mRemote.transact(Stub.TRANSACTION_onPushPublicMessage, _data, _reply,
						0);
				_reply.readException();
				_result = 0 != _reply.readInt();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
			return _result;
		}
	
		@Override
		public boolean onPushMessage(String userId, List<MessageItem> ls,
				int contactType, String tag, boolean filter)
				throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			boolean _result;
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				_data.writeString(userId);
				_data.writeTypedList(ls);
				// contactType is written after the list and before the tag, the same position
				// onTransact reads it from.
				_data.writeInt(contactType);
				_data.writeString(tag);
				_data.writeInt((filter) ? (1) : (0));
				mRemote.transact(Stub.TRANSACTION_onPushMessage, _data, _reply,
						0);
				_reply.readException();
				_result = 0 != _reply.readInt();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
			return _result;
		}
	
		@Override
		public boolean onPushMessages(Map ls, int contactType, String tag,
				boolean filter) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			boolean _result;
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				// writeMap writes each entry with a type tag so the Stub's readHashMap can rebuild
				// it. Keys and values must be types Parcel can write, or the write throws before
				// anything is sent.
				_data.writeMap(ls);
				_data.writeInt(contactType);
				_data.writeString(tag);
				_data.writeInt((filter) ? (1) : (0));
				mRemote.transact(Stub.TRANSACTION_onPushMessages, _data, _reply,
						0);
				_reply.readException();
				_result = 0 != _reply.readInt();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
			return _result;
		}
	
		@Override
		public boolean onPushPublicMessages(Map ls, String tag, boolean filter)
				throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			boolean _result;
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				// Same map encoding as onPushMessages, followed directly by the tag with no
				// contact-type int.
				_data.writeMap(ls);
				_data.writeString(tag);
				_data.writeInt((filter) ? (1) : (0));
				mRemote.transact(Stub.TRANSACTION_onPushPublicMessages, _data,
						_reply, 0);
				_reply.readException();
				_result = 0 != _reply.readInt();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
			return _result;
		}

		@Override
		public boolean onTribeMessage(long tribeId, List<MessageItem> ls, String extra, boolean filter) throws RemoteException {
			// Both tribe callbacks delegate to tribeMessage, each passing its own transaction
			// code.
			return tribeMessage(Stub.TRANSACTION_onTribeMessage, tribeId, ls, extra, filter);
		}

		public boolean onTribeSysMessage(long tribeId, List<MessageItem> ls, String extra, boolean filter) throws RemoteException {
			return tribeMessage(Stub.TRANSACTION_onTribeSysMessage, tribeId, ls, extra, filter);
		}

		/**
		 * Shared writer for the two tribe codes: writes the long id, the typed list, the extra
		 * string and the flag, sends synchronously and decodes the reply. The finally block runs
		 * only after the result int has been read, so the reply is not recycled before use.
		 */
		private boolean tribeMessage(int code, long tribeId, List<MessageItem> ls, String extra, boolean filter) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				_data.writeLong(tribeId);
				_data.writeTypedList(ls);
				_data.writeString(extra);
				_data.writeInt(filter ? 1 : 0);
				mRemote.transact(code, _data, _reply, 0);
				_reply.readException();
				return 0 != _reply.readInt();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		public boolean onPushPlugin(NotifyPlugin notifyPlugin, int contactType,
				String tag, boolean filter) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			boolean _result;
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				// A null plugin is sent as a single 0; otherwise a 1 and then writeToParcel with
				// flags 0. The Stub reads the marker before deciding whether to call CREATOR.
				if ((notifyPlugin != null)) {
					_data.writeInt(1);
					notifyPlugin.writeToParcel(_data, 0);
				} else {
					_data.writeInt(0);
				}
				_data.writeInt(contactType);
				_data.writeString(tag);
				_data.writeInt((filter) ? (1) : (0));
				mRemote.transact(Stub.TRANSACTION_onPushPlugin, _data, _reply, 0);
				_reply.readException();
				_result = 0 != _reply.readInt();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
			return _result;
		}
	
		@Override
		public boolean onPushPlugins(List<NotifyPlugin> notifyPlugin,
				int contactType, String tag, boolean filter)
				throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			boolean _result;
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				// The plugin list goes as a typed list without a marker; the trailing contact
				// type, tag and flag match onPushPlugin's.
				_data.writeTypedList(notifyPlugin);
				_data.writeInt(contactType);
				_data.writeString(tag);
				_data.writeInt((filter) ? (1) : (0));
				mRemote.transact(Stub.TRANSACTION_onPushPlugins, _data, _reply,
						0);
				_reply.readException();
				_result = 0 != _reply.readInt();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
			return _result;
		}
		

		@Override
		public void onMessageReadTimeNotify(ReadTimeItem item)
				throws RemoteException {
			Parcel _data = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				// Same 1/0 presence marker as the plugin case, but sent one-way, so nothing comes
				// back.
				if ((item != null)) {
					_data.writeInt(1);
					item.writeToParcel(_data, 0);
				} else {
					_data.writeInt(0);
				}
				mRemote.transact(Stub.TRANSACTION_onMessageReadTimeNotify, _data, null,IBinder.FLAG_ONEWAY);
			} finally {
				_data.recycle();
			}
		}
		

		@Override
		public void onMessageReadTimeRsp(List<ReadTimeItem> list,int statusCode)
				throws RemoteException {
			Parcel _data = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				// The status code follows the list. The call is one-way, so the sender does not
				// learn whether the listener handled it.
				_data.writeTypedList(list);
				_data.writeInt(statusCode);
				mRemote.transact(Stub.TRANSACTION_onMessageReadTimeRsp, _data, null, IBinder.FLAG_ONEWAY);
			} finally {
				_data.recycle();
			}
		}
		
		
		@Override
		public void onMessageReadTime(String conversationId, int readTime)
				throws RemoteException {
			Parcel _data = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				// Conversation id, then read time; the three single read-time methods differ only
				// in the id's type and the code.
				_data.writeString(conversationId);
				_data.writeInt(readTime);
				mRemote.transact(Stub.TRANSACTION_onMessageReadTime, _data, null,IBinder.FLAG_ONEWAY);
			} finally {
				_data.recycle();
			}
		}

		@Override
		public void onTribeMessageReadTime(long tribeId, int readTime)
				throws RemoteException {
			Parcel _data = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				// The tribe id goes as a long, so the Stub's readLong must stay paired with this
				// writeLong.
				_data.writeLong(tribeId);
				_data.writeInt(readTime);
				mRemote.transact(Stub.TRANSACTION_onTribeMessageReadTime,
						_data, null, IBinder.FLAG_ONEWAY);
			} finally {
				_data.recycle();
			}
		}

		@Override
		public void onPubMessageReadTime(String pubFeedId, int readTime)
				throws RemoteException {
			Parcel _data = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				// The public-account id is a string, mirroring the conversation case rather than
				// the tribe case.
				_data.writeString(pubFeedId);
				_data.writeInt(readTime);
				mRemote.transact(Stub.TRANSACTION_onPubMessageReadTime, _data,
						null, IBinder.FLAG_ONEWAY);
			} finally {
				_data.recycle();
			}
		}

		@Override
		public void onMessageReadTimes(List<ReadTimeItem> ls,boolean b) throws RemoteException {
			Parcel _data = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				_data.writeTypedList(ls);
				// The batch flag is written as 1 or 0 after the list; the tribe and public batch
				// methods below use the same layout.
				_data.writeInt(b ? 1 : 0);
				mRemote.transact(Stub.TRANSACTION_onMessageReadTimes, _data, null,IBinder.FLAG_ONEWAY);
			} finally {
				_data.recycle();
			}
		}

		@Override
		public void onTribeMessageReadTimes(List<ReadTimeItem> ls,boolean b)
				throws RemoteException {
			Parcel _data = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				_data.writeTypedList(ls);
				_data.writeInt(b ? 1 : 0);
				mRemote.transact(Stub.TRANSACTION_onTribeMessageReadTimes,
						_data, null, IBinder.FLAG_ONEWAY);
			} finally {
				_data.recycle();
			}
		}

		@Override
		public void onPubMessageReadTimes(List<ReadTimeItem> ls, boolean b)
				throws RemoteException {
			Parcel _data = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				_data.writeTypedList(ls);
				_data.writeInt(b ? 1 : 0);
				mRemote.transact(Stub.TRANSACTION_onPubMessageReadTimes, _data,
						null, IBinder.FLAG_ONEWAY);
			} finally {
				_data.recycle();
			}
		}

		@Override
		public boolean onContactNotify(byte type, String userId, String messageId,
				String arg1, String arg2, boolean filter) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			boolean _result;
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				// Type byte, then four strings in the order onTransact reads them, then the flag;
				// the result is read synchronously.
				_data.writeByte(type);
				_data.writeString(userId);
				_data.writeString(messageId);
				_data.writeString(arg1);
				_data.writeString(arg2);
				_data.writeInt(filter ? 1 : 0);
				mRemote.transact(Stub.TRANSACTION_onContactNotify, _data, _reply, 0);
				_reply.readException();
				_result = 0 != _reply.readInt();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
			return _result;
		}
		
		@Override
		public void onRecommendFriend(List <FriendRecommendItem> itemList,
				String arg1, boolean filter) throws RemoteException {
			Parcel _data = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				// Sent one-way even though it carries a filter flag, so nothing is returned to the
				// caller.
				_data.writeTypedList(itemList);
				_data.writeString(arg1);
				_data.writeInt(filter ? 1 : 0);
				mRemote.transact(Stub.TRANSACTION_onRecommendFriend, _data, null, IBinder.FLAG_ONEWAY);
			} finally {
				_data.recycle();
			}
		}

		@Override
		public boolean onCreateRoom(String roomId, String message, long type, long arg1,
				List<RoomUserInfo> roomUserInfoList) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				_data.writeString(roomId);
				_data.writeString(message);
				// Two longs, written type first, then the version slot, followed by the member
				// list; onTransact reads them in the same order.
				_data.writeLong(type);
				_data.writeLong(arg1);
				_data.writeTypedList(roomUserInfoList);
				mRemote.transact(Stub.TRANSACTION_onCreateRoom, _data, _reply, 0);
				_reply.readException();
				return 0 != _reply.readInt();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
		
		@Override
		public void onRoomMessageNotify(String roomId,String arg0,boolean filter) throws RemoteException{
			Parcel _data = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				// One-way notice for a single room: room id, reserve string, flag.
				_data.writeString(roomId);
				_data.writeString(arg0);
				_data.writeInt(filter ? 1 : 0);
				mRemote.transact(Stub.TRANSACTION_onRoomMessageNotify, _data, null, IBinder.FLAG_ONEWAY);
			} finally {
				_data.recycle();
			}
		};
		
		@Override
		public boolean onRoomsMessageNotify(List<String> roomIds,String arg0,boolean filter) throws RemoteException{
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				// The room-id list goes via writeStringList and the call waits for a boolean,
				// unlike the one-way single-room notice above.
				_data.writeStringList(roomIds);
				_data.writeString(arg0);
				_data.writeInt(filter ? 1 : 0);
				mRemote.transact(Stub.TRANSACTION_onRoomsMessageNotify, _data, _reply, 0);
				_reply.readException();
				return 0 != _reply.readInt();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		};
		
		@Override
		public void onRoomMemberChange(String roomId, String userId,
				String userName,String userNick, byte opType, long time,String extra,boolean filter)
				throws RemoteException {
			Parcel _data = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				_data.writeString(roomId);
				_data.writeString(userId);
				_data.writeString(userName);
				_data.writeString(userNick);
				// opType is written as a single byte between the four strings and the long time.
				_data.writeByte(opType);
				_data.writeLong(time);
				_data.writeString(extra);
				_data.writeInt(filter ? 1 : 0);
				mRemote.transact(Stub.TRANSACTION_onRoomMemberChange, _data, null, IBinder.FLAG_ONEWAY);
			} finally {
				_data.recycle();
			}
			
		}
		
		
		
		@Override
		public void onRoomMembersChange(String roomId, long version,
				List<RoomUserInfo> ls,String reserve,boolean filter) throws RemoteException {
			Parcel _data = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				_data.writeString(roomId);
				_data.writeLong(version);
				// Version is written before the member list, as the Stub's readLong expects.
				_data.writeTypedList(ls);
				_data.writeString(reserve);
				_data.writeInt(filter ? 1 : 0);
				mRemote.transact(Stub.TRANSACTION_onRoomMembersChange, _data, null, IBinder.FLAG_ONEWAY);
			} finally {
				_data.recycle();
			}
			
		}
		
		@Override
		public void onRoomMessage(String roomId, long time, List<MessageItem> ls,
				String tag, boolean filter) throws RemoteException {
			Parcel _data = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				_data.writeString(roomId);
				_data.writeLong(time);
				// The message list is written between the long time and the tag string.
				_data.writeTypedList(ls);
				_data.writeString(tag);
				_data.writeInt(filter ? 1 : 0);
				mRemote.transact(Stub.TRANSACTION_onRoomMessage, _data, null, IBinder.FLAG_ONEWAY);
			} finally {
				_data.recycle();
			}
			
		}
		
		@Override
		public void onOfflineMessageMore(int msgCountMin, long idleTime)
				throws RemoteException {
			Parcel _data = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				// The int count is written before the long, matching the Stub's readInt then
				// readLong.
				_data.writeInt(msgCountMin);
				_data.writeLong(idleTime);
				mRemote.transact(Stub.TRANSACTION_onOfflineMessageMore, _data, null, IBinder.FLAG_ONEWAY);
			} finally {
				_data.recycle();
			}
			
		}

		@Override
		public boolean onTribeInvite(long tribeId, String icon, String managerId, String tribeName,
				String tribeType, String opRole, boolean avifStrategy) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try{
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				_data.writeLong(tribeId);
				_data.writeString(icon);
				_data.writeString(managerId);
				_data.writeString(tribeName);
				_data.writeString(tribeType);
				_data.writeString(opRole);
				// The strategy boolean is the last field, after five strings whose order
				// onTransact reads back one by one.
				_data.writeInt(avifStrategy?1:0);
				mRemote.transact(Stub.TRANSACTION_onTribeInvite, _data, _reply, 0);
				_reply.readException();
				return 0!=_reply.readInt();
			}finally{
				_reply.recycle();
				_data.recycle();
			}
			
		}
		
		/**
		 * The fourth-position boolean is written before the VoipMessage, which follows behind its
		 * own presence marker. The call is synchronous, so the listener's boolean is returned.
		 */
		public boolean onVoipChannel(long sessionId,String userId,String reserve1,boolean content,VoipMessage voipMessage)throws RemoteException{
			Parcel _data = Parcel.obtain();
			Parcel _reply=Parcel.obtain();
			try{
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				_data.writeLong(sessionId);
				_data.writeString(userId);
				_data.writeString(reserve1);
				_data.writeInt(content?1:0);
				if(voipMessage!=null){
					_data.writeInt(1);
					voipMessage.writeToParcel(_data, 0);
				}else{
					_data.writeInt(0);
				}
				mRemote.transact(Stub.TRANSACTION_onVoipChannel, _data, _reply,0);
				_reply.readException();
				return 0 != _reply.readInt();
			}finally{
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public boolean onVoipTransport(long sessionId, String remoteUserId,
				String callExtra) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply=Parcel.obtain();
			try{
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				_data.writeLong(sessionId);
				_data.writeString(remoteUserId);
				_data.writeString(callExtra);
				// Only the session id and two strings are sent; the listener's boolean comes back
				// in the reply.
				mRemote.transact(Stub.TRANSACTION_onVoipTransport, _data, _reply,0);
				_reply.readException();
				return 0 != _reply.readInt();
			}finally{
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public boolean onVoipPrecall(long sessionId, String remoteUserId,String callExtra,boolean voipBusy,boolean voipRing) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply=Parcel.obtain();
			try{
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				_data.writeLong(sessionId);
				_data.writeString(remoteUserId);
				_data.writeString(callExtra);
				// The busy flag is written before the ring flag, the order in which onTransact
				// reads its two trailing booleans.
				_data.writeInt(voipBusy?1:0);
				_data.writeInt(voipRing?1:0);
				mRemote.transact(Stub.TRANSACTION_onVoipPrecall, _data, _reply,0);
				_reply.readException();
				return 0 != _reply.readInt();
			}finally{
				_reply.recycle();
				_data.recycle();
			}
		}
		

    @Override
	public void onOtherPlatformLoginStateChange(int contactType,
			int loginState, int errorCode) throws RemoteException {
		Parcel _data = Parcel.obtain();
		try{
			_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			// Three ints, one-way.
			_data.writeInt(contactType);
			_data.writeInt(loginState);
			_data.writeInt(errorCode);
			mRemote.transact(Stub.TRANSACTION_onOtherPlatformLoginStateChange, _data, null, IBinder.FLAG_ONEWAY);
		}finally{
			_data.recycle();
		}
		
	}
	
	public void reconnLoginSuccess() throws RemoteException{
		Parcel _data = Parcel.obtain();
		try{
			// Only the token is sent; the code identifies the reconnect event.
			_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			mRemote.transact(Stub.TRANSACTION_reconnLoginSuccess, _data, null, IBinder.FLAG_ONEWAY);
		}finally{
			_data.recycle();
		}
	}
	
	public void loginSuccess
	(
		String userId,// 旺旺id 
		String nick,//用户昵称
		String [] service, //app关注的团队列表
		String sessionId,  //连接会话id
		String autologinToken,
		String vipLevel,
		String icon,  //头像
		String status,////账号状态，可以通过此标识判断当前账号是否正常使用
		String lastLoginIp,  //上次登录ip
		long lastLoginTime	 //上次登录时间
	) throws RemoteException{
		Parcel _data = Parcel.obtain();
		try{
			_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			_data.writeString(userId);
			_data.writeString(nick);
			// writeStringArray keeps a null service array as null on the other side. The ten
			// fields must match onTransact's loginSuccess case field for field. The call is
			// one-way, so the sender gets no confirmation.
			_data.writeStringArray(service);
			_data.writeString(sessionId);
			_data.writeString(autologinToken);
			_data.writeString(vipLevel);
			_data.writeString(icon);
			_data.writeString(status);
			_data.writeString(lastLoginIp);
			_data.writeLong(lastLoginTime);
			mRemote.transact(Stub.TRANSACTION_loginSuccess, _data, null,IBinder.FLAG_ONEWAY);
		}finally{
			_data.recycle();
		}
	}

	public void doLogining() throws RemoteException{
		Parcel _data = Parcel.obtain();
		try{
			_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			// Token only, one-way.
			mRemote.transact(Stub.TRANSACTION_doLogining, _data, null,IBinder.FLAG_ONEWAY);
		}finally{
			_data.recycle();
		}
	}


	@Override
	public void loginFail(String userId, int errorCode, String errorInfo, String reserve,String errorMsg)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		try{
			_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			_data.writeString(userId);
			// The error code is the only int. The three strings after it are passed on by position
			// into the listener's last three string parameters.
			_data.writeInt(errorCode);
			_data.writeString(errorInfo);
			_data.writeString(reserve);
			_data.writeString(errorMsg);
			mRemote.transact(Stub.TRANSACTION_loginFail, _data, null, IBinder.FLAG_ONEWAY);
		}finally{
			_data.recycle();
		}
	}

	@Override
	public void logonKickedOff(byte contactType, String userId, String appKey) throws RemoteException {
		Parcel _data = Parcel.obtain();
		try{
			_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			// The contact type is sent as a single byte, then the user id and app key.
			_data.writeByte(contactType);
			_data.writeString(userId);
			_data.writeString(appKey);
			mRemote.transact(Stub.TRANSACTION_logonKickedOff, _data, null,IBinder.FLAG_ONEWAY);
		}finally{
			_data.recycle();
		}
	}
	
	@Override
	public void logout() throws RemoteException{
		Parcel _data = Parcel.obtain();
		try{
			_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			// Token only, one-way.
			mRemote.transact(Stub.TRANSACTION_logout, _data, null,IBinder.FLAG_ONEWAY);
		}finally{
			_data.recycle();
		}
	}

	
	@Override
	public void onFinishPushOfflineMsg() throws RemoteException {
		Parcel _data = Parcel.obtain();
		try{
			_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			// Token only, one-way; the code alone signals that the offline push has finished.
			mRemote.transact(Stub.TRANSACTION_onFinishPushOfflineMsg, _data, null,IBinder.FLAG_ONEWAY);
		}finally{
			_data.recycle();
		}
	}

	
	@Override
	public void onMsgFilter(long deviceType,String errorData) throws RemoteException{
		Parcel _data = Parcel.obtain();
		try{
			_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			// A long device type, then the error data string.
			_data.writeLong(deviceType);
			_data.writeString(errorData);
			mRemote.transact(Stub.TRANSACTION_onMsgFilter, _data, null,IBinder.FLAG_ONEWAY);
		}finally{
			_data.recycle();
		}
	}
	
		@Override
		public void onOrderStatusChange(long type, String orderId,
				int orderStatus) throws RemoteException {
			Parcel _data = Parcel.obtain();
			try{
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				// Platform type as a long, order id string, then an int status.
				_data.writeLong(type);
				_data.writeString(orderId);
				_data.writeInt(orderStatus);
				mRemote.transact(Stub.TRANSACTION_onOrderStatusChange, _data, null,IBinder.FLAG_ONEWAY);
			}finally{
				_data.recycle();
			}
		}

		@Override
		public boolean onPushSyncContactMsg(String id, MessageItem messageItem,
				boolean needReply) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply=Parcel.obtain();
			try{
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				_data.writeString(id);
				// A presence marker precedes the MessageItem, then needReply is written as 1 or 0.
				// The call is synchronous, so the result is the listener's return value.
				if(messageItem!=null){
					_data.writeInt(1);
					messageItem.writeToParcel(_data, 0);
				}else{
					_data.writeInt(0);
				}
				_data.writeInt(needReply?1:0);
				mRemote.transact(Stub.TRANSACTION_onPushSyncContactMsg, _data, _reply,0);
				_reply.readException();
				return 0!=_reply.readInt();
			}finally{
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onMsgSecurity(long deviceType, String reserve1,
				List<String> users, int infoType) throws RemoteException {
			Parcel _data = Parcel.obtain();
			try{
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				_data.writeLong(deviceType);
				_data.writeString(reserve1);
				// The user list goes via writeStringList and is read by createStringArrayList in
				// the Stub.
				_data.writeStringList(users);
				_data.writeInt(infoType);
				mRemote.transact(Stub.TRANSACTION_onMsgSecurity, _data, null,IBinder.FLAG_ONEWAY);
			}finally{
				_data.recycle();
			}
		}

		@Override
		public void onNeedAuthCheck(long deviceType, String reserve1,
				String reserve2) throws RemoteException {
			Parcel _data = Parcel.obtain();
			try{
				_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
				// A long device type followed by two reserve strings, one-way.
				_data.writeLong(deviceType);
				_data.writeString(reserve1);
				_data.writeString(reserve2);
				mRemote.transact(Stub.TRANSACTION_onNeedAuthCheck, _data, null,IBinder.FLAG_ONEWAY);
			}finally{
				_data.recycle();
			}
		}

	}

    /**
     * Each method's code is FIRST_CALL_TRANSACTION plus a fixed offset, from onInputStatus at +0
     * to onNeedAuthCheck at +42. Proxy and Stub share these constants, but both processes must be
     * built from this same table, because changing an offset reroutes calls to a different case.
     * For example, FIRST_CALL_TRANSACTION is 1, so onVoipPrecall travels as code 29.
     */
    static final int TRANSACTION_onInputStatus = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_onPushPublicMessage = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_onPushMessage = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_onPushMessages = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_onPushPublicMessages = IBinder.FIRST_CALL_TRANSACTION + 4;
	static final int TRANSACTION_onPushPlugin = IBinder.FIRST_CALL_TRANSACTION + 5;
	static final int TRANSACTION_onPushPlugins = IBinder.FIRST_CALL_TRANSACTION + 6;
	static final int TRANSACTION_onMessageReadTimeNotify = IBinder.FIRST_CALL_TRANSACTION + 7;
	static final int TRANSACTION_onMessageReadTimeRsp = IBinder.FIRST_CALL_TRANSACTION + 8;
	static final int TRANSACTION_onMessageReadTime = IBinder.FIRST_CALL_TRANSACTION + 9;
	static final int TRANSACTION_onTribeMessageReadTime = IBinder.FIRST_CALL_TRANSACTION + 10;
	static final int TRANSACTION_onPubMessageReadTime = IBinder.FIRST_CALL_TRANSACTION + 11;
	static final int TRANSACTION_onMessageReadTimes = IBinder.FIRST_CALL_TRANSACTION + 12;
	static final int TRANSACTION_onTribeMessageReadTimes = IBinder.FIRST_CALL_TRANSACTION + 13;
	static final int TRANSACTION_onPubMessageReadTimes = IBinder.FIRST_CALL_TRANSACTION + 14;
	static final int TRANSACTION_onContactNotify = IBinder.FIRST_CALL_TRANSACTION + 15;
	static final int TRANSACTION_onRecommendFriend = IBinder.FIRST_CALL_TRANSACTION + 16;
	static final int TRANSACTION_onCreateRoom = IBinder.FIRST_CALL_TRANSACTION + 17;
	static final int TRANSACTION_onRoomMessageNotify = IBinder.FIRST_CALL_TRANSACTION + 18;
	static final int TRANSACTION_onRoomsMessageNotify = IBinder.FIRST_CALL_TRANSACTION + 19;
	static final int TRANSACTION_onRoomMemberChange = IBinder.FIRST_CALL_TRANSACTION + 20;
	static final int TRANSACTION_onRoomMembersChange = IBinder.FIRST_CALL_TRANSACTION + 21;
	static final int TRANSACTION_onRoomMessage = IBinder.FIRST_CALL_TRANSACTION + 22;
	static final int TRANSACTION_onOfflineMessageMore = IBinder.FIRST_CALL_TRANSACTION + 23;
	static final int TRANSACTION_onTribeInvite = IBinder.FIRST_CALL_TRANSACTION + 24;
	static final int TRANSACTION_onTribeMessage = IBinder.FIRST_CALL_TRANSACTION + 25;
	static final int TRANSACTION_onTribeSysMessage = IBinder.FIRST_CALL_TRANSACTION + 26;
	static final int TRANSACTION_onVoipTransport = IBinder.FIRST_CALL_TRANSACTION + 27;
	static final int TRANSACTION_onVoipPrecall = IBinder.FIRST_CALL_TRANSACTION + 28;
	static final int TRANSACTION_onOtherPlatformLoginStateChange = IBinder.FIRST_CALL_TRANSACTION + 29;
	static final int TRANSACTION_loginSuccess=IBinder.FIRST_CALL_TRANSACTION +30;
	static final int TRANSACTION_loginFail=IBinder.FIRST_CALL_TRANSACTION +31;
	static final int TRANSACTION_logonKickedOff=IBinder.FIRST_CALL_TRANSACTION +32;
	static final int TRANSACTION_reconnLoginSuccess=IBinder.FIRST_CALL_TRANSACTION +33;
	static final int TRANSACTION_doLogining=IBinder.FIRST_CALL_TRANSACTION +34;
	static final int TRANSACTION_logout=IBinder.FIRST_CALL_TRANSACTION+35;
	static final int TRANSACTION_onFinishPushOfflineMsg=IBinder.FIRST_CALL_TRANSACTION+36;
	/**
	 * The offsets stay contiguous through +42; a new method needs an unused offset on both sides.
	 */
	static final int TRANSACTION_onVoipChannel=IBinder.FIRST_CALL_TRANSACTION+37;
	static final int TRANSACTION_onMsgFilter=IBinder.FIRST_CALL_TRANSACTION+38;
	static final int TRANSACTION_onOrderStatusChange=IBinder.FIRST_CALL_TRANSACTION+39;
	static final int TRANSACTION_onPushSyncContactMsg=IBinder.FIRST_CALL_TRANSACTION+40;
	static final int TRANSACTION_onMsgSecurity=IBinder.FIRST_CALL_TRANSACTION+41;
	static final int TRANSACTION_onNeedAuthCheck=IBinder.FIRST_CALL_TRANSACTION+42;

}
}
