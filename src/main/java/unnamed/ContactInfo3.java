/*
 * Minimal contact view that conversations return: avatar, type, show name, lid, and the pinyin
 * spellings and first-character data used for search and sorting.
 */
package unnamed;

public interface ContactInfo3{
	public abstract String getAvatarPath();

	public abstract int getType();

	public abstract String getShowName();

	public abstract String[] getPinyins();

	public abstract String[] getShortPinyins();

	public abstract String getLid();

	public abstract String getFirstChar();

	public abstract boolean isFirstCharEnglish();
}
