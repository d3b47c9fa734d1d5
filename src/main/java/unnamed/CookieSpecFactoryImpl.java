/*
 * Supplies HttpClient with cookie specs: each newInstance call ignores its parameters and returns
 * a fresh CookieSpecImpl inner instance bound to the stored client.
 */
package unnamed;

import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.params.HttpParams;

class CookieSpecFactoryImpl implements CookieSpecFactory {

    final RequestHttpClient client;
    
    CookieSpecFactoryImpl(RequestHttpClient requestHttpClient) {
	client = requestHttpClient;
    }
    
    public CookieSpec newInstance(HttpParams params) {
            return client.new CookieSpecImpl();
    }
}
