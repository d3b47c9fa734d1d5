/*
 * Sends HTTP POST requests through a shared AndroidHttpClient and hands back the response body as
 * a stream or a string. Every public request method ends in requestDoPost, even the plain
 * getUrlInputStream(url), so no GET is ever issued. requestDoPost percent-encodes the URL with
 * urlEncode, copies the header map onto the request and sends the parameter map as a UTF-8 form
 * body. It returns the entity stream only for status 200. readInputStream2String drains such a
 * stream into one string and closes it.
 */
package com.cyrarex.kakalib.util;

import android.net.http.AndroidHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class HttpPostUtils {

    // 获取网络数据
    public static int CONNECTION_TIMEOUT = 10 * 1000;
    public static int TIMEOUT_SOCKET = 15 * 1000;

    public static String getUrlContent(String request_url, HashMap<String, String> nameValuePairs, HashMap<String, String> header) throws IOException {
        // An error status throws before any reading starts. On success readInputStream2String
        // closes the stream, which releases the connection.
        return readInputStream2String(getUrlInputStream(request_url, nameValuePairs, header));
    }

    public static InputStream getUrlInputStream(String request_url) throws IOException {
        // Still a POST, sent with no body and no extra headers.
        return getUrlInputStream(request_url, null, null);
    }
    
    public static InputStream getUrlInputStreamWithHeaders(String request_url, HashMap<String, String> header) throws IOException {
        return requestDoPost(request_url, null, header);
    }

    public static InputStream getUrlInputStream(String request_url, HashMap<String, String> nameValuePairs, HashMap<String, String> header) throws IOException {
        return requestDoPost(request_url, nameValuePairs, header);
    }

    /**
     * 对URL进行可是字符encode，encode成utf-8格式
     */
    public static String urlEncode(String url) {
        // When urlEncodeAnd2URL cannot parse the input it returns null, and the caller gets the
        // input string back unchanged.
        String result = url;
        URL temp = urlEncodeAnd2URL(url);
        if (temp != null) {
            result = temp.toString();
        }

        return result;
    }

    public static URL urlEncodeAnd2URL(String url) {
        URL encorded_url = null;
        URL url_original = null;
        try {
            url_original = new URL(url);
        } catch (MalformedURLException e) {
            // Null is the signal that the string is not a URL at all, as opposed to one that
            // merely cannot be encoded.
            return null;
        }

        try {
            URI uri_temp = new URI(url_original.getProtocol(), url_original.getUserInfo(), url_original.getHost(),
                    url_original.getPort(), url_original.getPath(), url_original.getQuery(), url_original.getRef());
            // The multi-argument URI constructor quotes illegal characters and always quotes '%',
            // so text that was already encoded gets encoded twice; the replace undoes that.
            // Example: path "a%20b c" becomes "a%2520b%20c", and the replace turns it into
            // "a%20b%20c".
            encorded_url = new URL(uri_temp.toString().replaceAll("%25([0-9A-Fa-f]{2})", "%$1"));
        } catch (URISyntaxException e) {
            // 无法encode时使用原始的URL
            encorded_url = url_original;
        } catch (MalformedURLException e) {
            // Both fallbacks keep the parsed but unencoded URL, so callers still get a usable
            // value.
            encorded_url = url_original;
        }

        return encorded_url;
    }

    private static InputStream requestDoPost(String request_url, HashMap<String, String> nameValuePairs,
            HashMap<String, String> header) throws IOException {
        InputStream result = null;

        // The client is shared and is not closed here.
        AndroidHttpClient httpclient = SharedHttpClient.getSingleHttpClient();

        // HttpPost(String) parses its argument with URI.create, which rejects raw spaces and
        // similar characters, so encoding has to happen first.
        request_url = urlEncode(request_url);

        HttpPost httppost = new HttpPost(request_url);
        // add header
        if (header != null && !header.isEmpty()) {
            Iterator<Entry<String, String>> iter = header.entrySet().iterator();
            String key = null;
            String value = null;
            while (iter.hasNext()) {
                Entry<String, String> entry = iter.next();
                key = entry.getKey();
                value = entry.getValue();
                // setHeader replaces any earlier header of the same name, and HashMap iteration
                // order is unspecified.
                httppost.setHeader(key, value);
            }
        }
        // set params
        if (nameValuePairs != null && !nameValuePairs.isEmpty()) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            Iterator<Entry<String, String>> iter = nameValuePairs.entrySet().iterator();
            String key = null;
            String value = null;
            while (iter.hasNext()) {
                Entry<String, String> entry = iter.next();
                key = entry.getKey();
                value = entry.getValue();
                params.add(new BasicNameValuePair(key, value));
            }

            if (!params.isEmpty()) {
                // The body is sent as application/x-www-form-urlencoded in UTF-8, so a value such
                // as "a b" goes out as "a+b".
                httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            }
        }

        HttpResponse response = httpclient.execute(httppost);

        int status = response.getStatusLine().getStatusCode();
        // Only 200 counts as success. For example, 201 or 204 also end in an exception.
        if (status == HttpURLConnection.HTTP_OK) {
            // The caller owns this stream and must read and close it so the shared client can
            // reuse the connection.
            result = response.getEntity().getContent();
        } else {
            // Aborting releases the connection, because nobody will consume this response body.
            httppost.abort();
            throw new HttpResponseException(status, "respose:" + status);
        }

        return result;
    }

	/**
	 * A null stream gives null. Decoding uses the platform default charset. readLine strips line
	 * endings, so "a\nb" comes back as "ab".
	 */
	public static String readInputStream2String(InputStream inputStream) {

		if (inputStream == null)
			return null;

		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream));
		StringBuilder sb = new StringBuilder();
		String line = "";

		try {

			// An IOException partway through ends the loop, and whatever text was read so far is
			// still returned.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}

		} catch (IOException e) {
		}

		try {
			reader.close();
		} catch (IOException e) {
		}

		try {
			inputStream.close();
		} catch (IOException e) {
		}

		return sb.toString();
	}
}
