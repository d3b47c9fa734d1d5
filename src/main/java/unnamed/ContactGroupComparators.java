/*
 * Holds the shared name comparator for group definitions and the collator it relies on.
 * getCollator asks for a Collator for Locale.CHINA and falls back to the default-locale Collator
 * if that lookup throws.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ContactGroupComparators {
	public static final Comparator<ContactGroupInfo> NAME_COMPARATOR = new ContactGroupNameComparator();
	
	
	public static Collator getCollator() {
		Collator collator;
		try {
			collator = Collator.getInstance(Locale.CHINA);
		} catch (Exception e) {
			collator = Collator.getInstance();
		}
		return collator;
	}
}
