/*
 * Runs ScheduledTask objects from a list of at most 32 entries, waking the app with one
 * AlarmManager alarm. Each change to the list calls requestSchedule, which posts message 100 to
 * the handler field; the static accessors let outside code set that handler and call doSchedule,
 * runDueTasks and onTaskFinished. doSchedule picks the next wake time. The alarm broadcast reaches
 * onReceive, which posts message 101, and runDueTasks hands eligible tasks to a thread pool. State
 * codes: 0 eligible, 1 submitted, 2 paused by stop, 3 removed or finished. Changes are reported to
 * a main-looper handler as 103 to 105.
 */
package android.taobao.taskmanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.taobao.common.SDKConfig;
import android.taobao.threadpool2.ThreadPage;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ScheduledTask;
import unnamed.TaskManagerThread;
import unnamed.TaskMessageHandler;
import unnamed.TaskRunnable2;

public class TaskManager extends BroadcastReceiver implements Comparator<ScheduledTask> {
	private static String action;
	private List<ScheduledTask> tasks;
	private AtomicBoolean scheduled;
	private long nextWakeTime;
	/**
	 * Read at field initialization, before the constructor body runs, so SDKConfig must already
	 * hold a context when getInstance is first called.
	 */
	private Context context = SDKConfig.getInstance().getGlobalContext();
	private AlarmManager alarmManager;
	private PendingIntent alarmIntent;
	private Thread thread;
	private NetworkChangeReceiver networkListener;
	private ThreadPage threadPool;
	private Handler callbackHandler;
	private Handler handler;

	// Accessors used by the task thread, the callback handler and the task runnables
	public static Handler setHandler(TaskManager manager, Handler handler) {
		manager.handler = handler;
		return handler;
	}

	public static void runSchedule(TaskManager manager) {
		manager.doSchedule();
	}

	public static void finishTask(TaskManager manager, ScheduledTask task, boolean result) {
		manager.onTaskFinished(task, result);
	}

	public static void runTasks(TaskManager manager) {
		manager.runDueTasks();
	}

	public static AtomicBoolean getScheduled(TaskManager manager) {
		return manager.scheduled;
	}

	public static void scheduleTasks(TaskManager manager) {
		manager.requestSchedule();
	}

	public static Handler getHandler(TaskManager manager) {
		return manager.handler;
	}

	private TaskManager() {
		if(TextUtils.isEmpty(SDKConfig.getInstance().getGlobalAppkey())) {
			// Without an app key, a random number makes the action unique to this instance.
			action = "action_start_task_msg:" + new Random().nextInt();
		}else {
			action = "action_start_task_msg:" + SDKConfig.getInstance().getGlobalAppkey();
		}
		context.registerReceiver(this, new IntentFilter(action));
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT);
		tasks = new Vector<ScheduledTask>();
		scheduled = new AtomicBoolean(false);
		thread = new Thread(new TaskManagerThread(this), "task_manager_thread");
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.setDaemon(true);
		thread.start();
		// Created on the main looper, so task callbacks sent by sendTaskMessage arrive on the main
		// thread.
		callbackHandler = new TaskMessageHandler(this, context.getMainLooper());
		networkListener = new NetworkChangeReceiver();
		context.registerReceiver(networkListener, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		threadPool = new ThreadPage(1);
		threadPool.setSimulTask(4);
	}
	
	/**
	 * The holder class is initialized on the first getInstance call, so construction is lazy and
	 * happens once. After destroy sets the field to null, getInstance returns null.
	 */
	static class InstanceHolder{
		public static TaskManager instance = new TaskManager();
	}

	public static TaskManager getInstance() {
		return InstanceHolder.instance;
	}

	public int addTask(ScheduledTask task, long delay) {
		return addTask(task, delay, 0, 0);
	}

	public int addTask(ScheduledTask task, long delay, long repeat) {
		return addTask(task, delay, repeat, 0);
	}

	public int addTask(ScheduledTask task, long delay, long repeat, int priority) {
		return addTask(task, delay, repeat, priority, 1);
	}

	/**
	 * Returns -1 for a null task or a negative delay, repeat or priority, and -2 when 32 tasks are
	 * queued. It returns -4 when an equal task is already queued (contains uses equals); otherwise
	 * it returns insertTask's result. next becomes an absolute time: delay 5000 at time T gives
	 * T+5000.
	 */
	public synchronized int addTask(ScheduledTask task, long delay, long repeat, int priority, int stragegy) {
		int result;
		if (task == null || delay < 0 || repeat < 0 || priority < 0) {
			result = -1;
		} else if (tasks.size() >= 32) {
			result = -2;
		} else if (tasks.contains(task)) {
			result = -4;
		} else {
			task.next = System.currentTimeMillis() + delay;
			task.repeat = repeat;
			task.delay = delay;
			task.attribut.set(priority);
			result = insertTask(task, stragegy);
		}
		return result;
	}

