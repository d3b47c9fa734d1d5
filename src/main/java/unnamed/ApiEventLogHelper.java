/*
 * Formats an API event's id, error code, system code and request class into one log line, with
 * each field preceded by a comma.
 */
package unnamed;

import com.veltara.framework.event.APIEvent;

public final class ApiEventLogHelper {
	public static String makeLogInfo(APIEvent event) {
		// A null event yields an empty string rather than a partial line.
		if (event == null)
			return "";
		StringBuilder sb = new StringBuilder();
		sb.append(",ApiID :").append(event.getApiID()).append(",Error Code :")
				.append(event.getApiCode()).append(",Sys code :")
				.append(event.getSysCode()).append(",Request Class :")
				.append(event.getRequest().getClass());
		return sb.toString();
	}
}
