/*
 * Turns each traced event into a "||"-separated text record, prefixes it with a formatted date and
 * timestamp, and hands its UTF-8 bytes to the engine's buffered logger. trace first checks the SDK
 * trace flag and a per-event sampling rule. recordTrace then builds the line, suppresses a repeat
 * of the same content within 100 ms, lets a registered listener veto events above 21000, and sends
 * the bytes to the delayed or the immediate buffer according to a second sampling manager.
 * onConfigValue builds both sampling objects from config values. The record index is loaded lazily
 * from the common store and written back periodically and in destroy.
 */
package com.taobao.statistic.core;

import com.taobao.statistic.UTEventObj;
import com.taobao.statistic.core.storage.PersistentStore;
import com.taobao.statistic.module.config.ConfigModule;
import com.taobao.statistic.module.sampling.SampleConfig;
import com.taobao.statistic.module.sampling.SampleManager;
import com.taobao.statistic.module.sampling.SampleResult;
import com.taobao.statistic.module.logformat.LogFormatter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.garnevio.android.utils.StringUtils;
import org.garnevio.android.utils.TimeFormatter;

public class EventTracer extends ConfigModule {

	/**
	 * Content part of the last stored record, without the date prefix; recordTrace compares new
	 * content against it to drop quick repeats.
	 */
	private String lastContent = "";
	/**
	 * 0 means nothing has been traced yet; the first recordTrace call seeds it with that event's
	 * time.
	 */
	private long lastTraceTime = 0;
	private long lastSaveTime = System.currentTimeMillis();

	/**
	 * -1 means the index has not been read from the common store yet; buildContent loads R_IDX on
	 * its first call.
	 */
	private long recordIndex = -1;

	public EventTracer(StatisticEngine engine) {
		super(engine);

	}

