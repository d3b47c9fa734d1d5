package unnamed;

/**
 * 任务执行器
 */
public interface TaskExecutor {

    /**
     * 提交任务，有返回句柄，可以cancel
     */
    TaskHandle submit(Runnable task);

    /**
     * 提交任务，按优先级执行
     */
    TaskHandle submit(Runnable task, TaskPriority priority);

    /**
     * 执行任务，无句柄，无法cancel
     */
    void execute(Runnable task);

    /**
     * 执行任务，按优先级
     */
    void execute(Runnable task, TaskPriority priority);

    /**
     * 关闭任务执行器，停止所有任务队列的执行
     */
    void shutdown();

    /**
     * 设置任务执行策略，每一位对应queue的激活状态，1为激活，0为禁用
     *
     * @param value 用来描述哪个队列状态。如：0b101 ，代表优先级为HIGH，LOW的队列激活，NORMAL队列禁止执行
     */
    void setExecuteStrategy(int value);

}
