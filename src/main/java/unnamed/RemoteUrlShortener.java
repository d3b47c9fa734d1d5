/*
 * Thin HTTP client for a remote short-link service. Each public call returns null or empty input
 * unchanged and URL-encodes the input as UTF-8 into one query parameter. It then opens a
 * connection with openConnection2 and reads the whole body with readResponse. The two Ori calls
 * use fixed endpoints, and the other two build their base URL in a helper. Any IOException is
 * logged and yields null, so callers get either the raw response text or null and parse it
 * themselves.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class RemoteUrlShortener {

	// 调用服务端原始接口 获取短链
	public static String encodeByOriRemoteServer(String src){
		if(src == null || src == ""){
			return src;
		}
		HttpURLConnection httpConnection = null;
		String encodeResult = null;
		try {
			// URLEncoder's UnsupportedEncodingException is an IOException, so it lands in this
			// catch too; no network traffic happens until readResponse calls connect.
			httpConnection = openConnection2("http://tb.cn/shorturl/ajax/transform.htm?url="+URLEncoder.encode(src,"utf-8"));
		} catch (IOException ioe) {
			Log.e("http-action:", "init encode httpConnection error,detail:", ioe);
			ioe.printStackTrace();
		}
		// If opening failed, the method returns null instead of trying to read.
		if(httpConnection != null){
			try {
				encodeResult = readResponse(httpConnection,src);
			} catch (IOException ioe) {
				Log.e("http-action:", "encode httpConnection invoke error,detail:", ioe);
				ioe.printStackTrace();
			}
		}
		return encodeResult;
	}
	
	// 调用服务端原始接口 解析短链
		public static String decodeByOriRemoteServer(String src){
			if(src == null || src == ""){
				return src;
			}
			HttpURLConnection httpConnection = null;
			String decodeResult = null;
			try {
				// This endpoint takes the short link in a parameter named shorturl, not url.
				httpConnection = openConnection2("http://tb.cn/shorturl/ajax/querySourceUrl.htm?shorturl="+URLEncoder.encode(src,"utf-8"));
			} catch (IOException ioe) {
				Log.e("http-action:", "init decode httpConnection error,detail:", ioe);
				ioe.printStackTrace();
			}
			if(httpConnection != null){
				try {
					decodeResult = readResponse(httpConnection,src);
				} catch (IOException ioe) {
					Log.e("http-action:", "decode httpConnection invoke error,detail:", ioe);
					ioe.printStackTrace();
				}
			}
			return decodeResult;
		}

	// 调用服务端接口，正常短链地址获取短链
	public static String encodeByRemoteServer(String src) {
		if(src == null || src == ""){
			return src;
		}
		// The base URL, with an explicit port, is rebuilt on every call; the input is appended as
		// the url parameter.
		String url = getImplicitEncodeUrl();
		HttpURLConnection httpConnection = null;
		String encodeResult = null;
		try {
			httpConnection = openConnection2(url+"?url="+URLEncoder.encode(src,"utf-8"));
		} catch (IOException ioe) {
			Log.e("http-action:", "init encode httpConnection error,detail:", ioe);
			ioe.printStackTrace();
		}
		if(httpConnection != null){
			try {
				encodeResult = readResponse(httpConnection,src);
			} catch (IOException ioe) {
				Log.e("http-action:", "encode httpConnection invoke error,detail:", ioe);
				ioe.printStackTrace();
			}
		}
		return encodeResult;
	}

	// 调用服务端接口，短链地址解析源串
	public static String decodeByRemoteServer(String src) {
		if(src == null || src == ""){
			return src;
		}
		String url = getImplicitDecodeUrl();
		HttpURLConnection httpConnection = null;
		String decodeResult = null;
		try {
			httpConnection = openConnection2(url+"?url="+URLEncoder.encode(src,"utf-8"));
		} catch (IOException ioe) {
			Log.e("http-action:", "init decode httpConnection error,detail:", ioe);
			ioe.printStackTrace();
		}
		if(httpConnection != null){
			try {
				decodeResult = readResponse(httpConnection,src);
			} catch (IOException ioe) {
				Log.e("http-action:", "decode httpConnection invoke error,detail:", ioe);
				ioe.printStackTrace();
			}
		}
		return decodeResult;
	}

	// 隐式短链地址
	private static String getImplicitEncodeUrl() {
		final StringBuffer sb = new StringBuffer();
		sb.append("http").append("://")
			 .append("tb.cn")
			 .append(":").append("80")
			 .append("/shorturl/ajax/transformImplicit.htm");
		return sb.toString();
	}

	// 隐式短链解压
	private static String getImplicitDecodeUrl() {
		final StringBuffer sb = new StringBuffer();
		sb.append("http").append("://")
			 .append("tb.cn")
			 .append(":").append("80")
			 .append("/shorturl/querySourceUrlImplicit.htm");
		return sb.toString();
	}

	/**
	 * No request method is set, so HttpURLConnection sends GET; redirects are followed, though
	 * HttpURLConnection never follows one that switches protocol.
	 */
	private static HttpURLConnection openConnection2(String url) throws IOException {
		final URL urlC = new URL(url);
		final HttpURLConnection retConn = (HttpURLConnection) urlC
				.openConnection();
		retConn.setDoInput(true);
		retConn.setUseCaches(false);
		retConn.setInstanceFollowRedirects(true);
		retConn.setRequestProperty("Content-Type",
				"application/x-java-serialized-object");
		return retConn;
	}

	private static String readResponse(HttpURLConnection urlConnection, String srcMobileUrl) throws IOException {
		// For an HTTP error status getInputStream throws IOException, which the public caller logs
		// before returning null.
		urlConnection.connect();
		// The body is always decoded as GBK, whatever charset the response declares.
		final BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(),"GBK"));
		String line = null;
		final StringBuffer buffer = new StringBuffer();
		// readLine drops line breaks, so a two-line body "a" and "b" comes back as "ab"; each line
		// is also printed to standard output.
		while ((line = in.readLine()) != null) {
			System.out.println(line);
			buffer.append(line);
		}
		in.close();
		urlConnection.disconnect();
		return buffer.toString();
	}
	
}
