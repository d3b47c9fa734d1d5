/*
 * One-method contract that sends raw request bytes to a URL and returns whatever object the
 * implementation builds, with failures raised as IOException.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;

/**
 * 取得请求的返回数据
 */
public interface DataFetcher {

	Object fetchResponseData(byte[] requestData, String contentType, String url, List<Header> headers, int timeout) throws IOException;
}
