/*
 * Single-consumer queue that passes items to an ItemHandler on a daemon dispatch thread, which the
 * first add creates. Producers offer under lock and notify. The thread waits on that same lock
 * while dispatching is disabled or the queue is empty, then handles items in order and removes
 * each one only after its handler returns. shutdown blocks new adds, signals the thread and waits
 * up to three seconds for it to drain what remains.
 */
package org.garnevio.android.library.queue;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AsyncQueue<T> {

	private DispatchThread dispatchThread = null;
	private ConcurrentLinkedQueue<T> queue = new ConcurrentLinkedQueue<T>();

	private Object lock = new Object();
	private Object threadLock  = new Object();
	private ItemHandler<T> handler = null;
	private boolean dispatchEnabled = true;
	/**
	 * Item being handled right now; startDispatchThread removes it from the queue so the new
	 * thread starts with the next item instead of handling it again.
	 */
	private T current = null;
	/**
	 * Created by shutdown and counted down by the dispatch thread once its final drain is done.
	 */
	private CountDownLatch shutdownLatch = null;
	private boolean closing = false;
	private volatile boolean stopped = false;

	public AsyncQueue(ItemHandler<T> h, boolean e){
		handler = h;
		dispatchEnabled = e;
	}
	
	public void setDispatchEnabled(boolean b){
		if(stopped){
			return;
		}
		dispatchEnabled = b;
	}
	
	public int size(){
		return queue != null ? queue.size():0;
	}
	
	public boolean isShutdown(){
		return stopped;
	}
	
	public void notifyDispatcher(){
		if(stopped){
			return;
		}
		if(dispatchThread != null)
			synchronized(lock){
				lock.notify();
			}
	}

	public void startDispatchThread(){
		
		if(stopped){
			return;
		}
		
		if(current != null && queue.contains(current)){
			queue.remove(current);
		}
		
		//启动转发线程
		synchronized(threadLock){
			try{
				dispatchThread = null;
				dispatchThread = new DispatchThread();
				dispatchThread.setName("ObjectDispatchThread");
				dispatchThread.setDaemon(true);
				dispatchThread.start();
			}catch(Exception e){}
		}
	}

	public void add(T o){
		
		// After shutdown starts, new items are dropped silently; null items and a missing handler
		// are ignored the same way.
		if(stopped || closing){
			return;
		}
		
		if(handler == null || o == null){
			return;
		}

		//启动转发线程
		synchronized(threadLock){
			try{
				if(dispatchThread == null){
					dispatchThread = new DispatchThread();
					dispatchThread.setName("ObjectDispatchThread");
					dispatchThread.setDaemon(true);
					dispatchThread.start();
				}
			}catch(Exception e){}
		}
		
		//加入队列
		synchronized(lock){
			queue.offer(o);
			lock.notify();
		}

	}
	
	public void shutdown(){
		
		if(stopped){
			return;
		}
		stopped = true;
		closing = true;
		
		Thread thread = Thread.currentThread();
		// Skipped when called on a dispatch thread (matched by name), because waiting there for
		// its own latch would block until the timeout.
		if(dispatchThread !=null && thread != null && !thread.getName().equals(dispatchThread.getName())){
			synchronized(lock){
				shutdownLatch = new CountDownLatch(1);
				dispatchThread.setStop(true);
				lock.notify();
			}
			try {
				// Waits at most 3 seconds; if the drain takes longer, shutdown returns while the
				// thread is still handling items.
				shutdownLatch.await(3 * 1000L, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	class DispatchThread extends Thread{
		
		private volatile boolean stopRequested = false;
		
		public void setStop(boolean stop) {
			stopRequested = stop;
		}
		
		@Override
		public void run(){
			
			while (true) {
				if(stopRequested){break;}
				if (stopRequested || !dispatchEnabled || queue.isEmpty()) {
					synchronized (lock) {
						// Checked again under the lock so that an add's notify, sent between the
						// outer check and wait, cannot be missed.
						if (stopRequested || !dispatchEnabled || queue.isEmpty()) {
							try {
								lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
				// When woken with dispatch disabled it loops back and waits again; when enabled it
				// drains everything queued, including items added during the drain.
				if (dispatchEnabled) {
					//将队列里面的消息分批次转发出去
					while (!queue.isEmpty()) {
						T o = queue.peek();
						if (o != null) {
							current = o;
							handler.handle(o);
							current = null;
							queue.remove(o);
						}
					}
				}
			}
			
			//处理剩余对象
			while (!queue.isEmpty()) {
				T o = queue.peek();
				if (o != null) {
					current = o;
					handler.handle(o);
					current = null;
					queue.remove(o);
				}
			}
			
			// The leftover items are drained whatever dispatchEnabled is, and only after that is
			// the latch released, letting a waiting shutdown return.
			if(shutdownLatch != null)
				shutdownLatch.countDown();
		}
	}

}
