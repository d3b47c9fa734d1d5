/*
 * Holds the AreaData list that a category or tag response carries as its result.
 */
package unnamed;

import java.util.List;

public class CateTagData {
	private List<AreaData> result;

	public List<AreaData> getResult() {
		return result;
	}

	public void setResult(List<AreaData> result) {
		this.result = result;
	}
}
