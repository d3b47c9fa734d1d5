package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 旺旺通道的后台任务执行器
 */
public class TaskExecutor2 {
    private static TaskExecutor2 instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized TaskExecutor2 getInstance() {
        if (instance == null) {
            instance = new TaskExecutor2();
        }
        return instance;
    }

    public void doAsyncRun(Runnable task) {
        executor.execute(task);
    }
}
