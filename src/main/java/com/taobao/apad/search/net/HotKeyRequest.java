/*
 * Builds the GET URL for the hot-word list. The setters store nick, ttid, utd_id and sid, and
 * getUrl appends nick, ttid and utd_id to a base URL that setUrl can replace.
 */
package com.taobao.apad.search.net;

import android.text.TextUtils;

import com.veltara.framework.util.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 为热词列表提供HTTP请求的HttpRequest对象。
 */
public class HotKeyRequest extends HttpRequest {
	private String requestURL = "http://suggest.shop.example/sug?area=sug_hot&wireless=2&";// 默认请求地址
	private String nick = "";
	private String ttid = "";
	private String utd_id = "";
	private String sid = "";

	{
		encoding = "UTF-8";// 设置编码
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		// A null or empty nick keeps the previous value, which starts empty. Any other nick is
		// URL-encoded, and a failed encoding leaves the field unchanged.
		if (!TextUtils.isEmpty(nick)) {
			try {
				// 中文字符需要转换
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

	public String getUtd_id() {
		return utd_id;
	}

	public void setUtd_id(String utd_id) {
		this.utd_id = utd_id;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	@Override
	public String getUrl() {
		// The default base already ends in &, so nick= follows it directly, and a replacement base
		// must end in ? or & too. For example, nick "ab", ttid "t" and utd_id "u" give base +
		// "nick=ab&ttid=t&utd_id=u".
		String url = requestURL + "nick=" + nick;
		url += "&ttid=" + ttid;
		url += "&utd_id=" + utd_id;
		return url;
	}

	@Override
	public void setUrl(String url) {
		requestURL = url;

	}

}
