// Stand-in for an outside codec library (not served): the work is handed to the JDK.
package org.garnevio.lib.codec.binary.encoding;

import org.garnevio.ext.codec.binary.util.Base64Coder;

/**
 * 二进制的Base64编码，见Base64Coder
 */
public class BinaryEncoder extends Base64Coder {
}
