/*
 * Orders group definitions by name. A missing definition or a missing name sorts last. A first
 * character that ChatUtils.isSpecialOnly accepts sorts ahead of one it rejects. Otherwise the
 * locale collator decides.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

final class ContactGroupNameComparator implements Comparator<ContactGroupInfo> {
	private final Collator collator;
	
	public ContactGroupNameComparator() {
		collator = ContactGroupComparators.getCollator();
	}
	
	

	@Override
	public int compare(ContactGroupInfo lhs, ContactGroupInfo rhs) {
		int result = 1;
		
		if (lhs == null || lhs.getName() == null) {
			if (rhs == null || rhs.getName() == null) {
				result = 0;
			} else {
				
				result = 1;
			}
		} else if (rhs == null || rhs.getName() == null){
			result = -1;
		} else {
			char lhsFirstChar = lhs.getName().charAt(0);
			char rhsFirstChar = rhs.getName().charAt(0);
			boolean isLhsSpec = ChatUtils.isSpecialOnly(lhsFirstChar);
			boolean isRhsSpec = ChatUtils.isSpecialOnly(rhsFirstChar);
			// Example: if lhs starts with an ordinary character and rhs with a special one, the
			// result is 1, so rhs is placed first.
			if(!isLhsSpec && isRhsSpec){
				return 1;
			}
			if (isLhsSpec && !isRhsSpec) {
				return -1;
			}
			
			result = collator.compare(lhs.getName(), rhs.getName());
		}
		
		return result;
	}

}
