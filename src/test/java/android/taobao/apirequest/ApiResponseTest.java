/*
 * Checks how ApiResponse.parseResult reads a JSON answer: the code in the ret entry decides
 * success, business failures keep their code and message, and a FAIL_SYS code collapses to one
 * generic code.
 */
package android.taobao.apirequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiResponseTest {

    @Test
    public void retCodesDecideSuccessAndServerFaultsBecomeSystemError() {
        ApiResponse ok = parse("[\"SUCCESS::done\"]");
        assertTrue(ok.success);
        assertEquals("v", ok.data.optString("k"));

        // Text before :: becomes errCode and text after it becomes errInfo.
        ApiResponse biz = parse("[\"FAIL_BIZ_NO_STOCK::sold out\"]");
        assertFalse(biz.success);
        assertEquals("FAIL_BIZ_NO_STOCK", biz.errCode);
        assertEquals("sold out", biz.errInfo);

        ApiResponse sys = parse("[\"FAIL_SYS_FLOWLIMIT::limit\"]");
        assertFalse(sys.success);
        assertEquals("SYSTEM_ERROR", sys.errCode);
    }

    @Test
    public void unreadableAnswerIsAFailureWithEmptyCodes() {
        // Text that is not JSON still yields an object rather than an exception, marked as failed.
        ApiResponse broken = new ApiResponse().parseResult("<html>gateway</html>");
        assertFalse(broken.success);
        assertEquals("", broken.errCode);
    }

    /**
     * Wraps a ret array in a full answer whose data holds k=v, so the success case can read k
     * back.
     */
    private static ApiResponse parse(String ret) {
        return new ApiResponse().parseResult("{\"api\":\"a\",\"v\":\"1.0\",\"ret\":" + ret + ",\"data\":{\"k\":\"v\"}}");
    }
}
