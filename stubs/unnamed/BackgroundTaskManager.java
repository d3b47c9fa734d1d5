// Plain stand-in for the payment service's background tasks (location report "lbs" and "push",
// both talking to the payment server, which is not rebuilt): no task runs, so starting and
// stopping them does nothing.
package unnamed;

public class BackgroundTaskManager {
    private static final BackgroundTaskManager instance = new BackgroundTaskManager();

    public static BackgroundTaskManager getInstance() {
        return instance;
    }

    public void setUserId(String userId) {
    }

    public void startTask(String name) {
    }

    public void stopTask() {
    }
}
