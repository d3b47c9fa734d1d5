/*
 * Loads image bytes over HTTP: the URL becomes a redirect-following request, which is sent through
 * an HttpSender built from the given Context, and the response's status code and body bytes are
 * returned in a LoadResult.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public class HttpImageLoader implements ImageLoader3 {

	HttpSender httpSender;
	HttpImageLoader(Context context) {
		httpSender =  new HttpSenderImpl(context);
	}
	
	@Override
	public LoadResult loadImage(String url, Map<String, String> requestProperty) {
		URI uri=null; 
		try {
			uri= new URI(url);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			// A malformed URL never reaches the network; it yields result code -6 with null data,
			// which isNetworkOk reports as not OK.
			return new LoadResult(-6, null);
		}
		Log.v("phenix", "load image url:"+ url);
	    HttpRequest2 request=	new NetworkRequest(uri);
	    request.setFollowRedirects(true);
	    HttpResponse2  response= httpSender.syncSend(request, null);
	    
		return new LoadResult(response.getStatusCode(), response.getBytedata());
	}

}
