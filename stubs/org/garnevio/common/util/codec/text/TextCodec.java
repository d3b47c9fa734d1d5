// Stand-in for an outside codec library (not served): the work is handed to the JDK.
package org.garnevio.common.util.codec.text;

import org.garnevio.ext.codec.binary.util.Base64Coder;

/**
 * 字节与Base64文本互转，decode见Base64Coder
 */
public class TextCodec extends Base64Coder {

	public static String encode(byte[] data) {
		return encodeToString(data);
	}
}
