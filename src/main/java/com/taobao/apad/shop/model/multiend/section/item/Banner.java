/*
 * Holds one banner entry read from JSON, an image address and a link. bind fills both fields and
 * reports whether the entry can be shown.
 */
package com.taobao.apad.shop.model.multiend.section.item;

import com.taobao.apad.shop.model.multiend.IJsonBindable;

import org.json.JSONObject;

/**
 * banner_array中的一项：图片和点击跳转的链接
 */
public class Banner implements IJsonBindable {

	private String image;

	private String url;

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public boolean bind(JSONObject jsonObject) {
		if (jsonObject == null) {
			return false;
		}
		// optString gives an empty string rather than null for a missing key, so the isEmpty check
		// below cannot throw. A missing url is simply left empty and does not reject the entry.
		this.image = jsonObject.optString("image");
		this.url = jsonObject.optString("url");
		// 没有图片的banner无法展示
		return !image.isEmpty();
	}
}
