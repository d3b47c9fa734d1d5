/*
 * Lets one thread at a time claim a pending request while other threads wait for it to finish.
 * tryAwait either claims the request or waits for the current one, awaitNotify waits for the
 * claimed request to end, and notifyAllWaiters marks it done. Every wait is capped at ten seconds.
 */
package unnamed;

import com.alibaba.mobileim.channel.IMChannel;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class WaitNotifier {
	private static final String TAG = WaitNotifier.class.getSimpleName();

	private final Lock lock = new ReentrantLock();
	private final Condition condition = lock.newCondition();
	/**
	 * True means no request is pending; it starts true so the first tryAwait claims the request.
	 */
	private volatile boolean notified = true;

	protected WaitNotifier() { }

	/**
	 * 	唤醒所有线程
	 */
	protected void notifyAllWaiters() {
		lock.lock();
		try {
			Logger3.d(TAG, "doNotifyAll");
			notified = true;
			condition.signalAll();
		} finally {
			lock.unlock();
		}
	}

	/**
	 * 重入等待，同一时间只有一个线程请求
	 * @return
	 * @throws InterruptedException
	 */
	protected boolean tryAwait() throws InterruptedException {
		lock.lock();
		try {
			// While a request is pending the caller waits up to ten seconds, then marks the state
			// free and returns false. After a lost notification the next caller can claim a new
			// request.
			if (!notified) {
				if (IMChannel.DEBUG) Logger3.d(TAG, "await false");
				condition.await(10, TimeUnit.SECONDS);
				notified = true;
				return false;
			}
			// no request pending: this caller makes the request
			Logger3.d(TAG, "await true");
			// Claiming clears the flag, so callers that arrive later wait instead of sending their
			// own request.
			notified = false;
			return true;

		} finally {
			lock.unlock();
		}
	}

	/**
	 * a thread waits for notify
	 */
	protected void awaitNotify() throws InterruptedException {
		lock.lock();
		try {
			// Returns at once when notifyAllWaiters already ran, so a notification that comes
			// before this call is not missed.
			if (!notified) {
				Logger3.d(TAG, "waitForNotify");
				condition.await(10, TimeUnit.SECONDS);
			}
		} finally {
			lock.unlock();
		}
	}

}