	/**
	 * Pulls both config objects once and feeds them to onConfigValue as strings; any exception is
	 * swallowed, so the current strategies stay as they are.
	 */
	public void loadConfig() {
		try {
			JSONObject obj = this.engine.getConfigCenter().getConfigObject(
					"B01N2");
			if (obj != null) {
				this.onConfigValue("B01N2",
						obj.toString());
			}
			obj = this.engine.getConfigCenter().getConfigObject("B01N5");
			if (obj != null) {
				this.onConfigValue("B01N5",
						obj.toString());
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Saves the running index so numbering continues on the next start, and resets the timer that
	 * buildContent uses for its periodic save.
	 */
	public void destroy() {
		PersistentStore store = this.engine.getStoreManager().getCommonStore();
		if (store != null) {
			store.putLong("R_IDX", this.recordIndex);
			store.commit();
		}

		this.lastSaveTime = System.currentTimeMillis();
	}

	/**
	 * Example: depth 3, page "Home", eventId 2001, args "a","b","c", extras {"x=1","","y=2"} and
	 * index 7 give "Home||2001||a||b||c||x=1,y=2,dep=3,idx=7"; empty extras are skipped, and a
	 * null fixed argument is appended as "null".
	 */
	private String buildContent(long depth, String page, int eventId, String arg1,
			String arg2, String arg3, String... args) {
		StringBuffer buffer = new StringBuffer(200);
		buffer.append(page).append("||").append(eventId).append("||").append(arg1)
				.append("||").append(arg2).append("||").append(arg3)
				.append("||");
		if (args != null && args.length > 0) {
			boolean hasArgs = false;
			for (int ii = 0; ii < args.length; ii++) {
				if (StringUtils.isEmpty(args[ii])) {
					continue;
				} else {
					if (hasArgs) {
						buffer.append(",");
					}
					buffer.append(args[ii]);
					hasArgs = true;
				}
			}
			// A separating comma is needed only when at least one extra argument was written.
			if (hasArgs) {
				buffer.append(",").append("dep=").append(depth);
			} else {
				buffer.append("dep=").append(depth);
			}
		} else {
			buffer.append("dep=").append(depth);
		}
		if (this.recordIndex == -1) {
			PersistentStore store = this.engine.getStoreManager().getCommonStore();
			if (store != null) {
				this.recordIndex = store.getLong("R_IDX");
			}
		}

		// The index is written before it is incremented, so each record carries the value the
		// counter held before the call.
		buffer.append(",").append("idx=").append(this.recordIndex);
		this.recordIndex++;
		// When the counter reaches Long.MAX_VALUE, the stored index is set to 0.
		if (this.recordIndex == Long.MAX_VALUE) {
			PersistentStore store = this.engine.getStoreManager().getCommonStore();
			if (store != null) {
				store.putLong("R_IDX", 0);
				store.commit();
			}

		}
		// the record index is persisted at most every 10 seconds
		if (System.currentTimeMillis() - this.lastSaveTime > 10000) {
			PersistentStore store = this.engine.getStoreManager().getCommonStore();
			if (store != null) {
				store.putLong("R_IDX", this.recordIndex);
				store.commit();
			}
			this.lastSaveTime = System.currentTimeMillis();
		}
		return buffer.toString();
	}

	/**
	 * Joins the date string, the timestamp and the content with "||". It returns "" when the
	 * engine has no time formatter, which recordTrace treats as nothing to store.
	 */
	private String formatWithDate(Date time, String content) {
		TimeFormatter calendar = this.engine.getTimeFormatter();
		if (calendar != null) {
			String dateStr = calendar.formatDate(time);
			long timestamp = calendar.getTimestamp(time);

			StringBuffer buffer = new StringBuffer(200);
			buffer.append(dateStr).append("||").append(timestamp).append("||")
					.append(content);
			return buffer.toString();
		}
		return "";
	}

	private void recordTrace(SampleResult strategy, Date time, long depth,
			String page, int eventId, String arg1, String arg2, String arg3,
			String... args) {
		String partial_content = buildContent(depth, page, eventId, arg1, arg2,
				arg3, args);
		String full_content = formatWithDate(time, partial_content);
		if (this.lastTraceTime == 0) {
			this.lastTraceTime = time.getTime();
		}
		// the same content again within 100 ms is only logged, not stored
		if (this.lastTraceTime > 0 && time.getTime() - this.lastTraceTime < 100
				&& this.lastContent.equals(partial_content)) {
			if (this.engine.getConfigManager().isLogFriendly()) {
				TbsLogger.logVerbose(1, "TraceContent(X)",
						LogFormatter.format(full_content));
			} else {
				TbsLogger.logVerbose(1, "TraceContent(X)", full_content);
			}
			this.lastTraceTime = time.getTime();
		} else {

			// A rate below 100 from the event rule is recorded on the line; for example, rate 30
			// appends ",_cp=30".
			if (strategy != null && strategy.getRate() != 100) {
				full_content = String.format("%s,_cp=%s", full_content,
						strategy.getRate());
			}
			// A line starting with "||" comes from an empty date string in formatWithDate and is
			// not stored.
			if (!StringUtils.isEmpty(full_content) && !full_content.startsWith("||")) {
				byte[] encoded_data = this.encodeContent(eventId, full_content);
				if (encoded_data != null) {
					try {
						// Only events above 21000 go to the listener, together with the
						// device-info prefix. A false reply drops the event and leaves lastContent
						// and lastTraceTime unchanged. An exception from the listener is ignored
						// and the event is stored.
						if (this.engine.getConfigManager().getListener() != null && eventId > 21000) {
							String formatted_line = this.engine.getSessionTracker().buildDeviceInfo() + full_content;

							if (!this.engine.getConfigManager().getListener()
									.onEventDispatch(
											UTEventObj
													.initWithString(formatted_line))) {
								return;
							}
						}
					} catch (Exception e) {

					}

					SampleResult result = null;
					String messageFlag = "TraceContent(√)";
					// The B01N5 manager only chooses the buffer; a sampled result defers the
					// record to the delayed buffer, and any other result sends it to the immediate
					// buffer.
					if (this.sampleStrategy != null) {
						result = this.sampleStrategy.decide(eventId);
					}
					if (result != null && result.isSampled()) {
						this.engine.getBufferedLogger().addToDelayed(encoded_data);
						messageFlag = "TraceContent(Delay)";
					} else {
						this.engine.getBufferedLogger().addToImmediate(encoded_data);
					}

					if (this.engine.getConfigManager().isLogFriendly()) {
						TbsLogger.logVerbose(1, messageFlag,
								LogFormatter.format(full_content));
					} else {
						TbsLogger.logVerbose(1, messageFlag, full_content);
					}
				}
			}

			// Updated even when the line was empty or did not encode, so duplicate detection
			// follows the last content seen.
			this.lastContent = partial_content;
			this.lastTraceTime = time.getTime();
		}
	}

	/**
	 * Returns true once the event passes the rule and reaches recordTrace, even if recordTrace
	 * then drops it. After recording, if config is loaded and the user token is non-empty, the
	 * token becomes the upload URL and the buffers are flushed with argument 5.
	 */
	public synchronized boolean trace(Date time, long depth, String page,
			int eventId, String arg1, String arg2, String arg3, String... args) {

		if (this.engine.getSdkConfig().isTraceEnabled()) {
			SampleResult eventResult = null;
			if (this.eventStrategy != null) {
				eventResult = this.eventStrategy.decide(eventId);
			}
			// With no B01N2 rule loaded, every event passes.
			if (eventResult == null || eventResult != null
					&& eventResult.isSampled()) {

				this.recordTrace(eventResult, time, depth, page, eventId, arg1,
						arg2, arg3, args);

				if (this.engine.getSdkConfig().isConfigLoaded()) {
					String newUrl = this.engine.getSdkConfig().getUserToken();
					if (!StringUtils.isEmpty(newUrl)) {
						this.engine.getSdkConfig().setUploadUrl(newUrl);
						this.engine.getUploadScheduler().flushBuffers(5);
					}
				}
				return true;
			} else {
				TbsLogger.logInfo(1, "doTrace", String.format(
						"(%s) Skip by EventStrategier", eventId));
			}
		}
		return false;
	}

	/**
	 * Returns null for empty content; otherwise it returns the UTF-8 bytes from toUtf8Bytes.
	 */
	private byte[] encodeContent(int eventId, String content) {
		if (!StringUtils.isEmpty(content)) {

			byte[] encoded_data = null;

			if (this.engine.getSdkConfig().isTraceEnabled()) {
				encoded_data = this.toUtf8Bytes(content);
			} else {
				encoded_data = this.toUtf8Bytes(content);
			}

			return encoded_data;
		}
		return null;
	}

	/**
	 * Returns null for empty content or when the UTF-8 charset is unsupported.
	 */
	private byte[] toUtf8Bytes(String content) {
		if (!StringUtils.isEmpty(content)) {
			try {
				return content.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Both keys read a JSON object's "content" array. For B01N2,
	 * {"content":[{"eid":2001,"cp":30}]} yields a rule mapping 2001 to 30. Entries without "eid",
	 * entries with malformed values and rates outside 0..100 are skipped, and the new SampleConfig
	 * replaces the old one even if it ends up empty. For B01N5, an array of ints becomes a new
	 * SampleManager and switches the SDK to fast mode.
	 */
	@Override
	public void onConfigValue(String key, String value) {
		JSONObject jObject = null;
		try {
			jObject = new JSONObject(value);
		} catch (Exception e1) {

		}
		JSONArray jArray = null;
		try {
			if (jObject != null && jObject.has("content")) {
				jArray = jObject.getJSONArray("content");
			} else {
				jArray = null;
			}
		} catch (JSONException e) {

		}
		if (key.equals("B01N2")) {
			if (jArray != null) {
				SampleConfig config = new SampleConfig();
				for (int ii = 0; ii < jArray.length(); ii++) {
					JSONObject pageObj = null;
					try {
						pageObj = jArray.getJSONObject(ii);
					} catch (JSONException e) {

					}
					if (pageObj != null) {
						int eventId;
						int rate;
						if (pageObj.has("eid")) {
							try {

								eventId = pageObj.getInt("eid");
								// optInt yields 0 when "cp" is absent, so such an event gets rate
								// 0.
								rate = pageObj.optInt("cp");
								if (rate >= 0 && rate <= 100) {
									config.putRule(eventId, rate);
								}
							} catch (JSONException e) {

							}
						}
					}
				}

				this.eventStrategy = config;
			}
		} else if (key.equals("B01N5")) {
			// An empty or missing array keeps the previous manager and leaves fast mode untouched.
			if (jArray != null && jArray.length() > 0) {
				List<Integer> pages = new LinkedList<Integer>();
				for (int ii = 0; ii < jArray.length(); ii++) {
					try {
						pages.add(jArray.getInt(ii));
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
				SampleManager manager = new SampleManager();
				manager.updateRules(pages);
				this.sampleStrategy = manager;

				this.engine.getSdkConfig().setFastMode(true);

			}
		}

	}

	/**
	 * Lists just B01N2; loadConfig reads B01N5 itself.
	 */
	@Override
	public List<String> getWatchedKeys() {
		List<String> result = new ArrayList<String>();
		result.add("B01N2");
		return result;
	}

	/**
	 * Per-event trace rules from B01N2; null until config supplies them.
	 */
	private SampleConfig eventStrategy = null;

	/**
	 * Buffer-choice rules from B01N5; null until config supplies them.
	 */
	private SampleManager sampleStrategy = null;
}
