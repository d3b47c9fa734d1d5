// Stand-in for the task library (outside code, not served): posted tasks run on one shared thread pool.
package com.taobao.android.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台任务调度：投递的任务在共享线程池中依次执行，线程以任务标签命名。
 */
public class Coordinator {

	private static final ExecutorService sExecutor = new ThreadPoolExecutor(2, 4, 30L, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
				private int mCount = 0;

				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "Coordinator#" + (++mCount));
					t.setPriority(Thread.NORM_PRIORITY - 1);
					return t;
				}
			});

	public static void postTask(final TaggedRunnable task) {
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Thread t = Thread.currentThread();
				String name = t.getName();
				t.setName(name + ":" + task.tag);
				try {
					task.run();
				} finally {
					t.setName(name);
				}
			}
		});
	}

	public static abstract class TaggedRunnable implements Runnable {
		public final String tag;

		public TaggedRunnable(String tag) {
			this.tag = tag;
		}

		@Override
		public String toString() {
			return getClass().getName() + "@" + tag;
		}
	}
}
