/*
 * Reads an HTTP response body into Base64 text. Any non-200 status or read failure becomes a
 * NetErrorException, thrown unchecked through sneakyThrow.
 */
package unnamed;

import com.alipay.android.app.encrypt.Base64;
import com.alipay.android.app.exception.NetErrorException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

public class ResponseReader {
    public static String getStringFromHttpResponse(HttpResponse response) {
        String result = null;
        StatusLine status = response.getStatusLine();
        int responseCode = status.getStatusCode();

        HttpEntity entity = response.getEntity();

        InputStream input = null;
        try {
            input = entity.getContent();
            // Only status 200 with a body stream is read. The body is copied in 2048-byte chunks
            // and Base64-encoded, so binary content survives as a String.
            if (status.getStatusCode() == 200 && input != null) {
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                byte[] sBuffer = new byte[2048];
                int readBytes = 0;
                while ((readBytes = input.read(sBuffer)) != -1) {
                    content.write(sBuffer, 0, readBytes);
                }
                content.flush();
                byte[] buffer = content.toByteArray();
                content.close();
                result = Base64.encode(buffer);
            } else {
                // This exception is raised inside the try, so the catch below receives it too and
                // hands it to a new NetErrorException with client code 12. Callers therefore see
                // code 12 for status failures as well as read failures.
                NetErrorException exception = new NetErrorException(responseCode + " " + status.getReasonPhrase());
                exception.setClientErrorCode(17);
                throw exception;
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
            NetErrorException exception = new NetErrorException(e);
            exception.setClientErrorCode(12);
            throw sneakyThrow(exception);
        } finally {
            try {
                // Any error on close, including a null stream, is ignored, so it cannot replace
                // the result or the exception already in flight.
                input.close();
            } catch (Exception e2) {
                // pass
            }
        }
        return result;
    }

    // 不包装地重新抛出异常（包括受检异常）
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declaring RuntimeException as the return type lets the caller's throw statement end the
        // path for the compiler. The erased cast throws the original object unchanged.
        throw (T) thrown;
    }
}
