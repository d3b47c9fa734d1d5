/*
 * Performs one blocking HTTP request and returns the whole response body. Type 2 sends params as a
 * multipart POST built by writePart; any other type appends params to the URL as an encoded query
 * and sends a GET. It waits up to 10 s to connect and 30 s to read, and an I/O error or a status
 * other than 200 yields null.
 */
package com.taobao.statistic.module.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 统计的HTTP请求
 */
public class RequestClient {
	private static final String BOUNDARY = "----UTRequestBoundary";

	/**
	 * @param type 2为multipart POST（上传日志），其它为GET，参数拼在url后
	 * @return 应答内容，失败或非200时为null
	 */
	public static byte[] request(int type, String url, Map<String, Object> params) {
		HttpURLConnection conn = null;
		try {
			if (type != 2 && params != null && !params.isEmpty()) {
				// Joins with & when the url already has a query, otherwise with ?.
				StringBuilder query = new StringBuilder(url).append(url.contains("?") ? "&" : "?");
				for (Map.Entry<String, Object> param : params.entrySet()) {
					query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8")).append('&');
				}
				// Drops the trailing &, so url a?x=1 with params {k: v} becomes a?x=1&k=v.
				url = query.substring(0, query.length() - 1);
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			if (type == 2) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				OutputStream out = conn.getOutputStream();
				if (params != null) {
					for (Map.Entry<String, Object> param : params.entrySet()) {
						writePart(out, param.getKey(), param.getValue());
					}
				}
				// The closing boundary is written after the last part, even when params is null,
				// so the body is always a complete multipart message.
				out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Stops when read returns -1 or 0, buffering the whole body in memory.
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (conn != null) {
				// Runs on every path, including the early null returns.
				conn.disconnect();
			}
		}
	}

	/**
	 * byte[]作为文件部分，其它值作为文本部分
	 */
	private static void writePart(OutputStream out, String name, Object value) throws IOException {
		// Each part is the boundary line, headers, a blank line, the value and CRLF; a byte[]
		// value also gets filename equal to the field name, so name log gives filename="log".
		StringBuilder head = new StringBuilder("--").append(BOUNDARY).append("\r\n")
				.append("Content-Disposition: form-data; name=\"").append(name).append('"');
		if (value instanceof byte[]) {
			head.append("; filename=\"").append(name).append("\"\r\nContent-Type: application/octet-stream");
		}
		out.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
		out.write(value instanceof byte[] ? (byte[]) value : String.valueOf(value).getBytes(StandardCharsets.UTF_8));
		out.write("\r\n".getBytes(StandardCharsets.UTF_8));
	}
}
