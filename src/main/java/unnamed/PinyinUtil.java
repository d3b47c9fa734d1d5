/*
 * Name helpers: a first-letter lookup that maps a character's two-byte code into ranges, a sort
 * that orders provinces by the fixed divisionNames list, and an abbreviation lookup that reads
 * abbreviations at the same index as divisionNames.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PinyinUtil {
	private static int[] boundaries = new int[] {};
	/**
	 * initials[i] is the result for the range that starts at boundaries[i].
	 */
	private static String[] initials = new String[] { "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"" };
	static List<String> divisionNames = Arrays.asList(new String[] { "",
			"", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "" });
	private static String[] abbreviations = new String[] { "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "" };

	/**
	 * 汉字转为ASCII码
	 * 
	 * @param chinese
	 * @return
	 */
	public static String getFirstLetter(String chinese) {
		String pinYinStr = "";
		if ((chinese == null) || (chinese.trim().length() == 0)) {
			return pinYinStr;
		}
		pinYinStr = convertCharset(chinese, "", "ISO8859-1");
		if (pinYinStr.length() > 1) {
			// The first two chars are bytes after the charset round trip. Each has 160 subtracted,
			// and they combine as high*100 + low: bytes 176 and 161 give 16*100 + 1 = 1601.
			int ascii = (pinYinStr.charAt(0) - 160) * 100
					+ (pinYinStr.charAt(1) - 160);
			// Codes up to 1600 or from 5590 are mapped back through the reverse conversion, and
			// only the first character is returned.
			if ((ascii <= 1600) || (ascii >= 5590)) {
				char pinyinChar = convertCharset(pinYinStr, "ISO8859-1", "")
						.charAt(0);
				pinYinStr = pinyinChar + "";
			} else {
				// Inside the range, scans for the i where boundaries[i] <= code < boundaries[i+1];
				// if none matches, the converted string is returned.
				for (int i = 0; i < 23; i++)
					if ((ascii >= boundaries[i]) && (ascii < boundaries[(i + 1)]))
						return initials[i];
			}
		}
		return pinYinStr;
	}

	/**
	 * 编码转换
	 * 
	 * @param source
	 * @param srcCharset
	 * @param destCharset
	 * @return
	 */
	private static String convertCharset(String source, String srcCharset,
			String destCharset) {
		String pinYinStr = source;
		try {
			pinYinStr = new String(source.getBytes(srcCharset), destCharset);
		} catch (UnsupportedEncodingException e) {
			System.out.println("" + e.getMessage());
		}
		return pinYinStr;
	}

	/**
	 * 对List排序
	 * 
	 * @param depList
	 */
	public static void sort(List<Province> depList) {
		Collections.sort(depList, new DivisionNameComparator());
	}

	/**
	 * 获取全拼的缩写
	 * 
	 * @param string
	 * @return
	 */
	public static String getAbbreviation(String string) {
		// Returns null for names not in divisionNames.
		int index = divisionNames.indexOf(string);
		if (index != -1) {
			return abbreviations[index];
		}
		return null;
	}
}
