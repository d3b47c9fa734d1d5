/*
 * Exposes an agreement's title, terms text and link from its JSON, and keeps the agree flag there,
 * so validation reads whatever setAgree last stored.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class AgreementComponent extends BaseComponent2 {

	public AgreementComponent(JSONObject json) {
		super(json);
	}

	public String getTitle() {
		return json.getString("title");
	}

	public String getSimpleTerms() {
		return json.getString("simpleTerms");
	}

	public String getUrl() {
		return json.getString("url");
	}

	public boolean isAgree() {
		return json.getBooleanValue("agree");
	}
	
	public void setAgree(boolean isAgree) {
		json.put("agree", isAgree);
	}
	
	@Override
	protected String getValidateContent() {
		// A missing agree key reads as false, so the content is "false" until the flag is set.
		return isAgree() ? "true" : "false";
	}
	
}
