/*
 * Uploads a file in chunks through ChunkUploader, sending the account's current web token as a
 * header. On errors it decides whether to refresh the token, re-run the upload or report the
 * original code. A token refresh goes through TokenRequestTask.fetchWebToken, which runs execute
 * again once a token arrives.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.Map;

public class FileUploadTask extends TokenRequestTask {
	private final static String TAG = FileUploadTask.class.getSimpleName();

	private String uploadUrl;
	private File file;
	private Map<String, String> headers;
	private PositionStore chunkInfo;
	private int retryCount;

	public FileUploadTask(AccountState account, String url, File file,
			Map<String, String> headers, PositionStore chunkInfo,
			ResultCallback2 callback) {
		super(account, callback);
		this.chunkInfo = chunkInfo;
		this.uploadUrl = url;
		this.file = file;
		this.headers = headers;
		// The caller's header map is changed in place; an empty token is replaced by a fixed
		// non-empty value before any request.
		if (TextUtils.isEmpty(this.headers.get("wx_web_token"))){
			this.headers.put("wx_web_token", "wrongWebToken");
		}
	}

	@Override
	public void onError(int errCode, String description) {
		if (errCode == 0x19A) { // token expired
			// fetchWebToken itself re-runs execute, so this branch reports nothing further here.
			super.fetchWebToken();
			Logger3.d(TAG, "token expiress, start retry.");
		} else {
			if (errCode == 997) {
				// Error 997 is retried three times: retryCount passes the check at 0, 1 and 2, and
				// the fourth 997 falls through with its original code.
				if (retryCount++ < 3) {
					Logger3.e(TAG, "reconnect for " + retryCount);
					execute();
					return;
				}
			} else if (errCode == 205) {
				// Error 205 re-runs the upload each time it occurs, with no counter.
				execute();
				return;
			}
			// 返回原始错误码
			super.onError(errCode, description);
		}
	}

	@Override
	protected byte[] execute() {
		byte[] result;
		// The header is refreshed on every run, so a retry after fetchWebToken sends the token
		// just stored on the account.
		if (account != null){
			String newToken=account.getWebTokenNew();
			headers.put("wx_web_token", newToken);
		}

		ChunkUploader xhttp = new ChunkUploader(uploadUrl, file, headers, chunkInfo, this);
		result = xhttp.upload();
		return result;
	}

}
