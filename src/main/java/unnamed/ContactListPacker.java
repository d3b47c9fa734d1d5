/*
 * Parses a JSON response whose "data" array holds many contacts. It builds a map keyed by the id
 * derived from each item's "user_nick". Each item is filled by parseContactFields. A failing item
 * is logged and skipped, while a missing or malformed top-level array makes unpackData return -1.
 */
package unnamed;

import com.alibaba.mobileim.channel.itf.JsonPacker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactListPacker extends ContactJsonParser implements JsonPacker {

	private static final String TAG = ContactListPacker.class.getSimpleName();

	/**
	 * Never cleared between unpackData calls, so repeated calls accumulate entries, and a repeated
	 * id replaces the earlier contact.
	 */
	private Map<String, ContactInfo4> contacts = new HashMap<String, ContactInfo4>();


	protected ContactListPacker() {
	}

	public Map<String, ContactInfo4> getContacts() {
		return this.contacts;
	}

	/** 包数据 */
	@Override
	public String packData() {
		return null;
	}

	/** 解包数据 */
	@Override
	public int unpackData(String result) {
		int errResult = -1;
		if (result != null) {
			Logger3.i(TAG, "ContactListPacker result:" + result);
			JSONObject respJson;
			try {
				respJson = new JSONObject(result);

				JSONArray array = respJson.getJSONArray("data");
				int len = array.length();
				String hupanId = "";
				JSONObject itemData = null;

				for (int i = 0; i < len; i++) {
					itemData = array.optJSONObject(i);
					try {
						// An item without "user_nick" throws here and is skipped before any
						// contact is created for it.
						hupanId = AccountUtils.tbIdToHupanId(itemData
								.getString("user_nick"));
						ContactInfoImpl contact = new ContactInfoImpl();
						
						parseContactFields(contact, itemData);

						// If one response repeats an id, the last item with that id wins.
						contacts.put(hupanId, contact);
					} catch (JSONException e) {
						Logger3.w(TAG, e);
					}
				}

				// Set even when every item was skipped, as long as the "data" array itself parsed.
				errResult = 0;
			} catch (JSONException e) {
				Logger3.w(TAG, e);
				e.printStackTrace();
				errResult = -1;
			}
		}
		return errResult;
	}

}
