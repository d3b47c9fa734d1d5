/*
 * Parses a single-contact JSON response into a ContactInfoImpl. unpackData reads the "data" object
 * and first copies the optional "ext_sp" fields (background image, identity, shop name) onto a new
 * object. It then passes the same object to the shared parseContactFields for the common fields.
 * Callers read the result through getProfileContact after unpackData returns 0.
 */
package unnamed;

import android.text.Html;

import com.alibaba.mobileim.channel.itf.JsonPacker;

import org.json.JSONException;
import org.json.JSONObject;

class ContactInfoPacker extends ContactJsonParser implements JsonPacker {
	private static final String TAG = ContactInfoPacker.class
			.getSimpleName();


	/** 包数据 */
	@Override
	public String packData() {
		// Returns no request body; this class is only used to unpack responses.
		return null;
	}

	private ContactInfoImpl profileContact;

	protected ContactInfoPacker() {
	}

	public ContactInfoImpl getProfileContact() {
		return this.profileContact;
	}

	@Override
	public int unpackData(String result) {
		// Stays -1 for null input or any JSONException; only a parse that reaches the end sets 0.
		int errCode = -1;
		if (result != null) {
			Logger3.i(TAG, "ContactInfoPacker result:" + result);
			JSONObject respJson;
			try {
				respJson = new JSONObject(result);

				// A missing "data" object throws here, before profileContact is replaced, so any
				// earlier result stays in place.
				JSONObject contactJson = respJson.getJSONObject("data");

				// 个人ID阿里化
				AccountUtils.tbIdToHupanId(contactJson.getString("user_nick"));

				// Reached only when "user_nick" exists, because the getString call above throws
				// when it is absent.
				profileContact = new ContactInfoImpl();

				if (contactJson.has("ext_sp")) {
					JSONObject spData = contactJson.getJSONObject("ext_sp");

					if (spData.has("bg_image")) {
						profileContact.setBgImg(spData.getString("bg_image"));
					}
					
					if (spData.has("user_identity")) {
						profileContact.setUserIdentity(spData.getInt("user_identity"));
					}
					
					if (spData.has("shop_name")) {
						String shopName = spData.getString("shop_name");
						// Html.fromHtml decodes entities and drops tags, so the shop name is
						// stored as plain text.
						shopName = Html.fromHtml(shopName).toString();
						profileContact.setShopName(shopName);
					}

				}
				
				// Runs after the "ext_sp" fields are set; it catches its own per-field errors, so
				// errCode still becomes 0 when individual fields are bad.
				parseContactFields(profileContact, contactJson);

				errCode = 0;

			} catch (JSONException e) {
				Logger3.w(TAG, e);
				e.printStackTrace();
				errCode = -1;
			}

		}
		return errCode;
	}

}
