/*
 * Shared base for the contact packers. parseContactFields copies the fields of one contact JSON
 * object onto a ContactInfoImpl. Each field is read in its own try block, so a missing or
 * malformed field is skipped without stopping the others. Text fields go through Html.fromHtml so
 * they are stored as plain text. Subclasses create the target object and then call this method.
 */
package unnamed;

import android.text.Html;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ContactJsonParser {
	private static final String TAG = ContactJsonParser.class.getSimpleName();

	protected ContactJsonParser() {
	}

    protected void parseContactFields(ContactInfoImpl profileContact, JSONObject contactJson) {
        // Only the JSON argument is checked; profileContact must be non-null.
        if (contactJson == null) {
            return;
        }
        // hupan id
        String hupanId = "";
        try {
            // getString throws when "user_nick" is absent, and then the user id is simply left
            // unset.
            String tbId = contactJson.getString("user_nick");
            hupanId = AccountUtils.tbIdToHupanId(tbId);
            profileContact.setUserId(hupanId);
        } catch (JSONException e) {
        }

        // 个人签名
        try {
            if (contactJson.has("signature")) {
                String selfDesc = contactJson.getString("signature");
                selfDesc = Html.fromHtml(selfDesc).toString();
                profileContact.setSelfDesc(selfDesc);
            }
        } catch (JSONException e) {
        }

        // avatar icon uri
        try {
            // Not guarded by has(), so a missing "avatar" key throws and is swallowed, leaving the
            // avatar URL unset.
            String iconUrl = contactJson.getString("avatar");
            profileContact.setAvatarUrl(iconUrl);
        } catch (JSONException e) {
        }
        // 用户名，中文名
        try {
            if (contactJson.has("name")) {
                String userName = contactJson.getString("name");
                userName = Html.fromHtml(userName).toString();
                profileContact.setProfileName(userName);
            }
        } catch (JSONException e) {
            Logger3.w(TAG, e);
        }

        // 性别
        String gender = "";
        try {
            if (contactJson.has("gender")) {
                gender = contactJson.getString("gender");
                // The first escaped string maps to 1 and the second to 0. Any other value,
                // including an empty string, maps to -1. When the key is absent, gender is not set
                // at all.
                if ("\u7537".equals(gender)) { // 男
                    profileContact.setGender(1);
                } else if ("\u5973".equals(gender)) {
                    profileContact.setGender(0);
                } else {
                    profileContact.setGender(-1);
                }
            }
        } catch (JSONException e) {
            Logger3.w(TAG, e);
        }
        // 地区
        try {
            if (contactJson.has("region")) {
                String region = contactJson.getString("region");
                profileContact.setRegion(region);
            }
        } catch (JSONException e) {
            Logger3.w(TAG, e);
        }
        // 扩展内容的解析
        if (contactJson.has("ext")) {
            try {
                JSONArray extList = contactJson.getJSONArray("ext");
                // An empty array leaves contactExt unset rather than setting an empty list.
                if (extList != null && extList.length() > 0) {
                    List<ContactExtInfo> infoList = new ArrayList<ContactExtInfo>();
                    int len = extList.length();
                    JSONObject itemJson = null;
                    ContactExtInfo itemInfo = null;
                    for (int i = 0; i < len; i++) {
                        itemInfo = new ContactExtInfo();
                        // Throws if an element is not an object. That ends the whole loop with
                        // nothing set, because setContactExt only runs after the loop completes.
                        itemJson = extList.getJSONObject(i);
                        if (itemJson.has("display_name")) {
                            itemInfo.setDisplayName(Html.fromHtml(itemJson.getString("display_name"))
                                    .toString());
                        }
                        // optInt yields 0 for missing or non-numeric "type" and "index" values.
                        itemInfo.setType(itemJson.optInt("type"));
                        itemInfo.setIndex(itemJson.optInt("index"));
                        if (itemJson.has("display_content")) {
                            itemInfo.setDisplayContent(Html.fromHtml(
                                    itemJson.getString("display_content")).toString());
                        }
                        if (itemJson.has("action")) {
                            itemInfo.setAction(Html.fromHtml(itemJson.getString("action")).toString());
                        }

                        infoList.add(itemInfo);
                    }
                    profileContact.setContactExt(infoList);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
