package unnamed;

import java.util.List;

/**
 * Holds the category or tag result list. It stays null until setResult is called.
 */
public class CateTagData {
	private List<CateTagItem> result;

	public List<CateTagItem> getResult() {
		return result;
	}

	public void setResult(List<CateTagItem> result) {
		this.result = result;
	}
}
