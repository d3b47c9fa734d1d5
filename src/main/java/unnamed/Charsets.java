/*
 * Holds the platform default charset, captured once when the class loads.
 */
package unnamed;

import java.nio.charset.Charset;

/**
 * 常用的字符编码类型(为了做兼容)
 *
 */

public final class Charsets {

    public static final Charset defaultCharset = Charset.defaultCharset();

}
