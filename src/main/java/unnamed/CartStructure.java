/*
 * Holds four lists of CartComponent, for header, body, footer and activity, each starting empty.
 * The getters return the live list, so a caller that adds to a returned list changes this
 * structure directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CartStructure {

	private List<CartComponent> header = new ArrayList<CartComponent>();

	private List<CartComponent> body = new ArrayList<CartComponent>();

	private List<CartComponent> footer = new ArrayList<CartComponent>();

	private List<CartComponent> activity = new ArrayList<CartComponent>();

	public List<CartComponent> getHeader() {
		return header;
	}

	/**
	 * The setters store the given reference without copying it and accept null, after which the
	 * matching getter returns null.
	 */
	public void setHeader(List<CartComponent> header) {
		this.header = header;
	}

	public List<CartComponent> getBody() {
		return body;
	}

	public void setBody(List<CartComponent> body) {
		this.body = body;
	}

	public List<CartComponent> getFooter() {
		return footer;
	}

	public void setFooter(List<CartComponent> footer) {
		this.footer = footer;
	}

	public List<CartComponent> getActivity() {
		return activity;
	}

	public void setActivity(List<CartComponent> activity) {
		this.activity = activity;
	}
}