	// strategy 1 replaces an equal queued task, strategy 2 rejects the same instance
	private int insertTask(ScheduledTask task, int strategy) {
		int result = 0;
		boolean explicitAdd = true;
		if (strategy == 1) {
			ScheduledTask origin = null;
			ScheduledTask[] clone = new ScheduledTask[tasks.size()];
			tasks.toArray(clone);
			for (ScheduledTask _task : clone) {
				if (_task.equals(task)) {
					origin = _task;
					break;
				}
			}
			// The queued instance keeps its identity but takes the new timing and attributes, and
			// state and count go back to 0 so it is treated like a fresh task.
			if (origin != null) {
				ScheduledTask originTask = origin;
				originTask.next = task.next;
				originTask.delay = task.delay;
				originTask.repeat = task.repeat;
				originTask.attribut = task.attribut;
				originTask.state.set(0);
				originTask.count.set(0);
				task = originTask;
				explicitAdd = false;
			}
		} else if (strategy == 2) {
			ScheduledTask[] clone = new ScheduledTask[tasks.size()];
			tasks.toArray(clone);
			for (ScheduledTask _task : clone) {
				if (_task == task) {
					return -4;
				}
			}
		}
		if (explicitAdd) {
			tasks.add(task);
		}
		requestSchedule();
		return result;
	}
	
	public synchronized int removeTask(ScheduledTask task) {
		int result = removeFromQueue(task);
		if (result == 0) {
			requestSchedule();
		}
		return result;
	}

	/**
	 * Matches by identity. When found, it returns 0, marks the task 3 and sends callback 103. It
	 * returns -3 when the task is not queued and -1 for null, and cancels the alarm once the list
	 * is empty.
	 */
	private int removeFromQueue(ScheduledTask task) {
		int result;
		if (task != null) {
			int index = 0;
			boolean hit = false;
			ScheduledTask[] clone = new ScheduledTask[tasks.size()];
			tasks.toArray(clone);
			for (ScheduledTask _task : clone) {
				if (_task == task) {
					tasks.remove(index);
					hit = true;
					break;
				}
				index++;
			}
			if (hit) {
				result = 0;
				task.state.set(3);
				sendTaskMessage(task, 103);
				if (tasks.size() == 0) {
					alarmManager.cancel(alarmIntent);
				}
			} else {
				result = -3;
			}
		} else {
			result = -1;
		}
		return result;
	}

	void sendTaskMessage(ScheduledTask task, int what) {
		if (callbackHandler != null) {
			Message msg = Message.obtain();
			msg.what = what;
			msg.obj = task;
			callbackHandler.sendMessage(msg);
		}
	}

	/**
	 * Only tasks paused by stop (state 2) go back to 0; ended tasks stay ended.
	 */
	public synchronized void resume() {
		ScheduledTask[] clone = new ScheduledTask[tasks.size()];
		tasks.toArray(clone);
		for (ScheduledTask _task : clone) {
			if (_task.state.get() == 2) {
				_task.state.set(0);
				sendTaskMessage(_task, 105);
			}
		}
		requestSchedule();
	}

	public synchronized void stop() {
		ScheduledTask[] clone = new ScheduledTask[tasks.size()];
		tasks.toArray(clone);
		for (ScheduledTask _task : clone) {
			// Permanent tasks and tasks already in state 1, 2 or 3 are left alone.
			if (!_task.isPermanent() && _task.state.get() == 0) {
				_task.state.set(2);
				sendTaskMessage(_task, 104);
			}
		}
		requestSchedule();
	}

	public synchronized void destroy() {
		ScheduledTask[] clone = new ScheduledTask[tasks.size()];
		tasks.toArray(clone);
		for (ScheduledTask _task : clone) {
			_task.state.set(3);
			sendTaskMessage(_task, 103);
		}
		tasks.clear();
		if(handler != null){
			handler.sendEmptyMessage(106);
		}
		context.unregisterReceiver(networkListener);
		threadPool.destroy();
		InstanceHolder.instance = null;
	}

	/**
	 * Before a handler is set, the request is only recorded in scheduled, which getScheduled
	 * exposes.
	 */
	private void requestSchedule() {
		if (handler != null) {
			TaoLog.Logd("TaskManager", "send schedule");
			handler.sendEmptyMessage(100);
		} else {
			scheduled.set(true);
		}
	}

