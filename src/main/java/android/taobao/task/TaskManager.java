/*
 * Schedules BaseTask objects with one AlarmManager alarm. The priority field holds an absolute due
 * time in milliseconds, taskId the repeat interval and timestamp the initial delay. Adding a task
 * re-sorts the Vector and re-arms the alarm, whose broadcast returns to onReceive on this same
 * receiver. onReceive starts each task due within 30 seconds on its own thread, drops one-shot
 * tasks or pushes repeating ones forward, then re-arms the alarm.
 */
package android.taobao.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.taobao.common.SDKConfig;
import android.taobao.util.TaoLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import unnamed.BaseTask;
import unnamed.TaskRunnable;

public class TaskManager extends BroadcastReceiver implements Comparator<BaseTask> {
	private static String action;
	private Vector<BaseTask> tasks;
	private static TaskManager instance;
	private Context context;
	private AlarmManager alarmManager;
	private PendingIntent alarmIntent;

	private TaskManager(Context context) {
		this.context = context;
		action = "action_start_task_msg" + SDKConfig.getInstance().getGlobalAppkey();
		this.context.registerReceiver(this, new IntentFilter(action));
		alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
		// Request code 0 with FLAG_UPDATE_CURRENT gives one PendingIntent that every set call
		// reuses, so each new alarm replaces the previous one.
		alarmIntent = PendingIntent.getBroadcast(this.context, 0, new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT);
		tasks = new Vector<BaseTask>();
	}

	public static TaskManager getInstance(Context context) {
		if (instance == null) {
			instance = new TaskManager(context);
		}
		return instance;
	}

	public void addTask(BaseTask task, long timeLater) {
		if (task != null) {
			BaseTask pointer = null;
			for (BaseTask item : tasks) {
				if (item.equals(task)) {
					pointer = item;
					break;
				}
			}
			// A task equal to one already queued is not added; the queued instance takes the new
			// due time and delay instead.
			if (pointer == null) {
				tasks.add(task);
			} else {
				task = pointer;
			}
			task.priority = System.currentTimeMillis() + timeLater;
			task.timestamp = timeLater;
			rescheduleAlarm();
		}
	}

	public void addTask(BaseTask task, long timeLater, long timeRepeat) {
		if (task != null) {
			BaseTask pointer = null;
			for (BaseTask item : tasks) {
				if (item.equals(task)) {
					pointer = item;
					break;
				}
			}
			if (pointer == null) {
				tasks.add(task);
			} else {
				task = pointer;
			}
			task.priority = System.currentTimeMillis() + timeLater;
			// taskId holds the repeat interval here; onReceive treats zero as run once and removes
			// the task after starting it.
			task.taskId = timeRepeat;
			task.timestamp = timeLater;
			rescheduleAlarm();
		}
	}

	public void removeTask(BaseTask task) {
		tasks.remove(task);
		if (tasks.size() == 0) {
			alarmManager.cancel(alarmIntent);
		}
	}

	private void rescheduleAlarm() {
		Collections.sort(tasks, this);
		boolean expired = false;
		long firstTask = 0L;
		long secondTask = 0L;
		long now = System.currentTimeMillis();
		Iterator<BaseTask> iterator = tasks.iterator();
		BaseTask item;
		while (iterator.hasNext()) {
			item = iterator.next();
			if (item == null) {
				continue;
			}
			if (item.priority <= now) {
				expired = true;
				continue;
			}
			// firstTask is the earliest future due time, and secondTask ends as the latest one
			// within 60 s of it. With tasks due at now+10 s, now+30 s and now+90 s, first is
			// now+10 s and second is now+30 s. The +90 s task stops the loop, and the alarm is set
			// midway at now+20 s.
			if (firstTask == 0) {
				firstTask = item.priority;
			} else if (item.priority >= firstTask + 60 * 1000) {
				break;
			} else {
				secondTask = item.priority;
			}

		}
		if (firstTask != 0) {
			if (secondTask == 0) {
				alarmManager.set(AlarmManager.RTC, firstTask, alarmIntent);
			} else {
				alarmManager.set(AlarmManager.RTC, (firstTask + secondTask) / 2, alarmIntent);
			}
		} else if (expired) {
			// Only overdue tasks remain. A time of 100 ms after the epoch is long past, so the
			// alarm fires at once.
			alarmManager.set(AlarmManager.RTC, 100, alarmIntent);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (TaskManager.action.equals(action)) {
			TaoLog.Logd("TaskManager", "onReceive " + TaskManager.action);
			// Iterating a copy lets removeTask shrink the Vector inside the loop.
			BaseTask[] clone = new BaseTask[tasks.size()];
			tasks.toArray(clone);
			for (BaseTask task : clone) {
				if (task != null) {
					long now = System.currentTimeMillis();
					// Tasks due up to 30 s ahead run now rather than waiting for another alarm.
					if (task.priority - now <= 30000) {
						new Thread(new TaskRunnable(this, task)).start();
						if (task.taskId == 0) {
							removeTask(task);
						} else {
							task.priority = System.currentTimeMillis() + task.taskId;
						}
					}
				}
			}
			rescheduleAlarm();
		}
	}

	@Override
	public int compare(BaseTask object1, BaseTask object2) {
		return (int) (object1.priority - object2.priority);
	}
}
