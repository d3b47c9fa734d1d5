/*
 * Wraps the CateTagData payload in the data field of a category or tag response.
 */
package unnamed;

public class CateTagResponseData {
	private CateTagData data;

	public CateTagData getData() {
		return data;
	}

	public void setData(CateTagData data) {
		this.data = data;
	}
}
