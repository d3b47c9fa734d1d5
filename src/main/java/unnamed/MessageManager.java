/*
 * Turns each instant-messaging operation (login, online status, contacts, blacklist, tokens,
 * offline messages, message and input-state sending, business subscriptions) into a packed request
 * handed to the ServiceProxy singleton. Static settings written by init and configureDomain (app
 * key, device type, channel id, server host, environment value) are shared by every call and
 * copied into login parameters and requests, so init should run before login or any request. Most
 * request methods report progress 0, build and pack a request object, report error code 2 when the
 * account is not logged in, and otherwise call asyncCall with a command code and a
 * WXServiceCallbackDefault built from the listener, that same code and a response class. In most
 * methods an exception from asyncCall is logged and swallowed, not rethrown.
 */
package unnamed;

import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.MessageDispatcher;
import com.alibaba.mobileim.channel.itf.mimsc.ChgContactInfo;
import com.alibaba.mobileim.channel.itf.mimsc.CntReqAddblack;
import com.alibaba.mobileim.channel.itf.mimsc.CntReqChgContact;
import com.alibaba.mobileim.channel.itf.mimsc.CntReqDelblack;
import com.alibaba.mobileim.channel.itf.mimsc.CntReqGetblack;
import com.alibaba.mobileim.channel.itf.mimsc.CntRspAddblack;
import com.alibaba.mobileim.channel.itf.mimsc.CntRspChgContact;
import com.alibaba.mobileim.channel.itf.mimsc.CntRspDelblack;
import com.alibaba.mobileim.channel.itf.mimsc.CntRspGetblack;
import com.alibaba.mobileim.channel.itf.mimsc.ContactInfo;
import com.alibaba.mobileim.channel.itf.mimsc.ImReportNetworkStatus;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqAddcntackNew;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqAddcontactNew;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqChgstatus;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqDeSubBiz;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqDelcontact;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqGetContactsFlag;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqGetLogonInfo;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqGetToken;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqGetUnionContact;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqGetWwGroup;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqOfflinemsg;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqSendimmessage;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqSubBiz;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspAddcntackNew;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspAddcontactNew;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspDeSubBiz;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspDelcontact;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetContactsFlag;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetLogonInfo;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetToken;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetUnionContact;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetWwGroup;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspOfflinemsg;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspSendimmessage;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspSubBiz;
import com.alibaba.mobileim.channel.itf.mimsc.Inputstatus;
import com.alibaba.mobileim.channel.itf.mimsc.MessageBody;
import com.alibaba.mobileim.channel.itf.mimsc.MsgItem;
import com.alibaba.mobileim.channel.service.ChannelStrategy;
import com.alibaba.mobileim.channel.service.IIChannelListener;
import com.alibaba.mobileim.channel.service.WXServiceCallbackDefault;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageConstants.ContactMask;
import unnamed.MessageConstants.ContactType;
import unnamed.MessageConstants.InputState;
import unnamed.CloudConstants.LoginState;
import unnamed.CloudConstants.OnlineStatus;
import unnamed.CloudConstants.PwdType;
import unnamed.MessageConstants.SendType;
import unnamed.CloudConstants.TokenType;

/**
 * 消息组件接口
 */
public class MessageManager {
	/**
	 * Created lazily by getInstance. Every field is static, so the instance holds no state of its
	 * own and all callers share the same configuration.
	 */
	private static MessageManager instance = null;
	/**
	 * Chosen by configureDomain and copied into the login parameters by login. It stays null until
	 * init succeeds or configureDomain is called.
	 */
	private static String serverHost;
	private final static String logTag = MessageManager.class.getSimpleName();
	/**
	 * Set by init. It is written into the login parameters, into each ImReqSendimmessage and into
	 * the network status report.
	 */
	private static byte deviceType;
	/**
	 * Set by init. Used as the app id at login and as the channel for most asyncCall calls.
	 * configureDomain also reads it to pick the fallback host.
	 */
	private static int channelId;
	private static String appKey;
	/**
	 * Derived in configureDomain, where the reallot domains are mapped onto the online and daily
	 * values. login casts it to a byte.
	 */
	private static int envValue;
	/**
	 * init sets this equal to channelId, and setDefaultChannel can override it later. Only the
	 * public sendP2PMessage overload and the input-status request read it.
	 */
	private static int defaultChannel;// 发送P2P消息使用的channel

	private MessageManager() {
	}

