/*
 * Checks the URL that TaoApiRequest builds: which parameters are sent, what the signer receives
 * and how the login variant differs. setUp fixes the base URL, app key, ttid and server time and
 * installs a recording signer, so every value in the URL is predictable.
 */
package android.taobao.apirequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;
import android.taobao.common.SDKConfig;
import android.taobao.common.TaoSDK;
import android.taobao.common.i.ISign;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ServerTimeSync;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaoApiRequestTest {

    /**
     * Every map handed to the signer, merged together; JUnit makes a new instance for each test,
     * so it starts empty.
     */
    private final Map<String, String> signed = new HashMap<String, String>();

    @Before
    public void setUp() {
        TaoSDK.init(RuntimeEnvironment.getApplication(), "http://api.test/rest", "appk");
        SDKConfig.getInstance().setGlobalAppSecret(null).setGlobalTTID("ttid1");
        // server time is known: no time request goes out
        ServerTimeSync.setState(ServerTimeSync.instance(), 1);
        // A base time of 12345678000 ms becomes the t parameter 12345678, the same value in
        // seconds.
        ServerTimeSync.syncBaseTimeStamp(ServerTimeSync.instance(), 12345678000L);
        // The stub signer records its input and always answers SIGN, so a test can check both what
        // was signed and what was sent.
        TaoApiRequest.setISign(new ISign() {
            @Override
            public String getSign(AbstractMap<String, String> map) {
                signed.putAll(map);
                return "SIGN";
            }
        });
    }

    @After
    public void tearDown() {
        // Removes the stub so that later tests do not sign through this instance's map.
        TaoApiRequest.setISign(null);
    }

    @Test
    public void requestUrlCarriesDataTimeAndAppKeyAndTheSignOverThemButNoEcode() {
        Uri url = Uri.parse(request().generalRequestUrl("http://api.test/rest"));

        assertEquals("com.x.get", url.getQueryParameter("api"));
        assertEquals("3.0", url.getQueryParameter("v"));
        assertEquals("{\"sid\":\"s1\"}", url.getQueryParameter("data"));
        assertEquals("12345678", url.getQueryParameter("t"));
        assertEquals("appk", url.getQueryParameter("appKey"));
        assertEquals("ttid1", url.getQueryParameter("ttid"));
        assertEquals("SIGN", url.getQueryParameter("sign"));
        // the sign covers the ecode, the address does not show it
        assertEquals("E1", signed.get("ecode"));
        assertEquals("{\"sid\":\"s1\"}", signed.get("data"));
        assertNull(url.getQueryParameter("ecode"));
    }

    @Test
    public void loginRequestTakesItsOwnTimeDropsTheVersionAndIsNotSigned() {
        // The two true flags with an explicit time of 99 select the login form, so t is 99 and not
        // the synced time.
        Uri url = Uri.parse(request().generalRequestUrl("http://api.test/rest", true, true, 99L));

        assertEquals("99", url.getQueryParameter("t"));
        assertNull(url.getQueryParameter("v"));
        assertNull(url.getQueryParameter("sign"));
        // An empty map proves the signer was never called.
        assertEquals(0, signed.size());
    }

    /**
     * One request with api, v, an ecode and one data field; the data field is serialised as the
     * JSON object {"sid":"s1"}.
     */
    private static TaoApiRequest request() {
        TaoApiRequest request = new TaoApiRequest();
        request.addParams("api", "com.x.get");
        request.addParams("v", "3.0");
        request.addParams("ecode", "E1");
        request.addDataParam("sid", "s1");
        return request;
    }
}
