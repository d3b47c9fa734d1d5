/*
 * Orders provinces by the index of their name in PinyinUtil.divisionNames; unlisted names get -1
 * and sort first.
 */
package unnamed;

import java.util.Comparator;

final class DivisionNameComparator implements Comparator<Province> {
	public int compare(Province d1, Province d2) {
		return PinyinUtil.divisionNames.indexOf(d1.getDivisionName())
				- PinyinUtil.divisionNames.indexOf(d2.getDivisionName());
	}
}