	/**
	 * Double-checked creation. The outer test skips the lock once the instance exists, and the
	 * inner test stops two threads that both saw null from each creating an instance.
	 */
	public static MessageManager getInstance() {
		if (null == instance) {
			synchronized (MessageManager.class) {
				if (instance == null) {
					instance = new MessageManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Affects only calls made after it. A later init call resets the value to channelId.
	 */
	public static void setDefaultChannel(int v) {
		defaultChannel = v;
	}

	/**
	 * 初始化应用信息
	 * 
	 * @param appkey
	 *            应用id
	 * @param appDomain
	 *            部署参数
	 * @param device
	 *            设备类型
	 * @param channelId
	 *            旺信channelId 旺信channelid
	 */
	public static void init(String appkey, MessageConstants.AppDomain appDomain, byte device, int channelId) {
		// An empty or null app key logs an error with a stack trace and leaves all static settings
		// as they were, including a null serverHost on first use.
		if (TextUtils.isEmpty(appkey)) {
			Logger3.e(logTag, "initApp fail.", new RuntimeException());
		} else {
			appKey = appkey;
			deviceType = device;
			// Assigned before configureDomain runs, because the fallback host choice there reads
			// channelId.
			MessageManager.channelId = channelId;
			MessageManager.defaultChannel = channelId;
			// 配置环境信息
			configureDomain(appDomain);
		}
	}

	/**
	 * Every domain other than the five named ones falls through to a host picked by channelId. For
	 * example, online with channelId 2 takes the channelId == 2 branch, and online with any other
	 * id takes the last one. A null appDomain gets through the comparisons and then throws
	 * NullPointerException at getValue().
	 */
	public static void configureDomain(MessageConstants.AppDomain appDomain) {

		if (appDomain == MessageConstants.AppDomain.daily) {
			serverHost = "allot.daily.example:8081";
		} else if (appDomain == MessageConstants.AppDomain.pre) {
			serverHost = "allot.pre.example";
		} else if (appDomain == MessageConstants.AppDomain.test) {
			serverHost = "10.125.5.127:8081";
		} else if (appDomain == MessageConstants.AppDomain.onlineReallot) {
			serverHost = "10.232.129.213:8082";
		} else if (appDomain == MessageConstants.AppDomain.dailyReallot) {
			serverHost = "10.232.136.85:8082";
		} else if (channelId == 2) {
			serverHost = "allot.example";
		} else {
			serverHost = "sdkallot.example";
		}
		// The reported environment normally follows the domain. The reallot domains keep their own
		// host but report as online or daily. For example, dailyReallot reports daily's value.
		envValue = appDomain.getValue();
		// Reallot 环境按对应的线上/日常环境上报
		if (appDomain == MessageConstants.AppDomain.onlineReallot) {
			envValue = MessageConstants.AppDomain.online.getValue();
		}
		if (appDomain == MessageConstants.AppDomain.dailyReallot) {
			envValue = MessageConstants.AppDomain.daily.getValue();
		}

	}

	/**
	 * 登录
	 * 
	 * @param ego
	 *            用户账号
	 * @param listener
	 *            登录回调
	 * @param lastip
	 *            上次登录的IP
	 */
	public void login(AccountState ego, MessageDispatcher listener, String lastip) {
		// 记录开始登录
		TbsEventReporter.commitLoginInfoTBSEvent(channelId, "WxLogin_INFO", "start SocketChannel login");
		// Login start is reported before any validation, so attempts that are rejected below are
		// counted as well.
		TbsEventReporter.commitTBSEvent(IMChannel.getAppId(), 24215, "WxLogin_INFO",
				"start SocketChannel login");
		// notifyLoginFail throws in DEBUG builds. Otherwise it sends loginFail with code -6 and
		// returns without contacting the service.
		if (ego == null) {
			notifyLoginFail("ego = null", listener);
			return;
		} else {
			if (ego.getAccount() == null) {
				notifyLoginFail("ego.account = null", listener);
				return;
			}
			// A null listener is rejected only in DEBUG builds. In other builds login goes ahead
			// and a null listener is stored in the login parameters.
			if (listener == null) {
				if (IMChannel.DEBUG) {
					throw new IllegalArgumentException("listener = null");
				}
			}

			// 按登录方式校验参数
			PwdType pwdType = ego.getLoginParam().getPwdType();
			// Validation depends on the password type. password needs a non-empty account and
			// password. auth also needs the auth code and auth URL. token and ssoToken check the
			// ID instead of the account. Any other type passes unchecked. getLoginParam() is
			// assumed non-null throughout.
			if ((pwdType == PwdType.password)) {
				if ((TextUtils.isEmpty(ego.getAccount()) || TextUtils.isEmpty(ego.getLoginParam().getPassword()))) {
					Logger3.d(logTag, "account:" + ego.getAccount() + " password empty:"
							+ TextUtils.isEmpty(ego.getLoginParam().getPassword()));
					notifyLoginFail("pwdtype password with empty account or password", listener);
					return;
				}
			} else if (pwdType == PwdType.auth) {
				if ((TextUtils.isEmpty(ego.getAccount()) || TextUtils.isEmpty(ego.getLoginParam().getPassword())//
						|| TextUtils.isEmpty(ego.getLoginParam().getAuthCode()) || TextUtils.isEmpty(ego
						.getLoginParam().getAuthUrl()))) {
					Logger3.d(logTag, "account:" + ego.getAccount() + " password empty:"
							+ TextUtils.isEmpty(ego.getLoginParam().getPassword()) + " authCode empty:"
							+ TextUtils.isEmpty(ego.getLoginParam().getAuthCode()) + " authUrl:"
							+ ego.getLoginParam().getAuthUrl());
					notifyLoginFail("pwdtype auth with empty account or password or auth code or auth url", listener);
					return;
				}
			} else if (pwdType == PwdType.token) {
				// Token login checks getID rather than the account. The account was only checked
				// for null above, so an empty account still passes here.
				if ((TextUtils.isEmpty(ego.getID()) || TextUtils.isEmpty(ego.getLoginParam().getToken()))) {
					Logger3.d(logTag, "id:" + ego.getID() + " token empty:"
							+ TextUtils.isEmpty(ego.getLoginParam().getToken()));
					notifyLoginFail("pwdtype token with empty id or token", listener);
					return;
				}
			} else if (pwdType == PwdType.ssoToken) {
				if ((TextUtils.isEmpty(ego.getID()) || TextUtils.isEmpty(ego.getLoginParam().getSsoParam()))) {
					Logger3.d(logTag, "id:" + ego.getID() + " sso Param empty:"
							+ TextUtils.isEmpty(ego.getLoginParam().getSsoParam()));
					notifyLoginFail("pwdtype ssoToken with empty id or ssoParam", listener);
					return;
				}
			}

			// The shared static settings are copied in only after validation. If init never
			// succeeded, appKey and serverHost are null and the environment byte is 0.
			ego.getLoginParam().setAppId(channelId);
			ego.getLoginParam().setAppKey(appKey);
			ego.getLoginParam().setEnv((byte) envValue);
			ego.getLoginParam().setServerHost(serverHost);
			ego.getLoginParam().setOsType("android");
			ego.getLoginParam().setOsVer(Build.VERSION.SDK);
			ego.getLoginParam().setDeviceType(deviceType);

			// The caller's last IP is stored first, so the DEBUG branch below can clear it.
			ego.getLoginParam().setLastIp(lastip);
			// In DEBUG builds, if the application's configured domain is a reallot domain, the
			// caller's lastip is discarded. valueOf throws IllegalArgumentException if that
			// domain's name is not an AppDomain constant.
			if (IMChannel.DEBUG) {
				MessageConstants.AppDomain appDomain = MessageConstants.AppDomain.valueOf(IMChannel.getDomain(IMChannel.getApplication()).name());
				if (appDomain == MessageConstants.AppDomain.dailyReallot
						|| appDomain == MessageConstants.AppDomain.onlineReallot) {
					ego.getLoginParam().setLastIp(null);
				}
			}
			ego.getLoginParam().setListener(listener);
			// The enum has already been used for validation, and only its numeric value is stored
			// for the service.
			ego.getLoginParam().setPwdType(pwdType.getValue());
			// Hands the account and its parameters to the service. The outcome reaches the
			// listener asynchronously, and this method returns without waiting.
			ServiceProxy.getInstance().login(ego, ego.getLoginParam());

			// A probe is scheduled each time a login passes validation.
			DegradeManager2.getInstance().scheduleProbe();
			Logger3.i(logTag + ".api", "start_login");
		}
	}

	/**
	 * DEBUG builds throw with the given message so a bad argument surfaces at once. Other builds
	 * drop the message and send loginFail(null, -6, null, null, null) to a non-null listener. A
	 * RemoteException from that call is printed and ignored.
	 */
	private void notifyLoginFail(String message, IIChannelListener listener) {
		if (IMChannel.DEBUG) {
			throw new IllegalArgumentException(message);
		}
		try {
			if (listener != null) {
				listener.loginFail(null, -6, null, null, null);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 改变在线状态
	 * 
	 * @param ego
	 *            用户账号
	 * @param status
	 *            在线状态 OnlineStatus
	 * @param userData
	 *            客户端私有数据
	 */
	public void changeOnlineStatus(Account2 ego, OnlineStatus status, int userData) {

		// Without a logged-in account the request is only logged. There is no listener to notify.
		if (!isLoginSuccessful(ego)) {
			Logger3.e(logTag, "ego null", new RuntimeException());
		} else {
			ImReqChgstatus request = new ImReqChgstatus();
			request.setBasicStatus(status.getValue());

			try {
				// No callback wrapper is passed, so no reply is routed back to a caller from here.
				ServiceProxy.getInstance().asyncCall(ego.asInterface(), 16777244, request.packData(),
						userData, channelId, SendType.Biz_WX_OTHER.getValue(), 0, null);
			} catch (Exception e) {
				Logger3.w(logTag, e);
				e.printStackTrace();
			}

			Logger3.i(logTag + ".api", "reqChgStatus");
		}
	}

	/**
	 * 添加联系人
	 * 
	 * @param ego
	 *            用户账号
	 * @param listener
	 *            回调
	 * @param id
	 *            联系人旺旺ID
	 * @param nickname
	 *            联系人昵称
	 * @param md5phone
	 *            md5加密手机号
	 * @param type
	 *            加好友分类
	 * @param context
	 *            验证信息
	 * @param userData
	 *            客户端私有数据
	 */
	public void addContact(Account2 ego, ResultCallback2 listener, String id, String nickname, String md5phone,
			ContactType type, String context, int userData) {
		// Progress is reported before the login check, so a rejected call sees onProgress(0) and
		// then onError(2, "").
		if (listener != null) {
			listener.onProgress(0);
		}
		ImReqAddcontactNew request = new ImReqAddcontactNew();
		ContactInfo accountinfo = new ContactInfo();
		accountinfo.setContactId(id);
		accountinfo.setNickName(nickname);
		accountinfo.setMd5Phone(md5phone);
		request.setContact(accountinfo);
		// A null type throws NullPointerException here, before the login check.
		request.setType(type.getValue());
		request.setMessage(context);
		request.setSupportFlag(9);

		if (!isLoginSuccessful(ego)) {
			if (listener != null) {
				listener.onError(2,"");
			}
			Logger3.d(logTag, "reqAddContactNew invalid");

		} else {
			// The wrapper is given the listener, the same command code used in asyncCall, and
			// ImRspAddcontactNew as its response class.
			WXServiceCallbackDefault wrapRequest = new WXServiceCallbackDefault(listener, 33554434,
					ImRspAddcontactNew.class);
			try {
				ServiceProxy.getInstance().asyncCall(ego.asInterface(), 33554434, request.packData(),
						userData, channelId, SendType.Biz_WX_OTHER.getValue(), 0, wrapRequest);
			} catch (Exception e) {
				Logger3.w(logTag, e);
				e.printStackTrace();
			}

			Logger3.i(logTag + ".api", "reqAddContactNew");
		}
	}

	/**
	 * 获取应用Token
	 * 
	 * @param ego
	 *            用户账号
	 * @param listener
	 *            回调
	 * @param type
	 *            获取Token的类型
	 * @param userData
	 *            客户端私有数据
	 * @param ctx
	 *            客户端使用的数据
	 */
	public void getAppToken(Account2 ego, ResultCallback2 listener, TokenType type, int userData, String ctx) {
		if (listener != null) {
			listener.onProgress(0);
		}
		ImReqGetToken request = new ImReqGetToken();
		request.setType(type.getValue());
		// ctx travels in the request as client-use data alongside the token type.
		request.setClientusedata(ctx);

		if (!isLoginSuccessful(ego)) {
			if (listener != null) {
				listener.onError(2, "");
			}
			Logger3.d(logTag, "reqGetToken invalid");

		} else {
			WXServiceCallbackDefault wrapRequest = new WXServiceCallbackDefault(listener, 16777222,
					ImRspGetToken.class);
			try {
				ServiceProxy.getInstance().asyncCall(ego.asInterface(), 16777222, request.packData(),
						userData, channelId, SendType.Biz_WX_OTHER.getValue(), 0, wrapRequest);
			} catch (Exception e) {
				Logger3.w(logTag, e);
				e.printStackTrace();
			}

			Logger3.i(logTag + ".api", "reqGetToken");
		}
	}

	/**
	 * 应答联系人
	 * 
	 * @param ego
	 *            用户账号
	 * @param listener
	 *            回调
	 * @param bAccept
	 *            是否同意请求
	 * @param contactId
	 *            ID
	 * @param nickName
	 *            联系人昵称
	 * @param strReason
	 *            拒绝理由
	 * @param userdata
	 *            客户端私有数据
	 */
	public void ackAddContact(Account2 ego, ResultCallback2 listener, boolean bAccept, String contactId,
			String nickName, String strReason, int userdata) {
		if (listener != null) {
			listener.onProgress(0);
		}
		ImReqAddcntackNew request = new ImReqAddcntackNew();
		// Accepting maps to opcode 0 and refusing to 1. For example, bAccept false gives 1, and
		// strReason is sent as the message.
		request.setOpcode(bAccept ? (byte) 0 : (byte) 1);
		request.setContactId(contactId);
		request.setNickName(nickName);
		request.setMessage(strReason);

		if (!isLoginSuccessful(ego)) {
			if (listener != null) {
				listener.onError(2, "");
			}
			Logger3.d(logTag, "reqAckContacts invalid");

		} else {
			WXServiceCallbackDefault wrapRequest = new WXServiceCallbackDefault(listener, 33554437,
					ImRspAddcntackNew.class);
			try {
				ServiceProxy.getInstance().asyncCall(ego.asInterface(), 33554437, request.packData(),
						userdata, channelId, SendType.Biz_WX_OTHER.getValue(), 0, wrapRequest);
			} catch (Exception e) {
				Logger3.w(logTag, e);
				e.printStackTrace();
			}

			Logger3.i(logTag + ".api", "reqAckContacts");
		}
	}

	/**
	 * 删除联系人
	 * 
	 * @param ego
	 *            用户账号
	 * @param listener
	 *            回调
	 * @param list
	 *            联系人
	 * @param userdata
	 *            客户端私有数据
	 */
	public void deleteContact(Account2 ego, ResultCallback2 listener, ArrayList<String> list, int userdata) {
		if (listener != null) {
			listener.onProgress(0);
		}
		ImReqDelcontact request = new ImReqDelcontact();
		// The list is passed as is, with no null or empty check, unlike requestContactsFlag.
		request.setContactList(list);

		if (!isLoginSuccessful(ego)) {
			if (listener != null) {
				listener.onError(2, "");
			}
			Logger3.d(logTag, "reqDelContact invalid");

		} else {
			WXServiceCallbackDefault wrapRequest = new WXServiceCallbackDefault(listener, 33554436,
					ImRspDelcontact.class);

			try {
				ServiceProxy.getInstance().asyncCall(ego.asInterface(), 33554436, request.packData(),
						userdata, channelId, SendType.Biz_WX_OTHER.getValue(), 0, wrapRequest);
			} catch (Exception e) {
				Logger3.w(logTag, e);
				e.printStackTrace();
			}

			Logger3.i(logTag + ".api", "reqDelContact");
		}
	}

	/**
	 * 发消息消息精简版，不包含上下文
	 * 
	 * @param ego
	 *            用户账号
	 * @param listener
	 *            回调
	 * @param msg
	 *            消息体
	 * @param receiverid
	 *            接收者ID
	 * @param userdata
	 *            客户端私有数据
	 */
	public void sendP2PMessage(Account2 ego, ResultCallback2 listener, MessageContent msg, String receiverid, int userdata) {
		// defaultChannel is read at call time, so a value set through setDefaultChannel applies to
		// later sends.
		int msgChannelId = defaultChannel;
		sendP2PMessage(ego, listener, msg, receiverid, msgChannelId, userdata);
	}

	/**
	 * The business type comes from the subtype. The WW P2P test runs first, then the WX P2P test,
	 * and anything else stays Biz_WX_OTHER. msgChannelId is passed on to sendMessage unchanged.
	 */
	private void sendP2PMessage(Account2 ego, ResultCallback2 listener, MessageContent msg, String receiverid,
			int msgChannelId, int userdata) {
		SendType type = SendType.Biz_WX_OTHER;
		int subtype = msg.getSubType();
		if (ChannelStrategy.isBiz_WW_P2P(subtype)) {
			type = SendType.Biz_WW_P2P;

		} else if (ChannelStrategy.isBiz_WX_P2P(subtype)) {
			type = SendType.Biz_WX_P2P;
		}
		sendMessage(ego, listener, msg, receiverid, type, msgChannelId, userdata);
	}

	/**
	 * Wraps the content as a single MsgItem inside a MessageBody, except for subtype 53. The
	 * subtype decides which content class msg is cast to, so a mismatched object throws
	 * ClassCastException.
	 */
	private byte[] buildMessageBody(MessageContent msg) {
		MsgItem item = new MsgItem();
		item.setSubType((byte) msg.getSubType());

		if (item.getSubType() == 8) {
			// The data is the longitude, latitude and content joined by commas. For example,
			// 120.1, 30.2 and "Home" give "120.1,30.2,Home".
			LocationContent loctionmsg = (LocationContent) msg;
			String location = "" + loctionmsg.getLongitude();
			location += (",");
			location += (loctionmsg.getLatitude());
			location += (",");
			location += (loctionmsg.getContent());
			item.setData(location.getBytes());
		} else if (item.getSubType() == 1 || item.getSubType() == 4) {
			// Subtypes 1 and 4 need non-empty content, which is checked before the cast. The
			// content bytes go in as data, and the preview URL and file size go in separate
			// fields.
			if (TextUtils.isEmpty(msg.getContent())) {
				throw new IllegalArgumentException("图片消息应该包含图片的url: IMsg#getContent()");
			}
			ImageMessage imgmsg = (ImageMessage) msg;
			item.setUrl(imgmsg.getImagePreUrl());
			item.setFileSize(imgmsg.getFileSize());
			item.setData(msg.getContent().getBytes());
		} else if (item.getSubType() == 2) {
			// Subtype 2 needs non-empty content. The play time and file size come from the
			// AudioContent.
			if (TextUtils.isEmpty(msg.getContent())) {
				throw new IllegalArgumentException("语音消息应该包含语音的url:IMsg#getContent()");
			}
			AudioContent audiomsg = (AudioContent) msg;
			item.setPlayTime(audiomsg.getPlayTime());
			item.setFileSize(audiomsg.getFileSize());
			item.setData(msg.getContent().getBytes());
		} else if (item.getSubType() == 20) {
			// 该类型不设置数据
		} else if (item.getSubType() == 53) {
			// Subtype 53 returns the raw content bytes, skipping the MsgItem, the MessageBody and
			// the extra data. sendMessage also sets msgType 19 for it. Null content throws
			// NullPointerException.
			return msg.getContent().getBytes();
		} else {
			// Other subtypes prefer the text content and fall back to the blob when the content is
			// empty.
			if (!TextUtils.isEmpty(msg.getContent())) {
				item.setData(msg.getContent().getBytes());
			} else {
				item.setData(msg.getBlob());
			}
		}

		// Extra client data is attached only when buildExtData returns a non-empty string.
		String ext = buildExtData(msg);
		if (!TextUtils.isEmpty(ext))
			item.setCliExtData(ext);

		ArrayList<MsgItem> msgItems = new ArrayList<MsgItem>();
		msgItems.add(item);

		MessageBody messageBody = new MessageBody();
		messageBody.setMessageList(msgItems);

		return messageBody.packData();
	}

	/**
	 * Returns a one-field JSON string when the sender is set. For example, from "abc" gives
	 * {"from":"abc"}. Returns null when from is empty or JSON building fails.
	 */
	private String buildExtData(MessageContent msg) {
		if (!TextUtils.isEmpty(msg.getFrom())) {
			try {
				JSONObject json = new JSONObject();
				json.put("from", msg.getFrom());
				return json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return null;
	}

	/**
	 * 发送输入状态
	 * 
	 * @param ego
	 *            用户账号
	 * @param listener
	 *            回调
	 * @param isInputting
	 *            输入状态
	 * @param receiverid
	 *            接收者ID
	 * @param userdata
	 *            客户端私有数据
	 */
	public void sendP2PInputStatus(Account2 ego, ResultCallback2 listener, InputState isInputting, String receiverid,
			int userdata) {
		if (listener != null) {
			listener.onProgress(0);
		}
		// The input state is packed as an Inputstatus and carried as the message of an
		// ImReqSendimmessage. The request uses msgId 0, type 0 and msgType 1, where ordinary
		// messages use type 1 and msgType 0.
		Inputstatus inputstatus = new Inputstatus();
		inputstatus.setInputStatus((byte) isInputting.getValue());
		byte stream[] = inputstatus.packData();
		// The request is built on defaultChannel, as for plain P2P sends.
		ImReqSendimmessage request = new ImReqSendimmessage(defaultChannel);
		request.setMsgId(0L);
		request.setTargetId(receiverid);
		request.setType((byte) 0);
		request.setMsgType((byte) 1); // 用msgtype表示输入状态
		request.setMessage(stream);
		request.setDevtype(deviceType);
		if (!isLoginSuccessful(ego)) {
			if (listener != null) {
				listener.onError(2, "");
			}
			Logger3.d(logTag, "reqSendInputStatus invalid");

		} else {
			WXServiceCallbackDefault wrapRequest = new WXServiceCallbackDefault(listener, 16777249,
					ImRspSendimmessage.class);
			try {
				ServiceProxy.getInstance().asyncCall(ego.asInterface(), 16777249, request.packData(),
						userdata, channelId, SendType.Biz_WX_OTHER.getValue(), 0, wrapRequest);
				// This log line runs only if asyncCall did not throw. The final .api log below
				// runs either way.
				Logger3.i(logTag, "reqSendInputStatus" + isInputting.getValue());
			} catch (Exception e) {
				Logger3.w(logTag, e);
				e.printStackTrace();
			}

			Logger3.i(logTag + ".api", "reqSendInputStatus" + receiverid + "state" + isInputting);
		}
	}

	/**
	 * 用户注销
	 * 
	 * @param userid
	 *            用户账号
	 */
	public void logout(AccountState userid) {
		Logger3.i(logTag + ".api", "socketmanagerLogout");
		// No login-state check is made. The account and channelId go straight to the service.
		ServiceProxy.getInstance().logout(userid, channelId);
	}

	/**
	 * 注销服务当前账号
	 */
	public void logoutCurrentAccount() {
		Logger3.i(logTag + ".api", "logoutCurrentAccount");
		// Acts on whichever account the service currently holds, for this channelId.
		ServiceProxy.getInstance().logoutCurrentAccount(channelId);
	}

	/**
	 * 获取联系人信息
	 * 
	 * @param ego
	 *            用户账号
	 * @param listener
	 *            回调
	 * @param timeStamp
	 *            上次同步联系人的时间:服务器下发timstaep
	 * @param count
	 *            客户端本地联系人数目
	 * @param userdata
	 *            客户端私有数据
	 */
	public void getContactList(Account2 ego, ResultCallback2 listener, int timeStamp, int count, int userdata) {
		// 0请求本地类型，1请求全部类型
		requestContactList(ego, listener, timeStamp, count, 0, userdata);
	}

	/**
	 * 获取所有类型的联系人信息
	 * 
	 * @param ego
	 *            用户账号
	 * @param listener
	 *            回调
	 * @param timeStamp
	 *            上次同步联系人的时间:服务器下发timstaep
	 * @param count
	 *            客户端本地联系人数目
	 * @param userdata
	 *            客户端私有数据
	 */
	public void getAllDomainContactList(Account2 ego, ResultCallback2 listener, int timeStamp, int count, int userdata) {
		// 0请求本地类型，1请求全部类型
		requestContactList(ego, listener, timeStamp, count, 1, userdata);
	}

	/**
	 * Shared by both contact-list entry points. type becomes the request flag, and timestamp and
	 * count are copied unchanged.
	 */
	private void requestContactList(Account2 ego, ResultCallback2 listener, int timeStamp, int count, int type,
			int userdata) {
		if (listener != null) {
			listener.onProgress(0);
		}
		ImReqGetUnionContact request = new ImReqGetUnionContact();
		request.setTimestamp(timeStamp);
		request.setCount(count);
		request.setFlag(type);

		if (!isLoginSuccessful(ego)) {
			if (listener != null) {
				listener.onError(2, "");
			}
			Logger3.d(logTag, "reqGetContact invalid");

		} else {
			WXServiceCallbackDefault wrapRequest = new WXServiceCallbackDefault(listener, 33554433,
					ImRspGetUnionContact.class);

			try {
				ServiceProxy.getInstance().asyncCall(ego.asInterface(), 33554433, request.packData(),
						userdata, channelId, SendType.Biz_WX_OTHER.getValue(), 0, wrapRequest);
			} catch (Exception e) {
				Logger3.w(logTag, e);
				e.printStackTrace();
			}

			Logger3.i(logTag + ".api", "reqGetContact");
		}
	}

	/**
	 * 获取群信息
	 * 
	 * @param ego
	 *            用户账号
	 * @param listener
	 *            回调
	 * @param taskid
	 *            请求时间戳
	 * @param userdata
	 *            客户端私有数据
	 */
	public void getGroupList(Account2 ego, ResultCallback2 listener, int taskid, int userdata) {
		if (listener != null) {
			listener.onProgress(0);
		}
		ImReqGetWwGroup request = new ImReqGetWwGroup();
		// The taskid argument is written into the request's timestamp field.
		request.setTimestamp(taskid);

		if (!isLoginSuccessful(ego)) {
			if (listener != null) {
				listener.onError(2, "");
			}
			Logger3.d(logTag, "reqGetGroup invalid");

		} else {
			WXServiceCallbackDefault wrapRequest = new WXServiceCallbackDefault(listener, 33554438,
					ImRspGetWwGroup.class);

			try {
				ServiceProxy.getInstance().asyncCall(ego.asInterface(), 33554438, request.packData(),
						userdata, channelId, SendType.Biz_WX_OTHER.getValue(), 0, wrapRequest);
			} catch (Exception e) {
				Logger3.w(logTag, e);
				e.printStackTrace();
			}

			Logger3.i(logTag + ".api", "reqGetGroup");
		}
	}

	/**
	 * 通过时间戳多次获取离线消息
	 * 
	 * @param ego
	 *            当前用户
	 * @param listener
	 *            回调
	 * @param timeStamp
	 *            请求时间戳
	 * @param count
	 *            离线消息个数
	 * @param userdata
	 *            客户端私有数据
	 */
	public void getOfflineMessages(Account2 ego, ResultCallback2 listener, long timeStamp, int count, int userdata) {
		// Uses operation "get" and no business type, so the request carries no bizIds and the call
		// goes out as Biz_WX_OTHER.
		requestOfflineMessages(ego, listener, "get", timeStamp, count, null, userdata);
	}

	void getOfflineMessagesWithType(Account2 ego, ResultCallback2 listener, long timeStamp, int count,
			SendType sendType, int userdata) {
		// Uses operation "get2". A non-null sendType is added as bizIds and also becomes the
		// business type of the asyncCall.
		requestOfflineMessages(ego, listener, "get2", timeStamp, count, sendType,
				userdata);
	}

	void requestOfflineMessages(Account2 ego, ResultCallback2 listener, String oprete, long timestamp,
			int count, SendType sendType, int userdata) {

		// Every value is stored as a string. For example, timestamp 123456 with count 20 gives
		// lastMsgTime "123456" and count "20", plus the fixed domain list.
		JSONObject reqData = new JSONObject();
		String strReq = "";
		try {
			reqData.put("lastMsgTime", String.valueOf(timestamp));
			reqData.put("count", String.valueOf(count));
			if (sendType != null) {
				reqData.put("bizIds", String.valueOf(sendType.getValue()));
			}

			reqData.put("domain", "tb,cn,en");
			strReq = reqData.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// strReq stays empty if JSON building threw. The call is then dropped with a warning, and
		// the listener gets neither progress nor an error.
		if (TextUtils.isEmpty(oprete) || TextUtils.isEmpty(strReq)) {
			Logger3.w(logTag, "reqOfflineMsg oprete or reqdata invalid", new RuntimeException());
		} else {

			// Progress is reported only after the request data has been checked, later than in
			// most methods here.
			if (listener != null) {
				listener.onProgress(0);
			}

			ImReqOfflinemsg request = new ImReqOfflinemsg();
			request.setReqData(strReq);
			request.setOperation(oprete);

			if (!isLoginSuccessful(ego)) {
				if (listener != null) {
					listener.onError(2, "");
				}
				Logger3.d(logTag, "reqOfflineMsg invalid");
			} else {
				WXServiceCallbackDefault wrapRequest = new WXServiceCallbackDefault(listener, 16777245,
						ImRspOfflinemsg.class);

				// A null send type falls back to Biz_WX_OTHER for the asyncCall business type.
				SendType msgSendType = (sendType == null) ? SendType.Biz_WX_OTHER : sendType;
				try {
					ServiceProxy.getInstance().asyncCall(ego.asInterface(), 16777245,
							request.packData(), userdata, channelId, msgSendType.getValue(), 0, wrapRequest);
				} catch (Exception e) {
					Logger3.w(logTag, e);
					e.printStackTrace();
				}

				Logger3.i(logTag + ".api", "reqOfflineMsg");
			}
		}
	}

	/**
	 * 获取联系人标记
	 * 
	 * @param ego
	 *            用户账号
	 * @param listener
	 *            回调
	 * @param list
	 *            联系人
	 * @param userdata
	 *            客户端私有数据
	 */
	public void getIsWXContact(Account2 ego, ResultCallback2 listener, ArrayList<String> list, int userdata) {
		// Requests flag type 0 for the given contact list.
		requestContactsFlag(ego, listener, list, 0, userdata);
	}

	private void requestContactsFlag(Account2 ego, ResultCallback2 listener, ArrayList<String> list, int type,
			int userdata) {
		// A null or empty list only logs a warning, and the listener is never called.
		if (list == null || list.size() <= 0) {

			Logger3.w(logTag, "reqGetContactsFlag userList invalid", new RuntimeException());
		} else {
			if (listener != null) {
				listener.onProgress(0);
			}
			ImReqGetContactsFlag request = new ImReqGetContactsFlag();
			request.setContactList(list);
			request.setType(type);

			if (!isLoginSuccessful(ego)) {
				if (listener != null) {
					listener.onError(2, "");
				}
				Logger3.d(logTag, "reqGetContactsFlag invalid");
			} else {
				WXServiceCallbackDefault wrapRequest = new WXServiceCallbackDefault(listener,
						16777299, ImRspGetContactsFlag.class);

				try {
					ServiceProxy.getInstance().asyncCall(ego.asInterface(), 16777299,
							request.packData(), userdata, channelId, SendType.Biz_WX_OTHER.getValue(), 0, wrapRequest);
				} catch (Exception e) {
					Logger3.w(logTag, e);
					e.printStackTrace();
				}

				Logger3.i(logTag + ".api", "reqGetContactsFlag");
			}
		}
	}

	private boolean isLoginSuccessful(Account2 ego) {
		boolean bRet;
		// True only for a non-null account whose login state equals LoginState.success. Calling
		// equals on the constant also covers a null login state.
		if (ego != null && LoginState.success.equals(ego.getLoginState())) {
			bRet = true;
		} else {
			bRet = false;
			Logger3.i(logTag, "valid req fail");
		}
		return bRet;
	}

	/**
	 * 修改联系人
	 * 
	 * @param ego
	 *            用户账号
	 * @param listener
	 *            回调
	 * @param id
	 *            联系人旺旺ID
	 * @param nickname
	 *            联系人昵称
	 * @param mask
	 *            修改类型
	 * @param userdata
	 *            客户端私有数据
	 */
	public void chgContact(Account2 ego, ResultCallback2 listener, String id, String nickname, ContactMask mask,
			int userdata) {
		if (listener != null) {
			listener.onProgress(0);
		}
		// A single ChgContactInfo is wrapped in a one-element list. The mask value selects the
		// kind of change.
		CntReqChgContact request = new CntReqChgContact();
		ChgContactInfo accountinfo = new ChgContactInfo();
		accountinfo.setContactId(id);
		accountinfo.setNickName(nickname);
		accountinfo.setMask(mask.getValue());
		ArrayList<ChgContactInfo> list = new ArrayList<ChgContactInfo>();
		list.add(accountinfo);
		request.setContactList(list);

		if (!isLoginSuccessful(ego)) {
			if (listener != null) {
				listener.onError(2, "");
			}
			Logger3.d(logTag, "chgContact invalid");
		} else {
			WXServiceCallbackDefault wrapRequest = new WXServiceCallbackDefault(listener, 33554435,
					CntRspChgContact.class);

			try {
				ServiceProxy.getInstance().asyncCall(ego.asInterface(), 33554435, request.packData(),
						userdata, channelId, SendType.Biz_WX_OTHER.getValue(), 0, wrapRequest);
			} catch (Exception e) {
				Logger3.w(logTag, e);
				e.printStackTrace();
			}

			Logger3.i(logTag + ".api", "chgContact");
		}
	}

	/**
	 * 上报网络状态
	 */
	public void reportNetworkStatus(Account2 ego, String strNetType, String strOperator, int userdata) {

		// There is no login check, no callback and no try/catch here. ego must be non-null, and
		// any exception from asyncCall reaches the caller.
		ImReportNetworkStatus request = new ImReportNetworkStatus(strNetType, deviceType, strOperator);

		ServiceProxy.getInstance().asyncCall(ego.asInterface(), 16777360, request.packData(),
				userdata, channelId, SendType.Biz_WX_OTHER.getValue(), 0, null);
	}

	public void getBlackList(Account2 ego, ResultCallback2 listener, int timestamp, int count, int reqCount,
			int userdata) {
		if (listener != null) {
			listener.onProgress(0);
		}
		// Unlike the contact methods, the request is built only after the login check passes.
		if (!isLoginSuccessful(ego)) {
			if (listener != null) {
				listener.onError(2, "");
			}
			Logger3.d(logTag, "reqGetContact invalid");

		} else {
			CntReqGetblack request = new CntReqGetblack();
			// count, timestamp and reqCount are copied unchanged into the request.
			request.setCount(count);
			request.setTimestamp(timestamp);
			request.setReqCount(reqCount);

			WXServiceCallbackDefault wrapRequest = new WXServiceCallbackDefault(listener, 33554440,
					CntRspGetblack.class);

			try {
				ServiceProxy.getInstance().asyncCall(ego.asInterface(), 33554440, request.packData(),
						userdata, channelId, SendType.Biz_WX_OTHER.getValue(), 0, wrapRequest);
			} catch (Exception e) {
				Logger3.w(logTag, e);
				e.printStackTrace();
			}

			Logger3.d(logTag + ".api", "getBlackList valid");
		}
	}

	/**
	 * 将联系人加到黑名单
	 * 
	 * @param ego
	 *            用户账号
	 * @param listener
	 *            回调
	 * @param id
	 *            联系人旺旺ID
	 * @param deslen
	 *            标记
	 * @param strReason
	 *            描述内容
	 * @param userdata
	 *            客户端私有数据
	 */
	public void addBlack(Account2 ego, ResultCallback2 listener, String id, byte deslen, String strReason,
			int userdata) {
		if (listener != null) {
			listener.onProgress(0);
		}
		if (!isLoginSuccessful(ego)) {
			if (listener != null) {
				listener.onError(2, "");
			}
			Logger3.d(logTag, "reqGetContact invalid");

		} else {
			CntReqAddblack request = new CntReqAddblack();
			request.setBlackId(id);
			// deslen is sent as the request's flag byte, and strReason as its message.
			request.setFlag(deslen);
			request.setMsg(strReason);

			WXServiceCallbackDefault wrapRequest = new WXServiceCallbackDefault(listener, 33554441,
					CntRspAddblack.class);

			try {
				ServiceProxy.getInstance().asyncCall(ego.asInterface(), 33554441, request.packData(),
						userdata, channelId, SendType.Biz_WX_OTHER.getValue(), 0, wrapRequest);
			} catch (Exception e) {
				Logger3.w(logTag, e);
				e.printStackTrace();
			}

			Logger3.d(logTag + ".api", "reqAddBlack invalid");
		}
	}

	/**
	 * 将联系人从黑名单中删除
	 * 
	 * @param ego
	 *            用户账号
	 * @param listener
	 *            回调
	 * @param id
	 *            联系人旺旺ID
	 * @param deslen
	 *            标记
	 * @param strReason
	 *            描述内容
	 * @param userdata
	 *            客户端私有数据
	 */
	public void delBlack(Account2 ego, ResultCallback2 listener, String id, byte deslen, String strReason,
			int userdata) {
		if (listener != null) {
			listener.onProgress(0);
		}
		if (!isLoginSuccessful(ego)) {
			if (listener != null) {
				listener.onError(2, "");
			}
			Logger3.d(logTag, "reqGetContact invalid");
		} else {
			CntReqDelblack request = new CntReqDelblack();
			request.setBlackId(id);
			// Same fields as addBlack, but the request type and command code differ.
			request.setFlag(deslen);
			request.setMsg(strReason);

			WXServiceCallbackDefault wrapRequest = new WXServiceCallbackDefault(listener, 33554442,
					CntRspDelblack.class);

			try {
				ServiceProxy.getInstance().asyncCall(ego.asInterface(), 33554442, request.packData(),
						userdata, channelId, SendType.Biz_WX_OTHER.getValue(), 0, wrapRequest);
			} catch (Exception e) {
				Logger3.w(logTag, e);
				e.printStackTrace();
			}

			Logger3.i(logTag + ".api", "reqAddBlack invalid");
		}
	}

	public void getLogonInfo(Account2 ego, ResultCallback2 listener, int userdata) {
		if (listener != null) {
			listener.onProgress(0);
		}
		if (!isLoginSuccessful(ego)) {
			if (listener != null) {
				listener.onError(2, "");
			}
			Logger3.d(logTag, "reqConfirmMessage invalid");
		} else {
			// The request carries no fields. Only the command code and the response class matter.
			ImReqGetLogonInfo request = new ImReqGetLogonInfo();

			WXServiceCallbackDefault wrapRequest = new WXServiceCallbackDefault(listener, 67108865,
					ImRspGetLogonInfo.class);
			try {
				ServiceProxy.getInstance().asyncCall(ego.asInterface(), 67108865, request.packData(),
						userdata, channelId, SendType.Biz_WX_OTHER.getValue(), 0, wrapRequest);
			} catch (Exception e) {
				Logger3.w(logTag, e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发送私有消息
	 */
	public void sendPrivateP2PMessage(Account2 ego, ResultCallback2 listener, MessageContent msg, String receiverid,
			SendType type, int userdata) {
		// The caller chooses the business type. The message goes on channelId, not defaultChannel.
		sendMessage(ego, listener, msg, receiverid, type, channelId, userdata);
	}

	private void sendMessage(Account2 ego, ResultCallback2 listener, MessageContent msg, String receiverid, SendType type,
			int msgchannelId, int userdata) {
		if (listener != null) {
			listener.onProgress(0);
		}

		// The receiver id is converted by AccountUtils.hupanIdToTbId before it becomes the target.
		receiverid = AccountUtils.hupanIdToTbId(receiverid);
		ImReqSendimmessage request = new ImReqSendimmessage(msgchannelId);
		request.setMsgId(msg.getMsgId());
		request.setTargetId(receiverid);
		request.setType((byte) 1);
		request.setMsgType((byte) 0);
		// The body is built before the account check, so image or audio content errors throw
		// IllegalArgumentException even when ego is null.
		request.setMessage(buildMessageBody(msg));
		request.setDevtype(deviceType);

		// Subtype 53 replaces msgType 0 with 19, to match the raw body returned by
		// buildMessageBody.
		if (msg.getSubType() == 53) {
			request.setMsgType((byte) 19);
		}

		// Only a null account is rejected here. The login state is not checked, unlike the methods
		// that use isLoginSuccessful.
		if (ego == null) {
			if (listener != null) {
				listener.onError(2, "");
			}
			Logger3.d(logTag, "reqSendMessage invalid");

		} else {
			WXServiceCallbackDefault wrapRequest = new WXServiceCallbackDefault(listener, 16777249,
					ImRspSendimmessage.class);
			try {
				// msgchannelId is both the request's channel and the asyncCall channel. The
				// business type comes from type.
				ServiceProxy.getInstance().asyncCall(ego.asInterface(), 16777249, request.packData(),
						userdata, msgchannelId, type.getValue(), 0, wrapRequest);
			} catch (Exception e) {
				Logger3.w(logTag, e);
				e.printStackTrace();
			}

			Logger3.i(logTag + ".api", "reqSendMessage");
		}

	}

	/**
	 * 发送同步联系人消息
	 * 
	 * @param listener
	 *            回调
	 */
	public void sendSyncContactMessageFromAppId(Account2 ego, ResultCallback2 listener, MessageContent msg,
			String receiverid, int userdata) {
		if (listener != null) {
			listener.onProgress(0);
		}

		receiverid = AccountUtils.hupanIdToTbId(receiverid);

		// Always uses channelId and msgType 17, and the asyncCall below always uses Biz_WW_P2P as
		// the business type.
		ImReqSendimmessage request = new ImReqSendimmessage(channelId);
		request.setMsgId(msg.getMsgId());
		request.setTargetId(receiverid);
		request.setType((byte) 1);
		request.setMsgType((byte) 17);
		request.setMessage(buildMessageBody(msg));
		request.setDevtype(deviceType);

		if (ego == null) {
			if (listener != null) {
				listener.onError(2, "");
			}
			Logger3.d(logTag, "reqSendMessage invalid");

		} else {
			WXServiceCallbackDefault wrapRequest = new WXServiceCallbackDefault(listener, 16777249,
					ImRspSendimmessage.class);
			try {
				ServiceProxy.getInstance().asyncCall(ego.asInterface(), 16777249, request.packData(),
						userdata, channelId, SendType.Biz_WW_P2P.getValue(), 0, wrapRequest);
			} catch (Exception e) {
				Logger3.w(logTag, e);
				e.printStackTrace();
			}

			Logger3.i(logTag + ".api", "reqSendMessage");
		}
	}

	/**
	 * 订阅私有消息
	 */
	public void subScribePrivateMessage(Account2 ego, ResultCallback2 listener, SendType type, int userdata) {
		if (listener != null) {
			listener.onProgress(0);
		}
		ImReqSubBiz request = new ImReqSubBiz();
		ArrayList<Integer> bizlist = new ArrayList<Integer>(1);
		bizlist.add(type.getValue());
		request.setBizIds(bizlist);

		// Both rejection paths report error code 0, where most methods here report 2.
		if (ego == null) {
			if (listener != null) {
				listener.onError(0, "");
			}
			Logger3.d(logTag, "subScribePrivateMessage invalid");
		} else {
			if (!isLoginSuccessful(ego)) {
				if (listener != null) {
					listener.onError(0, "");
				}
				Logger3.d(logTag, "subScribePrivateMessage invalid");
			} else {
				// The wrapper receives a PamsgCallback instead of the listener itself. It is given
				// this manager, the send type, the account, the listener and userdata.
				PamsgCallback callback = new PamsgCallback(this, type, ego, listener, userdata);
				WXServiceCallbackDefault wrapRequest = new WXServiceCallbackDefault(callback, 16781313,
						ImRspSubBiz.class);

				try {

					ServiceProxy.getInstance().asyncCall(ego.asInterface(), 16781313, request.packData(),
							userdata, channelId, SendType.Biz_WX_OTHER.getValue(), 0, wrapRequest);

				} catch (Exception e) {
					Logger3.w(logTag, e);
					e.printStackTrace();
				}
				Logger3.i(logTag + ".api", "subScribePrivateMessage");
			}
		}
	}

	/**
	 * 取消订阅私有消息
	 */
	public void deSubscribePrivateMessage(Account2 ego, ResultCallback2 listener, SendType type, int requestID) {
		if (listener != null) {
			listener.onProgress(0);
		}
		ImReqDeSubBiz request = new ImReqDeSubBiz();
		ArrayList<Integer> bizlist = new ArrayList<Integer>(1);
		bizlist.add(type.getValue());
		request.setBizIds(bizlist);

		if (!isLoginSuccessful(ego)) {
			if (listener != null) {
				listener.onError(2, "");
			}
			Logger3.d(logTag, "deSubscribePrivateMessage invalid");
		} else {
			WXServiceCallbackDefault wrapRequest = new WXServiceCallbackDefault(listener, 16781314,
					ImRspDeSubBiz.class);

			try {
				// requestID is passed in the slot the other methods use for userdata.
				ServiceProxy.getInstance().asyncCall(ego.asInterface(), 16781314, request.packData(),
						requestID, channelId, SendType.Biz_WX_OTHER.getValue(), 0, wrapRequest);
			} catch (Exception e) {
				Logger3.w(logTag, e);
				e.printStackTrace();
			}

			Logger3.i(logTag + ".api", "deSubscribePrivateMessage");
		}

	}

}
