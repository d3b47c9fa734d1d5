/*
 * Holds the results of a login as public fields, with no logic.
 */
package com.taobao.tao.remotebusiness.login;

public class LoginContext {
	/**
	 * session Id
	 */
	public String sid;

	public String ecode;

	/**
	 * 用户id
	 */
	public String userId;

	/**
	 * 用户昵称
	 */
	public String nickname;
}
