package com.taobao.statistic.action;

import java.util.ArrayList;

import org.garnevio.android.utils.StringUtils;

/**
 * Keeps the most recent actions, bounded by a maximum count.
 */
public class ActionBuffer {
	private ArrayList<String> actions = new ArrayList<String>();
	private int maxLength = -1;
	private int maxCount = 50;

	/**
	 * Joins the buffered actions with the given separator (default ",").
	 */
	public synchronized String getRecentActions(int count, String seperator) {
		String actionString = "";
		if (StringUtils.isEmpty(seperator)) {
			seperator = ",";
		}
		// A non-positive count returns an empty string.
		if (count <= 0) {
			return actionString;
		} else {
			// Only this path applies the length cap and skips empty actions. When count covers the
			// whole buffer, all actions are joined without a cap.
			if (count < actions.size()) {
				boolean first = true;
				int sp = actions.size() - count - 1;
				for (int i = sp; i < actions.size(); i++) {
					String action = actions.get(i);
					if (maxLength >= 0 && action.length() + actionString.length() > maxLength) {
						return actionString;
					}
					if (!StringUtils.isEmpty(action)) {
						if (!first) {
							actionString += seperator;
						}
						actionString += action;
						first = false;
					}
				}
			} else {
				boolean first = true;
				for (String action : actions) {
					if (!first) {
						actionString += seperator;
					}
					actionString += action;
					first = false;
				}
			}
		}
		return actionString;
	}

	/**
	 * Appends an action, dropping the oldest one when the buffer is full.
	 */
	public synchronized void addAction(String s) {
		if (!StringUtils.isEmpty(s)) {
			// When full, the oldest entry is evicted from the front before the new one is
			// appended.
			if (actions.size() >= maxCount) {
				actions.remove(0);
			}
			actions.add(s);
		}
	}

	public synchronized void clear() {
		if (actions != null) {
			actions.clear();
		}
	}

	/**
	 * The value is stored without any check.
	 */
	public void setMaxLength(int l) {
		maxLength = l;
	}

	/**
	 * Ignores non-positive values.
	 */
	public void setMaxCount(int c) {
		if (c > 0) {
			maxCount = c;
		}
	}
}
