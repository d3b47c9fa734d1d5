/*
 * Turns cloud chat-log JSON into lists of MessageContent built from MessageItem objects.
 * parseMsgList and parseMulCloudMsgContent resolve the peer id and pass each message root to
 * parseMessageItems, which walks its "msg" array of [type, value] pairs: T, P and G add content, A
 * raises a link-safety warning and Z attaches an image size. Text passes through fillMessageItem,
 * which reads URL query parameters via parseQuery to reclassify it as image, gif, voice or plain
 * text, sizing previews with ImageMsgPacker and appendThumbSize. The three URL patterns are static
 * state shared by every call and replaced through initDomainCache.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.helper.ImageMsgPacker;
import com.alibaba.mobileim.channel.message.MessageItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息解析接口
 */
public class MsgContentParser {

	/**
	 * Used with String.matches, so a pattern must match the whole content; initDomainCache may
	 * replace it.
	 */
	private static String imgUrlPattern = "^http://img[0-9][0-9]\\.((taobaocdn\\.com)|(daily\\.taobaocdn\\.net)).*"; // 消息中包含图片的规则
	private static String ftsProxyUrlPattern = "^http://ftsproxy\\.wangxin\\.((taobao\\.com)|(daily\\.taobao\\.net)).*"; // 消息中文件图片的规则
	private static String interfaceUrlPattern = "^http://interface\\.((im\\.taobao\\.com)|(im\\.daily\\.taobao\\.net)).*";

	/**
	 * 补充缩略图尺寸到图片地址
	 * 
	 * @param url
	 * @param thumb_width
	 * @param thumb_height
	 * @return
	 */
	private static String appendThumbSize(String url, int thumb_width, int thumb_height) {
		if (TextUtils.isEmpty(url)) {
			url = "";
		} else {
			if (url.indexOf('?') == -1) {
				url += "?";
			}
			if (!TextUtils.isEmpty(url)) {
				url += "&thumb_width=" + thumb_width + "&thumb_height="
						+ thumb_height;
			}
		}

		return url;
	}

