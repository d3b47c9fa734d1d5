/*
 * Orders contacts: a contact whose first character is English comes before one whose first
 * character is not, then first characters are compared with the default-locale collator, and ties
 * are broken by collating show names.
 */
package unnamed;

import java.text.Collator;

public abstract class BaseContact implements Contact {

	protected static final Collator collator = Collator.getInstance();

	@Override
	public int compareTo(Contact other) {
		int result = -1;
		if (other != null) {
			boolean firstEnglish = isFirstCharEnglish();
			boolean otherFirstEnglish = other.isFirstCharEnglish();
			// contacts starting with an English letter come first
			if (!firstEnglish) {
				if (otherFirstEnglish)
					return 1;
			} else if (!otherFirstEnglish) {
				return result;
			}
			int compare = collator.compare(getFirstChar(), other.getFirstChar());
			if (compare == 0) {
				// Null show names: two nulls tie, a null name sorts after a non-null one, and a
				// null name on the other side leaves the result at -1.
				if (getShowName() == null) {
					result = other.getShowName() == null ? 0 : 1;
				} else if (other.getShowName() != null) {
					result = collator.compare(getShowName(), other.getShowName());
				}
			} else {
				result = compare;
			}
		}
		return result;
	}
}
