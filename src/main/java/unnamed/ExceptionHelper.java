/*
 * Reports a failure to the UI by normalising any Throwable into a NetErrorException or
 * AppErrorException, logging statistics, and dispatching it as an MspMessage through
 * MessageDispatcher3. Two small helpers build error text: one appends a code suffix, the other
 * maps a code to a message.
 */
package unnamed;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.exception.NetErrorException;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class ExceptionHelper {

    /**
     * Positive codes get a "c" prefix and zero or negative codes get an "s" prefix: ("Err", 5)
     * gives "Err(c5)" and ("Err", -3) gives "Err(s-3)".
     */
    public static String createExceptionMsg(String msg, int errorCode) {
        StringBuilder builder = new StringBuilder();
        builder.append(msg);
        if (errorCode > 0) {
            builder.append("(c");
        } else {
            builder.append("(s");
        }

        builder.append(errorCode).append(")");
        return builder.toString();
    }

    /**
     * Only code 20 has a message; every other code returns an empty string, never null.
     */
    public static String getExceptionString(int errorCode) {
        String errorStr = "";
        switch (errorCode) {
            case 20:
                errorStr = "内存不足";
                break;
            default:
                break;
        }

        return errorStr;
    }

    /**
     * I/O failures become NetErrorException with codes 21 to 24, chosen by the first matching type
     * in this order, with 24 as the fallback.
     */
    public static void sendUiMsgWhenException(int bizId, Throwable e) {
        if (e instanceof IOException) {
            NetErrorException net = new NetErrorException(e);
            if (e instanceof ConnectTimeoutException) {
                net.setErrorCode(21);
            } else if (e instanceof SocketTimeoutException) {
                net.setErrorCode(22);
            } else if (e instanceof SocketException) {
                net.setErrorCode(23);
            } else {
                net.setErrorCode(24);
            }

            StatisticsUtils.UC_JJ_10(NetworkInfoUtils.getActiveNetworkType(),
                    e, NetworkInfoUtils.getThreadStackInfo(e));
            e = net;
        }
        // 无法识别的异常
        else if (!(e instanceof NetErrorException) && !(e instanceof AppErrorException)) {

            AppErrorException appE = new AppErrorException(null, "", e);
            StatisticsUtils.UC_JJ_11(e, false);
            e = appE;
        } else {
            Throwable cause = e.getCause();
            if (cause != null) {
                StatisticsUtils.UC_JJ_11(cause, false);
            }
        }
        // Every path ends here, so the UI always receives exactly one message of type 10, what
        // 1014, with the wrapped exception as obj.
        MspMessage msg = new MspMessage();
        msg.bizId = bizId;
        msg.type = 10;
        msg.what = 1014;
        msg.obj = e;
        MessageDispatcher3.getInstance().distributeMessage(msg);
    }
}
