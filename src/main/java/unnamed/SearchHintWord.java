package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 提示条中需要高亮的词，type为color时按color着色
 */
public class SearchHintWord implements IMTOPDataObject {
	private String word;
	private String type;
	private String color;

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
}