	private void doSchedule() {
		TaoLog.Logd("TaskManager", "doSchedule");
		long nextWakeUp = 0L;
		long now = 0L;
		synchronized (this) {
			Collections.sort(tasks, this);
		}
		now = System.currentTimeMillis();
		ScheduledTask[] clone = new ScheduledTask[tasks.size()];
		tasks.toArray(clone);
		for (ScheduledTask task : clone) {
			if (task == null || task.state.get() != 0) {
				continue;
			}
			if (task.repeat <= 0 && task.count.get() >= 1) {
				continue;
			}
			if (task.isMustNetwork() && !networkListener.connected) {
				continue;
			}
			// Any due task ends the scan with a wake-up 100 ms from now.
			if (task.next <= now) {
				TaoLog.Logd("TaskManager", "expire:" + task.next);
				nextWakeUp = now + 100;
				break;
			}
			// The first future task sets the wake time. Later ones within a minute of it are
			// batched, and an accurate one moves the wake time to its own. With a plain task at
			// now+10 s and an accurate one at now+40 s, the alarm is set for now+40 s, when both
			// are due. If the second task were at now+90 s instead, the alarm would stay at now+10
			// s.
			if (nextWakeUp == 0) {
				nextWakeUp = task.next;
				if (task.isMustAccurate()) {
					break;
				}
			} else {
				if (task.next >= nextWakeUp + 1000 * 60) {
					break;
				} else if (task.isMustAccurate()) {
					nextWakeUp = task.next;
					break;
				}
			}
		}
		// The alarm is reset only when the wake time changes; onReceive clears nextWakeTime so the
		// next pass always re-arms. With no eligible task, the current alarm is left as it is.
		if (nextWakeUp != 0 && nextWakeTime != nextWakeUp) {
			Date date = new Date();
			date.setTime(nextWakeUp);
			TaoLog.Logd("TaskManager", "next time:" + date.toLocaleString());
			nextWakeTime = nextWakeUp;
			alarmManager.cancel(alarmIntent);
			alarmManager.set(AlarmManager.RTC, nextWakeTime, alarmIntent);
		}
	}

	private void runDueTasks() {
		ScheduledTask[] clone = new ScheduledTask[tasks.size()];
		tasks.toArray(clone);
		for (ScheduledTask task : clone) {
			long now = System.currentTimeMillis();
			if(task == null){
				continue;
			}
			long delta = task.next - now;
			if(task.state.get() != 0) {
				continue;
			}
			// Plain tasks run up to 60 s early, matching the batching in doSchedule; accurate
			// tasks wait until next has passed.
			if(delta > 60000) {
				continue;
			}
			if(task.isMustAccurate() && task.next > now){
				continue;
			}
			if(task.isMustNetwork() && !networkListener.connected){
				continue;
			}
			// State 1 is set before submission, so a later scan skips this task.
			task.state.set(1);
			threadPool.execute(new TaskRunnable2(this, task), 1);
		}
		requestSchedule();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (TaskManager.action.equals(action)) {
			TaoLog.Logd("TaskManager", "onReceive " + TaskManager.action);
			if(this.handler != null){
				nextWakeTime = 0;
				handler.sendEmptyMessage(101);
			}
		}
	}
	
	/**
	 * true ends the task with state 3 whatever repeat is, and removes it only if it is
	 * auto-removed. false retries a repeating task after repeat ms: repeat 30000 sets next to
	 * now+30000. A non-repeating task is ended with next set to 0.
	 */
	private void onTaskFinished(ScheduledTask task, boolean result) {
		if(result) {
			task.state.set(3);
			if(task.isAutoRemoved()) {
				removeFromQueue(task);
			}
		}else {
			task.state.set(0);
			if(task.repeat <= 0){
				task.state.set(3);
				task.next = 0;
			}else {
				task.next = System.currentTimeMillis() + task.repeat;
				task.state.set(0);
				requestSchedule();
			}
		}
	}

	@Override
	public int compare(ScheduledTask object1, ScheduledTask object2) {
		// Three-way comparison on next, so sorting puts the earliest task first.
		return object1.next < object2.next ? -1 : (object1.next == object2.next ? 0 : 1);
	}

	class NetworkChangeReceiver extends BroadcastReceiver {
		/**
		 * Starts false, so tasks that need the network are held back until a broadcast reports
		 * Wi-Fi or mobile as CONNECTED.
		 */
		boolean connected = false;

		@Override
		public void onReceive(Context context, Intent intent) {
			TaoLog.Logd("TaskManager", "NetworkChangeListener action:" + intent.getAction() + "---" + intent.getStringExtra("reason"));
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				boolean isConnected = false;
				NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (networkInfo != null) {
					NetworkInfo.DetailedState state = networkInfo.getDetailedState();
					if (NetworkInfo.DetailedState.CONNECTED == state) {
						isConnected = true;
					}
				}
				NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (mobileInfo != null) {
					NetworkInfo.DetailedState state = mobileInfo.getDetailedState();
					if (NetworkInfo.DetailedState.CONNECTED == state) {
						isConnected = true;
					}
				}
				if (isConnected) {
					requestSchedule();
				}
				connected = isConnected;
			}
		}
	}

}
