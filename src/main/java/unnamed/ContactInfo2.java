/*
 * Plain holder for one contact entry: an id, a display name, one phone number and a single sort
 * letter used for grouping, each with a matching getter and setter.
 */
package unnamed;

public class ContactInfo2 {
	private String id;
	private String name;
	private String number;
	private String sortLetters; // 显示数据拼音的首字母

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(final String number) {
		this.number = number;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(final String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
