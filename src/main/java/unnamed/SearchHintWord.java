/*
 * Plain bean for one highlighted word: its text, its type, an optional color and nested click
 * parameters.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 提示条中需要高亮的词，type为color时按color着色
 */
public class SearchHintWord implements IMTOPDataObject {
	private String word;
	private String type;
	private String color;
	/**
	 * Stays null until setParams runs, so callers check it before reading auction_tag.
	 */
	private Params params;

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	/**
	 * 点击提示词时带上的搜索参数
	 */
	public static class Params {
		/**
		 * The name keeps its underscore, and the accessors follow it as getAuction_tag and
		 * setAuction_tag.
		 */
		private String auction_tag;

		public String getAuction_tag() {
			return auction_tag;
		}

		public void setAuction_tag(String auction_tag) {
			this.auction_tag = auction_tag;
		}
	}
}
