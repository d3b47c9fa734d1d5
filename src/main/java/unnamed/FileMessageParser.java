/*
 * Turns the JSON string returned by an upload into a MessageItem and hands it to the wrapped
 * callback. A "biztype" of "WX_S" yields an item with the content URL and thumbnail from the
 * "data" object. Every other biztype yields an item with the file server address, port and
 * session, the hash given earlier through setFileHash, and the size when present. Errors and
 * progress pass through unchanged.
 */
package unnamed;

import com.alibaba.mobileim.channel.message.MessageItem;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 解析上传结果，提取出缩略图信息等
 */
public class FileMessageParser implements ResultCallback2 {
	private final static String TAG = FileMessageParser.class.getSimpleName();

	private ResultCallback2 callback;
	/**
	 * Copied into every file-type item, so it has to be set before onSuccess runs; otherwise the
	 * item carries null.
	 */
	private String fileHash;

	public void setFileHash(String fileHash) {
		this.fileHash = fileHash;
	}

	public FileMessageParser(ResultCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object... results) {
		if (results != null && results.length > 0) {
			// The first element must be the response body as a String, since it is cast without a
			// check.
			String result = (String) results[0];
			Logger3.d(TAG, result);

			try {
				JSONObject jsonObject = new JSONObject(result);
				String bizType = jsonObject.getString("biztype");
				MessageItem msg;
				// Only the exact string "WX_S" takes the image path; a missing "biztype" throws
				// JSONException before any branch is chosen.
				if ("WX_S".equals(bizType)) {
					msg = parseImageMessage(jsonObject.getJSONObject("data"));
				}else {
					msg = parseFileMessage(jsonObject.getJSONObject("data"));
				}
				if (msg != null) {
					callback.onSuccess(msg);
				}
			} catch (JSONException e) {
				Logger3.w(TAG, e);
				e.printStackTrace();
			}
		} else {
			callback.onError(0, "");
		}
	}

	/*
	 * 解析"url"和"thumbnail"字段
	 */
	private MessageItem parseImageMessage(JSONObject jsonObject) {
		MessageItem messageItem = null;
		try {
			int type = jsonObject.getInt("type");
			String content = jsonObject.getString("url");
			// The thumbnail is optional: without it the preview URL stays empty, and the missing
			// field is only logged when "type" is 1.
			String iPrevi = "";
			try {
				iPrevi = jsonObject.getString("thumbnail");
			} catch (JSONException e) {
				if (type == 1) Logger3.w(TAG, e);
			}
			messageItem = new MessageItem();
			messageItem.setContent(content);
			messageItem.setImagePreviewUrl(iPrevi);
		} catch (JSONException e) {
			Logger3.w(TAG, e);
			e.printStackTrace();
		}
		return messageItem;
	}

	private MessageItem parseFileMessage(JSONObject jsonObject) {
		MessageItem messageItem = null;
		try {
			String ftsip = jsonObject.getString("ftsip");
			int ftsport = jsonObject.getInt("ftsport");
			String ssession = jsonObject.getString("ssession");
			messageItem = new MessageItem();
			messageItem.setFtsip(ftsip);
			messageItem.setFtsport(ftsport);
			messageItem.setSsession(ssession);
			messageItem.setFileHash(fileHash);
			// "filesize" is optional; when absent the item's size is left as MessageItem sets it
			// by default.
			if (jsonObject.has("filesize")) {
				int size = jsonObject.getInt("filesize");
				messageItem.setFileSize(size);
			}
		} catch (JSONException e) {
			Logger3.w(TAG, e);
			e.printStackTrace();
		}
		return messageItem;
	}

	@Override
	public void onError(int errCode, String description) {
		callback.onError(errCode, description);
	}

	@Override
	public void onProgress(int percent) {
		callback.onProgress(percent);
	}
}
