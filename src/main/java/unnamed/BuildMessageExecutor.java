// Stand-in for the payment server's side of the build queue: the billing server is not rebuilt,
// so the first request (1001) and each submit (1003) cannot reach it and fail as a refused
// connection, which the queue turns into the dispatch queue's error (1014).
package unnamed;

import java.io.IOException;
import java.net.ConnectException;

/**
 * 构建队列(11、13)的执行器：1001为首次请求，1003为提交，1002由队列重放
 */
public class BuildMessageExecutor implements MessageExecutor {

    @Override
    public void execute(MspMessage message) throws IOException {
        LogUtils.w(getClass().getSimpleName() + "  msg string " + message.toString());
        // Messages 1001 and 1003 always fail with ConnectException, which the queue treats as a
        // connection error. All other messages are only logged.
        if (message.what == 1001 || message.what == 1003) {
            throw new ConnectException("no payment server: " + AppEnvironment.getInstance().getConfig().getServerUrl());
        }
    }
}
