/*
 * Builds cache URLs for an item's static and dynamic detail data. It picks the daily or the
 * production host and passes the item id as URL-encoded JSON in the data parameter.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ItemDetailUrlBuilder {

	private String itemNumId;

	private ItemDetailUrlBuilder() {
	}

	public ItemDetailUrlBuilder(String itemNumId) {
		super();
		this.itemNumId = itemNumId;
	}

	public String getStaticUrl(boolean isDaily) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (isDaily) {
			sb.append("http://10.125.16.172/cache/mtop.wdetail.getItemDetailStatic/4.1/?data=");
		} else {
			sb.append("http://ms.m.shop.example/cache/mtop.wdetail.getItemDetailStatic/4.1/?data=");
		}
		// Example: itemNumId 123 gives {"item_num_id":"123"}, which encodes to
		// %7B%22item_num_id%22%3A%22123%22%7D; a null id becomes the text null inside the JSON.
		String data = "{\"item_num_id\":\"" + this.itemNumId + "\"}";
		sb.append(URLEncoder.encode(data, "utf-8"));
		return sb.toString();
	}

	public String getDynamicUrl(boolean isDaily) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (isDaily) {
			sb.append("http://10.125.16.172/cache/mtop.wdetail.getItemDetailDyn/4.1/?data=");
		} else {
			sb.append("http://ms.m.shop.example/cache/mtop.wdetail.getItemDetailDyn/4.1/?data=");
		}
		String data = "{\"item_num_id\":\"" + this.itemNumId + "\"}";
		sb.append(URLEncoder.encode(data, "utf-8"));
		return sb.toString();
	}


}
