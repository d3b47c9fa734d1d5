/*
 * Plain bean for the hint bar, filled through its setters; words stays null until setWords is
 * called.
 */
package unnamed;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 搜索结果页的提示条：标题、图片标记和需要高亮的词
 */
public class SearchHint implements IMTOPDataObject {
	private String title;
	private String img;
	private List<SearchHintWord> words;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public List<SearchHintWord> getWords() {
		return words;
	}

	public void setWords(List<SearchHintWord> words) {
		this.words = words;
	}
}
