/*
 * Orders contacts by their sort letters, with "@" before every other letter, "#" after every other
 * letter, and the rest in plain string order.
 */
package unnamed;

import java.util.Comparator;

public class ContactSortComparator implements Comparator<ContactInfo2> {
	@Override
	public int compare(ContactInfo2 o1, ContactInfo2 o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			// For example "A" against "#" gives -1 from the check above, "#" against "B" gives 1,
			// and "B" against "A" reaches this line and gives a positive result.
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
