/*
 * Sends a GET through GetTask with the account's web token in the headers. TokenRequestTask checks
 * the result and refreshes the token. When a refresh happened during the request, the retried
 * result stored in response replaces the first one.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class TokenGetRequest extends TokenRequestTask {
	private String url;
	private Map<String, String> headers;

	public TokenGetRequest(AccountState account, String url, Map<String, String> headers, ResultCallback2 callback) {
		super(account, callback);

		this.url = url;
		this.headers = headers;
		// 设置web token
		if (account != null){
			String newToken=account.getWebTokenNew();
			if (TextUtils.isEmpty(newToken)) {
				this.headers.put("wx_web_token", "wrongWebToken");
			} else {
				this.headers.put("wx_web_token", newToken);
			}
		}

	}

	@Override
	public byte[] execute() {
		// The token is read again on each run, so the retry after a refresh sends the new token.
		if (account != null){
			String newToken=account.getWebTokenNew();
			headers.put("wx_web_token", newToken);
		}

		byte[] result = new GetTask(url, headers, this).requestResource();
		// fetchWebToken stores the retry's result in response, and that is returned instead when
		// set.
		if (response != null) result = response;

		return result;
	}

}
