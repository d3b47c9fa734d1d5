package unnamed;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 搜索联想词结果
 */
public class SuggestData implements IMTOPDataObject {
	private List<KeywordCount> result;

	public List<KeywordCount> getResult() {
		return result;
	}

	public void setResult(List<KeywordCount> result) {
		this.result = result;
	}
}
