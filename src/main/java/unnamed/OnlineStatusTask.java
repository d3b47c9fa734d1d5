/*
 * Runnable that fetches online status for a list of ids in batches of 50. Each batch is converted
 * with hupanIdToTbId, joined by ';' and sent as a synchronous request whose beginnum is the
 * batch's start offset; the responses are concatenated. The combined text goes to an
 * OnlineStatusPacker built with the same list. The callback then receives the packer's map on
 * success, or error code 6 otherwise.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.List;

public class OnlineStatusTask implements Runnable {

	/**
	 * Held weakly, so if the caller drops the list before run, the task reports error 6 instead of
	 * keeping the list alive.
	 */
	private WeakReference<List<String>> listRef;
	private ResultCallback2 callback;

	public OnlineStatusTask(List<String> list, ResultCallback2 callback) {
		this.listRef = new WeakReference<List<String>>(list);
		this.callback = callback;
	}

	@Override
	public void run() {
		if (this.listRef != null) {
			List<String> list = listRef.get();
			if (list == null || list.size() == 0) {
				if (callback != null) {
					callback.onError(6, "");
				}
				return;
			}
			StringBuilder result = new StringBuilder();
			int size = list.size();

			StringBuilder uidList = new StringBuilder();
			int count = 0; // 每次请求 50 个

			int index = 0;
			while (true) {
				// With 120 ids, rounds start at 0, 50 and 100 and take 50, 50 and 20 ids; the
				// fourth round appends nothing, and the loop ends.
				index = count * 50;
				while (index < (count + 1) * 50 && index < size) {
					uidList.append(AccountUtils.hupanIdToTbId(list.get(index)));
					uidList.append(";");
					index++;
				}

				if (uidList.length() <= 0)
					break;

				// get user status
				StringBuilder url = new StringBuilder();
				url.append(WxApiClient.getUserStatusUrl()).append("mullidstatus.aw?");
				url.append("charset=utf-8").append("&beginnum=").append(count * 50).append("&uids=")
						.append(uidList.substring(0, uidList.length() - 1).toString()); // 将最后一个';'去掉
				count ++;
				String response = "";
				byte[] bytesResult = WxApiClient.getInstance().syncRequestResource(url.toString());
				// A null response is skipped, so that batch's ids get no entry in the map.
				if (bytesResult != null) {
					response = new String(bytesResult);
					if (response.endsWith(";")) {
						result.append(response);
					} else {
						result.append(";"); // 将最后一个';'补上
						result.append(response);
					}
				}
				// Reset so the next round starts with an empty id string, which the length check
				// uses to end the loop.
				uidList = new StringBuilder();
			}
			OnlineStatusPacker statusUnpacker = new OnlineStatusPacker(list);
			int ret = statusUnpacker.unpackData(result.toString());
			if (ret == 0) {
				if (callback != null) {
					callback.onSuccess(statusUnpacker.getContacts());
				}
			} else {
				if (callback != null) {
					callback.onError(6, "");
				}
			}
		} else {
			if (callback != null) {
				callback.onError(6, "");
			}
			return;
		}
	}

}
