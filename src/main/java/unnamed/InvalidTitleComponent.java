/*
 * Holds the invalid-goods section header: a title, a count and a flag. CartViewBuilder fills it,
 * and CartAdapter shows it as type 4.
 */
package unnamed;

public class InvalidTitleComponent extends CartComponent {
	private String title;
	private boolean hasInvalid = false;
	private int num = 0;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean getHasInvalid()
	{
		return hasInvalid;
	}

	public void setHasInvalid(Boolean hasInvalid)
	{
		this.hasInvalid = hasInvalid;
	}

	public int getNum()
	{
		return num;
	}

	public void setNum(int num)
	{
		this.num = num;
	}
}
