/*
 * A cart component that carries a single title string, read and written through getmTitleString
 * and setmTitleString.
 */
package unnamed;

public class TitleComponent extends CartComponent {

	private String titleString;

	public String getmTitleString() {
		return titleString;
	}

	public void setmTitleString(String mTitleString) {
		this.titleString = mTitleString;
	}

}
