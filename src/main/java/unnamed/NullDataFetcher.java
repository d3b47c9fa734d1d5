/*
 * Returns null for every request, standing in wherever a DataFetcher that fetches nothing is
 * needed.
 */
package unnamed;

import java.util.List;

import org.apache.http.Header;

/**
 *	空Fetcher，和空对象一样。
 */
public class NullDataFetcher implements DataFetcher {

	@Override
	public Object fetchResponseData(byte[] requestData, String contentType,
			String url, List<Header> headers, int timeout) {
		return null;
	}

}
