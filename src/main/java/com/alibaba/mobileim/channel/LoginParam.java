/*
 * Carries login settings from a caller to the channel service over a binder. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them, ending with the
 * listener binder. On the receiving side that binder becomes an IIChannelListener again. Most
 * fields are plain get/set pairs. The password type is stored as an int and mapped back to an enum
 * when read, and the SSO parameter is stored already packed as a string.
 */
package com.alibaba.mobileim.channel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.service.IIChannelListener;

import unnamed.CloudConstants;
import unnamed.LoginParamCreator;

/**
 * 登录参数，随 login 调用传给通道服务
 */
public class LoginParam implements Parcelable {

	public static final Parcelable.Creator<LoginParam> CREATOR = new LoginParamCreator();

	private int appId;
	private String appKey;
	private byte env;
	private String serverHost;
	private String osType;
	private String osVer;
	private byte deviceType;
	private String lastIp;
	/**
	 * Raw int form of the password type; getPwdType maps it to a CloudConstants.PwdType constant.
	 */
	private int pwdType;
	private String password;
	private String token;
	private String authCode;
	private String authUrl;
	private String ssoParam;
	/**
	 * Only its binder crosses the process boundary, so calls on the received listener go back to
	 * the object in the sending process.
	 */
	private IIChannelListener listener;

	public LoginParam() {
	}

	/**
	 * Reads fields in the same order writeToParcel writes them. A new field must go at the same
	 * position in both methods, or every later field is misread.
	 */
	public LoginParam(Parcel in, ClassLoader loader) {
		appId = in.readInt();
		appKey = in.readString();
		env = in.readByte();
		serverHost = in.readString();
		osType = in.readString();
		osVer = in.readString();
		deviceType = in.readByte();
		lastIp = in.readString();
		pwdType = in.readInt();
		password = in.readString();
		token = in.readString();
		authCode = in.readString();
		authUrl = in.readString();
		ssoParam = in.readString();
		// A null binder gives a null listener, which matches the null written when no listener was
		// set.
		listener = IIChannelListener.Stub.asInterface(in.readStrongBinder());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(appId);
		dest.writeString(appKey);
		dest.writeByte(env);
		dest.writeString(serverHost);
		dest.writeString(osType);
		dest.writeString(osVer);
		dest.writeByte(deviceType);
		dest.writeString(lastIp);
		dest.writeInt(pwdType);
		dest.writeString(password);
		dest.writeString(token);
		dest.writeString(authCode);
		dest.writeString(authUrl);
		dest.writeString(ssoParam);
		// A missing listener is written as a null binder so the reading side gets null back.
		IBinder binder = listener != null ? listener.asBinder() : null;
		dest.writeStrongBinder(binder);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAppKey() {
		return appKey;
	}

	public byte getEnv() {
		return env;
	}

	public String getServerHost() {
		return serverHost;
	}

	public String getOsType() {
		return osType;
	}

	public String getOsVer() {
		return osVer;
	}

	public byte getDeviceType() {
		return deviceType;
	}

	public String getLastIp() {
		return lastIp;
	}

	public int getAppId() {
		return appId;
	}

	/** 渠道号，即应用 id */
	public void setAppId(int appId) {
		this.appId = appId;
	}

	/** 系统版本 */
	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}

	/** 设备类型 */
	public void setDeviceType(byte deviceType) {
		this.deviceType = deviceType;
	}

	/** 服务环境 */
	public void setEnv(byte env) {
		this.env = env;
	}

	/** 系统类型 */
	public void setOsType(String osType) {
		this.osType = osType;
	}

	/** 服务器地址 */
	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setLastIp(String lastIp) {
		this.lastIp = lastIp;
	}

	public CloudConstants.PwdType getPwdType() {
		// Linear search over the enum constants. An int that matches no constant's value returns
		// null, so callers must handle null.
		for (CloudConstants.PwdType type : CloudConstants.PwdType.values()) {
			if (type.getValue() == pwdType) {
				return type;
			}
		}
		return null;
	}

	public void setPwdType(int pwdType) {
		this.pwdType = pwdType;
	}

	public String getPassword() {
		return password;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAuthCode() {
		return authCode;
	}

	public String getAuthUrl() {
		return authUrl;
	}

	public String getSsoParam() {
		return ssoParam;
	}

	public void setSsoParam(JsonPacker ssoParam) {
		// The packer is turned into its string form when set, so later changes to the packer
		// object are not reflected. A null packer clears the value.
		this.ssoParam = ssoParam != null ? ssoParam.packData() : null;
	}

	public IIChannelListener getListener() {
		return listener;
	}

	public void setListener(IIChannelListener listener) {
		this.listener = listener;
	}
}
