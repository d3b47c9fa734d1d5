/*
 * Reads a response's status, redirect target, body length and gzip flag from a header map, and
 * inflates a gzip body. Every lookup goes through getHeader, which ignores key case and uses only
 * the first value of a header's list. The parse methods return -1 or null, not an exception, when
 * a header is missing or malformed.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * 解析spdy响应头（键为小写，状态在":status"里，如"200 OK"）和gzip响应体
 */
public class ResponseParser {

    /**
     * A linear scan with a case-insensitive key match; a null map and a null or empty value list
     * both give null.
     */
    private static String getHeader(Map<String, List<String>> headers, String name) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    /**
     * 没有或无法解析时返回-1
     */
    public static int parseStatusCode(Map<String, List<String>> headers) {
        String status = getHeader(headers, ":status");
        if (status == null) {
            return -1;
        }
        status = status.trim();
        int end = status.indexOf(' ');
        try {
            // For "200 OK" the text before the first space, 200, is parsed; a status with no space
            // is parsed whole.
            return Integer.parseInt(end > 0 ? status.substring(0, end) : status);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 3xx（304除外）且请求允许跳转时返回跳转地址，否则返回null
     */
    public static URL tryGetRedirectLocation(RequestConfig request, int code, Map<String, List<String>> headers) {
        if (code < 300 || code >= 400 || code == 304 || !request.getFollowRedirects()) {
            return null;
        }
        String location = getHeader(headers, "location");
        if (location == null) {
            return null;
        }
        try {
            if (location.startsWith("http")) {
                return new URL(location);
            } else if (location.startsWith("//")) {
                return new URL(request.getOrigUrl().getProtocol() + ":" + location);
            }
            return new URL(request.getOrigUrl(), location);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 没有content-length时返回-1
     */
    public static int parseBodyLength(Map<String, List<String>> headers) {
        String length = getHeader(headers, "content-length");
        try {
            return length == null ? -1 : Integer.parseInt(length.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static boolean parseContentEncoding(Map<String, List<String>> headers) {
        String encoding = getHeader(headers, "content-encoding");
        // Any value containing gzip matches, such as "x-gzip".
        return encoding != null && encoding.toLowerCase().contains("gzip");
    }

    public static byte[] unGZip(byte[] data) throws IOException {
        if (data == null || data.length == 0) {
            return data;
        }
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        // Twice the input size is only a starting capacity that grows as needed; null or empty
        // input is returned unchanged above.
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
        byte[] buf = new byte[4096];
        int count;
        try {
            while ((count = in.read(buf)) != -1) {
                out.write(buf, 0, count);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