	/**
	 * Parse the specified query string to a map
	 * 
	 * @param query
	 *            the query string
	 * @return the parsed map
	 */
	private static final Map<String, String> parseQuery(String query) {
		Map<String, String> ret = new HashMap<String, String>();
		if (TextUtils.isEmpty(query)) {
			return ret;
		}

		int pos = query.indexOf('?');

		if (pos >= 0) {
			query = query.substring(pos + 1);
		} else {
			return ret;
		}

		StringTokenizer st = new StringTokenizer(query, "&");
		while (st.hasMoreTokens()) {
			String s = st.nextToken();
			// StringTokenizer drops empty tokens, so "k==v" still maps k to v and "k=v=w" keeps
			// only v; a pair with no value throws NoSuchElementException and is skipped. A later
			// duplicate key overwrites an earlier one.
			StringTokenizer pair = new StringTokenizer(s, "=");
			try {
				ret.put(URLDecoder.decode(pair.nextToken(), "UTF-8"),
						URLDecoder.decode(pair.nextToken(), "UTF-8"));
			} catch (NoSuchElementException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * {"errorcode":0,"msgs":[{"uid":"<uid>",
	 * "msg":[["G","0:39.975403,116.323402:北京"]],"status":1,
	 * "uuid":"1355997682338"}],"count":1,"next":"", "total":33555,
	 * "errmsg":"success"}
	 * 
	 * @param content
	 * @param selfId
	 * @return
	 */
	public static Map<String, List<MessageContent>> parseMulCloudMsgContent(
			JSONObject content, String selfId) {
		Map<String, List<MessageContent>> msgs = new HashMap<String, List<MessageContent>>();
		if (content != null) {
			try {
				JSONArray array = content.getJSONArray("msgs");
				// A JSONException on any entry ends the loop, returning the map built so far.
				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = array.getJSONObject(i);

					String uid = null;
					if (jo.has("fromid")) {
						uid = jo.getString("fromid");
					}
					// When both "fromid" and "uid" are present, "uid" wins; entries with neither
					// are skipped.
					if (jo.has("uid")) {
						uid = jo.getString("uid");
					}
					if (TextUtils.isEmpty(uid)) {
						continue;
					}

					if (AccountUtils.isCnTaobaoUserId(uid)) {
						uid = AccountUtils.tbIdToHupanId(uid);
					}

					List<MessageContent> messages = parseMessageItems(jo,
							selfId, uid);
					// Several entries for the same peer are merged into one list in array order.
					List<MessageContent> contents = msgs.get(uid);
					if (contents != null) {
						contents.addAll(messages);
					} else {
						msgs.put(uid, messages);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return msgs;
	}

	/**
	 * message_root { "msg": [ [ "A", "1" ] ], "uuid": "66600000", "direction":
	 * 1, "status": 1, "time": "" }
	 * 
	 * @param messageRoot
	 * @return
	 * @throws JSONException
	 */
	private static List<MessageContent> parseMessageItems(
			JSONObject messageRoot, String selfId, String uid)
			throws JSONException {

		JSONArray msgs = messageRoot.getJSONArray("msg");
		// Item ids are uuid plus the item's position, e.g. uuid 66600000 with two items gives
		// 66600000 and 66600001. A non-numeric uuid throws JSONException to the caller.
		long uuid = messageRoot.getLong("uuid");
		long time = 0;
		// "from" changes the author only when it is a CN user id; otherwise direction 0 marks the
		// messages as sent by selfId.
		if (messageRoot.has("from")) {
			String from = messageRoot.getString("from");
			if (AccountUtils.isCnTaobaoUserId(from)) {
				uid = AccountUtils.tbIdToHupanId(from);
			}
		} else if (messageRoot.has("direction")
				&& messageRoot.getInt("direction") == 0) {
			uid = selfId;
		}

		if (messageRoot.has("time")) {
			time = messageRoot.optLong("time", 0);
		}

		List<MessageContent> items = new ArrayList<MessageContent>();

		// Set by an A pair and consumed by the next plain-text item, so the A pair must come
		// before the text it warns about.
		int security = 0; // 默认安全
		MessageItem item = null;
		for (int m = 0; m < msgs.length(); m++) {
			JSONArray ja = msgs.getJSONArray(m);
			// Pairs of any other length and unknown type letters are ignored.
			if (ja.length() == 2) {
				String type = ja.getString(0);
				if ("T".equals(type) || "P".equals(type) || "G".equals(type)) {
					String content = ja.getString(1).trim();
					if (!TextUtils.isEmpty(content)) {
						int subtype = 0;// 默认是文本类型
						if ("P".equals(type))
							subtype = 1; // 图片.
						else if ("G".equals(type)) {
							subtype = 8; // 位置分享.
						}

						// Consecutive text segments join into one item: ["T","hello "] then
						// ["T","world"] gives "helloworld", since each segment is trimmed. Images
						// and locations always start a new item, as does text after an item that
						// fillMessageItem reclassified.
						if (subtype != 0 || (item == null || item.getSubType() != subtype)) {
							item = new MessageItem();
							item.setSubType(subtype);
							// 这里要用offset,防止消息id重复
							item.setMsgId(uuid + items.size());
							item.setTime(time);
							item.setContent(content);
							item.setAuthorId(uid);
							// A location discards every earlier item, takes the bare uuid as its
							// id and returns at once, so later pairs are never read.
							if (subtype == 8) { // 位置分享类型消息.
								items.clear();
								item.setMsgId(uuid);
								FileNameUtils.convertGeoMsg(
										content, item);
								items.add(item);
								return items;
							} else if (subtype == 0) {
								fillMessageItem(item);
							} else if (subtype == 1) {
								fillDefaultImage(item);
							}
							items.add(item);
						} else {
							// The joined text is classified again, since a URL may only be
							// complete after joining.
							item.setContent(item.getContent() + content);
							// 预览图片
							fillMessageItem(item);
						}

						//当设消息中包含的链接安全性未知,并且subtype为文本消息时,添加一条提示消息
						if (security != 0 && item.getSecurity() == 0 && subtype == 0) {
							MessageItem warnItem = new MessageItem(uuid + items.size());
							warnItem.setTime(time);
							warnItem.setAuthorId(uid);
							warnItem.setSubType(-3);
							warnItem.setContent("对方消息中包含的链接安全性未知，请谨慎访问");
							items.add(warnItem);
							security = 0;
							item.setSecurity(1);
						}
					}
				} else if ("A".equals(type)) {
					// Flags are taken only from messages whose author is not selfId, and only the
					// value "0" sets one.
					if (!TextUtils.equals(selfId, uid)) {
						String sec = ja.getString(1).trim();
						if (sec.equalsIgnoreCase("0")) {
							security = 1; // 不安全
						}
					}
				} else if ("Z".equals(type)) {
					String content = ja.getString(1).trim();
					if (!TextUtils.isEmpty(content)) {
						try {
							// The value is Base64 JSON whose imgSize sets width and height on the
							// latest item; it is dropped when no item exists yet, and any failure
							// is printed and ignored.
							String tmp = new String(Base64Util.decode(content, 0));

							JSONObject detailObj = new JSONObject(tmp);
							if (detailObj.has("imgSize")) {
								JSONObject size = detailObj
										.getJSONObject("imgSize");
								int width = size.getInt("w");
								int height = size.getInt("h");
								if (item != null) {
									item.setWidth(width);
									item.setHeight(height);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		return items;
	}

	/**
	 * 根据消息地址中的参数更新msgItem
	 * 
	 * @param msgItem
	 */
	private static void fillMessageItem(MessageItem msgItem) {
		String content = msgItem.getContent();
		// The type parameter is checked before the URL patterns, so a URL matching the image
		// pattern but carrying type=2 becomes a voice message.
		Map<String, String> query = parseQuery(msgItem.getContent());
		String type = query.get("type");
		if (type != null && type.equals("1")) { // 普通文件消息(图片文件)类型
			msgItem.setSubType(1);
			String mediaSize = query.get("mediaSize");
			String suffix = query.get("suffix");
			String width = query.get("width"); // 消息中是原始宽度
			String height = query.get("height");// 消息中是原始高度

			content = content.replaceAll("\\s", "");
			msgItem.setContent(content);

			ImageMsgPacker packer = new ImageMsgPacker(
					IMChannel.getApplication());
			// Packer defaults stay unless both width and height are all digits, in which case
			// getPreImageSize derives the preview size from them.
			Rect imageSize = packer.getOriImageSize();
			// 图片的原始宽高
			int oriWidth = imageSize.width();
			int oriHeight = imageSize.height();

			if ((width != null) && TextUtils.isDigitsOnly(width)
					&& (height != null) && TextUtils.isDigitsOnly(height)) {
				// 用原始宽高获取预览的宽高
				imageSize.set(0, 0, Integer.parseInt(width),
						Integer.parseInt(height));
				Rect rect = packer.getPreImageSize(imageSize);
				oriWidth = rect.width();
				oriHeight = rect.height();
			}
			msgItem.setHeight(oriHeight);
			msgItem.setWidth(oriWidth);

			if ((mediaSize != null) && TextUtils.isDigitsOnly(mediaSize)) {
				msgItem.setFileSize(Integer.parseInt(mediaSize));
			}

			if (suffix != null && suffix.equals("gif")) {
				msgItem.setSubType(4);
			}

			// The stored content keeps the download URL while the preview points at the thumbnail
			// path; size parameters are appended only if thumb_width is absent.
			content = content.replace("downloadPriFile", "getThumbnail");
			String thumb_width = query.get("thumb_width");

			if (thumb_width == null) {
				content = appendThumbSize(content, oriWidth, oriHeight);
			}

			msgItem.setImagePreviewUrl(content);
		} else if (type != null && type.equals("4")
				&& !TextUtils.isEmpty(content)
				&& content.matches(interfaceUrlPattern)) { // Gif类型
			msgItem.setSubType(4);
			String mediaSize = query.get("mediaSize");
			String width = query.get("width"); // 消息中是原始宽度
			String height = query.get("height");// 消息中是原始高度

			content = content.replaceAll("\\s", "");
			msgItem.setContent(content);

			ImageMsgPacker packer = new ImageMsgPacker(
					IMChannel.getApplication());
			Rect imageSize = packer.getOriImageSize();

			// 图片的原始宽高
			int oriWidth = imageSize.width();
			int oriHeight = imageSize.height();

			if ((width != null) && TextUtils.isDigitsOnly(width)
					&& (height != null) && TextUtils.isDigitsOnly(height)) {
				// Width and height are stored as given; only the preview URL uses the scaled size,
				// with thumbnail parameters always appended.
				oriWidth = Integer.parseInt(width);
				oriHeight = Integer.parseInt(height);
			}
			msgItem.setHeight(oriHeight);
			msgItem.setWidth(oriWidth);

			if ((mediaSize != null) && TextUtils.isDigitsOnly(mediaSize)) {
				msgItem.setFileSize(Integer.parseInt(mediaSize));
			}

			imageSize.set(0, 0, oriWidth, oriHeight);
			Rect rect = packer.getPreImageSize(imageSize);
			msgItem.setImagePreviewUrl(appendThumbSize(content, rect.width(),
					rect.height()));

		} else if (type != null && type.equals("2")) { // 声音消息
			msgItem.setSubType(2);
			String mediaSize = query.get("mediaSize");
			// A non-numeric mediaSize or duration is ignored and leaves the field unset.
			if (!TextUtils.isEmpty(mediaSize)) {
				try {
					msgItem.setFileSize(Integer.parseInt(mediaSize));
				} catch (NumberFormatException e) {

				}
			}

			content = content.replaceAll("\\s", "");
			msgItem.setContent(content);
			String duration = query.get("duration");
			if (!TextUtils.isEmpty(duration)) {
				try {
					msgItem.setPlayTime(Integer.parseInt(duration));
				} catch (NumberFormatException e) {

				}
			}
		} else if (!TextUtils.isEmpty(content)
				&& content.matches(imgUrlPattern)) {  // 图片地址,使用客户端的缺省宽高
			msgItem.setSubType(1);

			content = content.replaceAll("\\s", "");
			msgItem.setContent(content);

			ImageMsgPacker packer = new ImageMsgPacker(
					IMChannel.getApplication());
			// These URLs carry no size, so the packer's default original size is used for both the
			// item and the preview URL.
			Rect imageSize = packer.getOriImageSize();
			// 图片的原始宽高
			int oriWidth = imageSize.width();
			int oriHeight = imageSize.height();

			msgItem.setHeight(oriHeight);
			msgItem.setWidth(oriWidth);

			msgItem.setImagePreviewUrl(appendThumbSize(content, oriWidth,
					oriHeight));
		} else if (!TextUtils.isEmpty(content)
				&& content.matches(ftsProxyUrlPattern)) {
			String width = query.get("width");
			String height = query.get("height");
			// If either width or height is missing, both are read from thumb_width and
			// thumb_height instead.
			if(width== null || height==null)
			{
				width = query.get("thumb_width");
				height = query.get("thumb_height");
			}
			ImageMsgPacker packer = new ImageMsgPacker(
					IMChannel.getApplication());
			Rect imageSize = packer.getOriImageSize();
			int oriWidth = imageSize.width();
			int oriHeight = imageSize.height();

			try {
				if (width != null) {
					oriWidth = Integer.valueOf(width);
				}

				if (height != null) {
					oriHeight = Integer.valueOf(height);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			String suffix = query.get("suffix");
			// Case is ignored here, unlike the type=1 branch, which needs exactly "gif".
			if(!TextUtils.isEmpty(suffix) && suffix.equalsIgnoreCase("gif"))
			{
				msgItem.setSubType(4);
			}
			else
			{
				msgItem.setSubType(1);
			}

			content = content.replaceAll("\\s", "");
			msgItem.setContent(content);
			msgItem.setHeight(oriHeight);
			msgItem.setWidth(oriWidth);
			msgItem.setImagePreviewUrl(appendThumbSize(content, oriWidth,
					oriHeight));
		} else { //{"type":"3"}，或者没有type字段,都是文本消息
			// Plain text keeps its content unchanged, whitespace included.
			msgItem.setSubType(0);
			msgItem.setContent(content);
		}
	}

	/**
	 * 填充图片消息默认宽高和预览地址
	 * 
	 * @param item
	 */
	private static void fillDefaultImage(MessageItem item) {
		String content = item.getContent();
		// GIF needs both the host fragment and a trailing "gif"; otherwise the item stays an
		// image.
		if (content != null && content.contains("taobaocdn")
				&& content.endsWith("gif")) {
			item.setSubType(4);
		}
		if (item.getSubType() == 4) {
			ImageMsgPacker packer = new ImageMsgPacker(
					IMChannel.getApplication());
			int width = packer.getDefaultGifWidth();
			int height = packer.getDefaultGifHeight();
			// The size becomes a file-name suffix, e.g. ".../a.gif" with 200 by 150 becomes
			// ".../a.gif_200x150.jpg".
			content += "_" + width + "x" + height + ".jpg";
			item.setImagePreviewUrl(content);
			item.setHeight(height);
			item.setWidth(width);
		} else {
			ImageMsgPacker packer = new ImageMsgPacker(
					IMChannel.getApplication());
			int width = packer.getDefaultWidth();
			int height = packer.getDefaultHeight();
			content += "_" + width + "x" + height + ".jpg";
			item.setImagePreviewUrl(content);
			item.setHeight(height);
			item.setWidth(width);
		}
	}

	/**
	 * 云接口消息{"data":[{"uuid":3619900,"sub":-1,"status":1,
	 * "msg":[["T","up"]],"nextPm":"10A2941D","sendtime":0},
	 * {"uuid":3619943,"sub":-1,"status":1,"msg":[["T","tv"]],
	 * "nextPm":"10A29425","sendtime":0}] ,"time":"",
	 * "uid":"<uid>","count":2}
	 * 
	 * @param messageObj
	 * @param selfId
	 * @param uid
	 * @return
	 */
	static List<MessageContent> parseMsgList(JSONObject messageObj,
			String selfId, String uid) {
		List<MessageContent> list = new ArrayList<MessageContent>();
		if (messageObj == null) {
			return list;
		}

		try {
			// The container's "fromid" or "uid" overrides the uid argument, with "uid" taking
			// precedence.
			if (messageObj.has("fromid")) {
				uid = messageObj.getString("fromid");
			}

			if (messageObj.has("uid")) {
				uid = messageObj.getString("uid");
			}
			JSONArray array = messageObj.getJSONArray("data");
			for (int j = 0; j < array.length(); j++) {
				JSONObject messageRoot = array.getJSONObject(j);
				// An empty uid skips every entry, so the result is an empty list.
				if (TextUtils.isEmpty(uid)) {
					continue;
				}

				if (AccountUtils.isCnTaobaoUserId(uid)) {
					uid = AccountUtils.tbIdToHupanId(uid);
				}

				// selfId is converted like uid so that parseMessageItems compares the two in the
				// same form.
				if (AccountUtils.isCnTaobaoUserId(selfId)) {
					selfId = AccountUtils.tbIdToHupanId(selfId);
				}

				List<MessageContent> items = parseMessageItems(messageRoot,
						selfId, uid);
				list.addAll(items);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static void initDomainCache(String img_2_urlPattern,
			String img_3_urlPattern, String img_4_urlPattern) {
		// Null or empty arguments keep the current pattern, so callers may replace just some of
		// them.
		if (!TextUtils.isEmpty(img_2_urlPattern)) {
			imgUrlPattern = img_2_urlPattern;

		}

		if (!TextUtils.isEmpty(img_3_urlPattern)) {
			ftsProxyUrlPattern = img_3_urlPattern;
		}

		if (!TextUtils.isEmpty(img_4_urlPattern)) {
			interfaceUrlPattern = img_4_urlPattern;
		}
	}

}
