/*
 * Sends a POST through HttpRequestTask with the account's web token header and optional form
 * parameters. TokenRequestTask checks the response code and refreshes the token. The four-argument
 * constructor passes null parameters.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public final class TokenPostRequest extends TokenRequestTask {
	private Map<String, String> headers;
	private Map<String, String> params;
	private String url;

	public TokenPostRequest(AccountState account, String url, Map<String, String> headers,
			ResultCallback2 callback) {
		this(account, url, headers, null, callback);
	}

	public TokenPostRequest(AccountState account, String url, Map<String, String> headers,
			Map<String, String> params, ResultCallback2 callback) {
		super(account, callback);
		this.headers = headers;
		this.params = params;
		this.url = url;
		// The caller's header map is changed in place; an empty token becomes a fixed non-empty
		// value before any request.
		if (TextUtils.isEmpty(this.headers.get("wx_web_token"))){
			this.headers.put("wx_web_token", "wrongWebToken");
		}
	}

	@Override
	protected byte[] execute() {
		byte[] result;
		// Re-reading the token on every run lets the retry after fetchWebToken send the refreshed
		// value.
		if (account != null){
			String newToken=account.getWebTokenNew();
			headers.put("wx_web_token", newToken);
		}
		HttpRequestTask xhttp = new HttpRequestTask(headers, params, this, url);
		result = xhttp.execute();
		// A retry made during the request leaves its result in response, which replaces the first
		// result.
		if (response != null) {
			result = response;
		}
		return result;
	}

}
