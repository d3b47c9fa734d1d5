package com.taobao.apad.shop.model.multiend;

import mtopsdk.mtop.domain.IMTOPDataObject;

import org.json.JSONObject;

/**
 * Models that fill their own fields from an org.json object and report success.
 */
public interface IJsonBindable extends IMTOPDataObject {

	/**
	 * bind data to self
	 * @param jsonObject the json data
	 * @return success or not
	 */
	public boolean bind(JSONObject jsonObject);
}
