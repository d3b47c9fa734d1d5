/*
 * Turns the semicolon-separated status text gathered by OnlineStatusTask into a map from user id
 * to OnlineStatusHolder. Each item carries an index into the userIds list given at construction
 * and a status number after '='. parseStatusData extracts both numbers, and unpackData maps the
 * index back to an id.
 */
package unnamed;

import com.alibaba.mobileim.channel.itf.JsonPacker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OnlineStatusPacker implements JsonPacker {
	
	private static final String TAG = OnlineStatusPacker.class
			.getSimpleName();

	private Map<String, OnlineStatusProvider> statusMap = new HashMap<String, OnlineStatusProvider>();
	/**
	 * Must be set through the list constructor before unpackData runs; the no-argument constructor
	 * leaves it null.
	 */
	private List<String> userIds;

	protected OnlineStatusPacker() {
	}

	OnlineStatusPacker(List<String> ids) {
		userIds = ids;
	}

	public Map<String, OnlineStatusProvider> getContacts() {
		return this.statusMap;
	}

	@Override
	public String packData() {
		return null;
	}

	/**
	 * 将返回的结果解析到 contacts map 中，无法解析的条目跳过
	 */
	@Override
	public int unpackData(String result) {
		if (result != null) {
			// Empty pieces from a leading or doubled ';' have no ']' or '=', so parseStatusData
			// returns null and they are skipped.
			String[] items = result.split(";");
			int len = userIds.size();
			for (String it : items) {
				int[] unpacked = parseStatusData(it);
				if (unpacked == null || unpacked.length != 2) {
					continue;
				}
				// An index past the end of the id list aborts with -1, but entries already put
				// stay in statusMap.
				if (unpacked[0] >= len) {
					return -1;
				} else {
					OnlineStatusHolder item = new OnlineStatusHolder();
					String key = userIds.get(unpacked[0]);
					// 返回值为1时状态设为0，否则设为1
					if (unpacked[1] == 1) {
						item.setOnlineStatus(0);
					} else {
						item.setOnlineStatus(1);
					}
					statusMap.put(key, item);
				}
			}
			return 0;
		}
		return -1;
	}
	
	private int[] parseStatusData(String info) {
		int[] ret = null;
		if (info != null) {
			ret = new int[2];
			// For an item "xxxxxxx3]=0", the index text is "3" (from character 7 up to ']') and
			// the status text is "0" (after the first '='), giving {3, 0}.
			int userIndexPin = info.indexOf(']');
			int statusIndexPin = info.indexOf('=');
			// Requiring userIndexPin >= 7 keeps substring(7, ...) from throwing. If ']' sits
			// exactly at position 7, the index text is empty, parseInt fails and null is returned.
			if (userIndexPin != -1 && statusIndexPin != -1 && userIndexPin >= 7 && info.length() > 7) {
				String index = info.substring(7, userIndexPin);
				try {
					ret[0] = Integer.parseInt(index);
				} catch (NumberFormatException e) {
					Logger3.w(TAG, e);
					return null;
				}
				// Everything after the first '=' must parse as an integer, so trailing spaces or
				// text cause the item to be skipped.
				String status = info.substring(statusIndexPin + 1);
				try {
					ret[1] = Integer.parseInt(status);
				} catch (NumberFormatException e) {
					Logger3.w(TAG, e);
					return null;
				}
			} else {
				return null;
			}
		}
		// Null input also returns null here, since ret is only allocated for non-null info.
		return ret;
	}
}
