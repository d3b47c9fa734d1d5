/*
 * Orders byte arrays by ascending length, so shorter arrays come first.
 */
package unnamed;

import java.util.Comparator;

final class ByteArrayLengthComparator implements Comparator<byte[]>{
	public int compare(byte[] obj1, byte[] obj2) {
	    return obj1.length-obj2.length;
	}
}
