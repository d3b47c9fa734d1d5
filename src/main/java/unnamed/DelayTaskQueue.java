/*
 * Runs DelayTask objects on one shared background thread once their due time arrives.
 * sendTaskDelayed stamps the due time and appends to the static taskList, then startThreadIfNeeded
 * creates and starts the worker under threadLock if none is running. The worker polls the list
 * every sleepInterval ms, runs due tasks in list order on its own thread, reschedules repeating
 * ones and removes cancelled and finished one-shot tasks. After idleTimeout ms with an empty list
 * it stops and clears delayThread, so the next send creates a fresh thread.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;

import mtopsdk.common.util.TBSdkLog;

/**
 * <p>说明: 延时任务处理的队列</p>
 */
public class DelayTaskQueue {

    static ArrayList<DelayTask> taskList     = new ArrayList<DelayTask>();                      // 维护的延时任务列表
    static DelayTaskThread      delayThread;                                                    // 延时任务执行线程

    //说明：线程闲置超时时间，超过后线程自动关闭
    private static long         idleTimeout  = 1 * 60 * 1000;
    // 说明：延时任务的响应间隔
    private static long         sleepInterval   = 200;

    static Object               threadLock      = new Object();                                  // 判断线程状态锁

    /**延时发布任务**/
    public static void sendTaskDelayed(DelayTask task, long delay) {
        // The delay counts from this call, on the same clock the worker compares against; e.g.
        // delay 500 at elapsedRealtime 10000 makes the task due at 10500.
        task.executeTime = SystemClock.elapsedRealtime() + delay;
        synchronized (taskList) {
            taskList.add(task);
        }
        startThreadIfNeeded();
    }

    public static void sendTask(DelayTask task) {
        sendTaskDelayed(task, 0);
    }

    // 启动线程
    private static void startThreadIfNeeded() {
        synchronized (threadLock) {
            // run() clears delayThread on exit so this branch builds a fresh Thread, since one
            // Thread object cannot be started twice.
            if (delayThread == null) {
                delayThread = new DelayTaskThread("ANet.DelayTaskThread");
            }
            if (!delayThread.running) {
                delayThread.running = true;
                delayThread.start();
            }
        }
    }

    //内置延时任务执行的线程
    static class DelayTaskThread extends Thread {
        boolean running  = false;
        private long    idleTime = 0;

        public DelayTaskThread(String threadName) {
            super(threadName);
        }

        @Override
        public void run() {
            try {
                while (running) {
                    if (taskList.size() > 0) {
                        idleTime = 0;
                        ArrayList<DelayTask> doneTask = null;
                        for (int i = 0; i < taskList.size(); i++) {
                            DelayTask task = taskList.get(i);
                            // Cancelled tasks are collected for removal without running, even when
                            // already due.
                            if (task.cancelled) {
                                if (doneTask == null) {
                                    doneTask = new ArrayList<DelayTask>();
                                }
                                doneTask.add(task);
                            } else if (task.executeTime <= SystemClock.elapsedRealtime()) {
                                task.runnable.run();
                                // The next due time counts from when run() returned, so a
                                // repeating task's period includes its own run time; one-shot
                                // tasks get the value too but are removed below.
                                task.executeTime = SystemClock.elapsedRealtime() + task.repeatInterval;
                                // 重复任务只重新设置执行时间，不加入done列表中
                                if (!task.repeat) {
                                    if (null == doneTask) {
                                        doneTask = new ArrayList<DelayTask>();
                                    }
                                    doneTask.add(task);
                                }
                            }
                        }

                        if (doneTask != null && doneTask.size() > 0) {
                            synchronized (taskList) {
                                // Removal is batched after the scan so the indices used in the
                                // loop above stay valid.
                                taskList.removeAll(doneTask);
                            }
                        }

                        try {
                            Thread.sleep(sleepInterval);
                        } catch (InterruptedException e) {
                            TBSdkLog.w("ANet.DelayTaskMgr", "thread sleep error", e);
                        }
                    } else {
                        try {
                            Thread.sleep(sleepInterval);
                            // Idle time grows only across sleeps with an empty list, and any pass
                            // that finds tasks resets it; with 200 ms sleeps and a 60000 ms
                            // timeout the thread ends after 300 empty polls.
                            idleTime += sleepInterval;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    if (idleTime >= idleTimeout) {
                        running = false;
                    }

                }

                synchronized (threadLock) {
                    delayThread = null;
                }
            } catch (Throwable e) {
                TBSdkLog.w("ANet.DelayTaskMgr", "task thread error", e);
            }
        }

    }
}
