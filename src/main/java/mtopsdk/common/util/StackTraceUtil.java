/*
 * Formats an exception as text: the prefix on its own line, then the full stack trace printed into
 * a string buffer.
 */
package mtopsdk.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtil {

    /**
     * 前缀加上异常的完整堆栈
     */
    public static String getCustomStackTrace(Throwable e, String prefix) {
        StringWriter writer = new StringWriter();
        writer.append(prefix).append('\n');
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
