/*
 * Sorts keys by the integer after their first character, so "p2" comes before "p10".
 */
package unnamed;

import java.util.Comparator;

/**
 * 按广告位序号排序（p1, p2, ... p10）
 */
public class BoothKeyComparator implements Comparator<String> {

	@Override
	public int compare(String lhs, String rhs) {
		return Integer.parseInt(lhs.substring(1)) - Integer.parseInt(rhs.substring(1));
	}
}
