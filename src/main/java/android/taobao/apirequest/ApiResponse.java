/*
 * Turns a JSON API reply into public fields holding the API name, version, success flag, error
 * code, error text and the data object. parseResult reads "api", "v", the "ret" string array and
 * the optional "data" object, and hands the ret entries to parserRet. parserRet splits each entry
 * on "::" into a key and a value, then sets the status from the one or two pairs it found. On a
 * JSON error the status is reset and the exception and raw message are reported through TBS. Other
 * code can call parserRet alone with a ret array it has already extracted.
 */
package android.taobao.apirequest;

import android.taobao.common.SDKConstants;
import android.taobao.util.TaoLog;

import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
	public static final String SUCCESS = "SUCCESS";
	public static final String FAIL = "FAIL";
	public static final String ERR_CODE = "ERR_CODE";
	public String api;
	public String v;

	public boolean success;
	public String errCode = "";
	public String errInfo = "";
	public JSONObject data;

	public static final String KEY = "KEY";
	public static final String VALUE = "VALUE";

	public ApiResponse() {
	}

	/**
	 * Returns this so the call can be chained. success starts false, so any early exit leaves the
	 * response marked failed. A missing "api", "v" or "ret" makes getString or getJSONArray throw,
	 * which goes to the catch block.
	 */
	public ApiResponse parseResult(final String msg) {
		TaoLog.Logv("TaoSdk.ImgPool", "TTTTTTTT parseResult!");
		success = false;
		JSONObject jObject;
		try {
			jObject = new JSONObject(msg);
			api = jObject.getString("api");
			v = jObject.getString("v");

			JSONArray rets = jObject.getJSONArray("ret");
			int len = rets.length();
			ArrayList<String> retS = new ArrayList<String>();
			for (int i = 0; i < len; i++) {
				retS.add(rets.getString(i));
			}

			parserRet(retS.toArray(new String[retS.size()]));

			// optJSONObject gives null when "data" is absent or is not an object, so callers must
			// check data for null.
			data = jObject.optJSONObject("data");

		} catch (JSONException e) {
			e.printStackTrace();
			TBS.Adv.onCaughException(e);
			TBS.Ext.commitEvent(SDKConstants.ID_PAGE_JSON_EXCEPTION, msg, e
					.toString());

			// Status is cleared so a failed parse reports no error code or text, only success ==
			// false.
			success = false;
			errCode = "";
			errInfo = "";
		}
		return this;
	}

	/**
	 * A null or empty array returns at once and leaves the current fields unchanged. Entries
	 * without "::" are skipped. Example: {"FAIL::bad param", "ERR_CODE::E1"} gives success false,
	 * errCode "E1" and errInfo "bad param". Three or more parsed pairs match neither branch, so
	 * only the system-error mapping below can change the fields.
	 */
	public void parserRet(String[] rets) {
		if (rets == null)
			return;

		if (rets.length <= 0)
			return;

		String midStr = "::";
		int splitIndex = -1;
		int len = rets.length;
		ArrayList<Map<String, String>> retS = new ArrayList<Map<String, String>>();
		for (int i = 0; i < len; i++) {
			String s = rets[i];
			// Only the first "::" splits the entry, so "A::b::c" gives key "A" and value "b::c".
			splitIndex = s.indexOf(midStr);
			if (splitIndex >= 0) {
				Map<String, String> kv = new HashMap<String, String>();
				String key = new String(s.substring(0, splitIndex));
				String value = new String(s.substring(splitIndex
						+ midStr.length()));
				kv.put(KEY, key);
				kv.put(VALUE, value);

				retS.add(kv);
			}
		}

		// Example: "SUCCESS::ok" gives success true, errCode "SUCCESS" and errInfo "ok". Any other
		// single key is itself taken as the error code.
		if (retS.size() == 1) { // 检查是否只有一项内容，且为业务成功，或者业务失败
			Map<String, String> successRetMap = retS.get(0);
			if (SUCCESS.equals(successRetMap.get(KEY))) {
				success = true;
				errCode = successRetMap.get(KEY);
				errInfo = successRetMap.get(VALUE);
			} else {
				success = false;
				errCode = successRetMap.get(KEY);
				errInfo = successRetMap.get(VALUE);
			}
		} else if (retS.size() == 2) { // 检查是否有两项内容，且为业务失败
			Map<String, String> successRetMap = retS.get(0);
			Map<String, String> failRetMap = retS.get(1);
			if (FAIL.equals(successRetMap.get(KEY))
					&& ERR_CODE.equals(failRetMap.get(KEY))) {
				success = false;
				errCode = failRetMap.get(VALUE);
				errInfo = successRetMap.get(VALUE);
			} else { // 其它情况也可能为业务失败
				success = false;
				// Two pairs that are not FAIL followed by ERR_CODE take their code and text from
				// the second pair.
				errCode = failRetMap.get(KEY);
				errInfo = failRetMap.get(VALUE);
			}
		}

		// A code that ErrorConstant classes as a system error is replaced by "SYSTEM_ERROR", and
		// the text comes from ErrorConstant's table.
		if (ErrorConstant.isSystemError(errCode)) {
			errInfo = ErrorConstant.getErrInfoByErrorCode(errCode);
			errCode = "SYSTEM_ERROR";
		}
	}

}
