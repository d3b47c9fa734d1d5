/*
 * Builds the GET URL for a history-read call. The setters store nick, ttid and sid, and getUrl
 * appends them as query parameters to a base URL that setUrl can replace.
 */
package com.taobao.apad.search.net;

import android.text.TextUtils;

import com.veltara.framework.util.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HistorySelectRequest extends HttpRequest {
	private String requestURL = "http://suggest.m.shop.example/rpc/history/get.json?";// 默认请求链接
	private String nick = "";
	private String ttid = "";
	private String sid = "";

	{
		encoding = "UTF-8";
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		// A null or empty nick keeps the previous value, which starts empty. Any other nick is
		// URL-encoded, so "a b" is stored as "a+b".
		if (!TextUtils.isEmpty(nick)) {
			try {
				this.nick = URLEncoder.encode(nick, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	public String getTtid() {
		return ttid;
	}

	public void setTtid(String ttid) {
		this.ttid = ttid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	@Override
	public void setUrl(String url) {
		this.requestURL = url;
	}

	@Override
	public String getUrl() {
		// A replacement base must also end in ? or & because nick= follows it directly. ttid and
		// sid are not encoded, so a null one prints as "null".
		String url = requestURL + "nick=" + nick;
		url += "&ttid=" + ttid;
		url += "&sid=" + sid;
		return url;
	}

}
