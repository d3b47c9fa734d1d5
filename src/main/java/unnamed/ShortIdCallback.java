/*
 * Wraps another ResultCallback2 and turns a raw text result into a short user id. onSuccess takes
 * the text between the first two single quotes, trims it and passes AccountUtils.getShortUserID of
 * it on. Errors are forwarded unchanged.
 */
package unnamed;

public class ShortIdCallback implements ResultCallback2 {

	private ResultCallback2 callback;

	public ShortIdCallback(ResultCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object... results) {
		if (callback == null) {
			return;
		}
		// Missing or empty results are reported as code 1.
		if (results == null || results.length == 0) {
			onError(1, "");
			return;
		}
		// results[0] is cast to String, so another type throws here.
		String src = (String) results[0];
		String[] items = src.split("'");
		if (items.length > 1) {
			String tbId = items[1].trim();
			// A result without a quote, or with the value "cntaobaounknown", falls through to code
			// 255 with the raw text.
			if (!tbId.equals("cntaobaounknown")) {
				callback.onSuccess(AccountUtils.getShortUserID(tbId));
				return;
			}
		}
		onError(255, (String) results[0]);
	}

	@Override
	public void onError(int code, String info) {
		if (callback != null) {
			callback.onError(code, info);
		}
	}

	@Override
	public void onProgress(int progress) {
	}

}
