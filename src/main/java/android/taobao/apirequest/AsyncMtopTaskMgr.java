/*
 * Singleton that holds long-running server tasks by id until a push message says the task is done
 * or a TaskManager timeout fires. addTask wraps a CancelableTask in a TaskWrapperImpl and
 * schedules it with TaskManager. The wrapper goes into taskMap only if scheduling returned 0. A
 * push (onPushMessage, with the id parsed from JSON), a timeout (call), removeTask or clearTask
 * all reach doCall. doCall removes the map entry and invokes the wrapped task once, and any later
 * trigger finds no entry and only logs. Every access to taskMap synchronizes on the map itself.
 */
package android.taobao.apirequest;

import android.taobao.taskmanager.TaskManager;
import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 复杂异步请求的管理类
 * 
 */
public class AsyncMtopTaskMgr implements AsyncPushMsgCallback {
	private static final String TAG = "AsyncMtopTaskMgr";

	static AsyncMtopTaskMgr instance;
	/**
	 * Maps a taskId to its wrapper. Having an entry means the wrapped task has not been called
	 * yet, because doCall removes the entry before calling.
	 */
	private Map<String, TaskWrapperImpl> taskMap = new HashMap<String, TaskWrapperImpl>();

	public static synchronized AsyncMtopTaskMgr getInstance() {
		if (instance == null) {
			instance = new AsyncMtopTaskMgr();
		}
		return instance;
	}

	private AsyncMtopTaskMgr() {

	}

	/**
	 * 移除对应taskId的任务，并设置为cancel为true，拿绑定listener得到的call为空
	 * 
	 * @param taskId
	 *            任务的id
	 */
	public void removeTask(String taskId) {
		TaoLog.Logi(TAG, "[removeTask]移除任务 taskId:" + taskId);

		if (taskId != null) {
			synchronized (taskMap) {
				// task.call() runs after the cancel flag is set and reaches doCall. doCall locks
				// taskMap again on the same thread, which works because Java monitors are
				// reentrant.
				TaskWrapperImpl task = taskMap.get(taskId);
				if (task != null) {
					if (task.task != null) {
						task.task.setCancel(true);
					}
					task.call();
					TaskManager.getInstance().removeTask(task);
				}
			}
		}
	}

	/**
	 * 清除所有的等待任务 前提退出的时候必须调用此接口，不然内存中会有ApiID数据
	 */
	public void clearTask() {
		TaoLog.Logi(TAG, "[clearTask]清除所有任务 ");
		synchronized (taskMap) {
			// Iterates over a copy because each call() removes its own entry through doCall.
			// Iterating taskMap.values() directly would throw ConcurrentModificationException.
			for (TaskWrapperImpl task : new ArrayList<TaskWrapperImpl>(taskMap.values())) {
				TaskManager.getInstance().removeTask(task);
				if (task != null) {
					if (task.task != null) {
						task.task.setCancel(true);
					}
					task.call();
				}
			}
			taskMap.clear();
		}
	}

	@Override
	public void onPushMessage(final String msg) {
		TaoLog.Logi(TAG, "[onPushMessage]接收到push消息，服务器任务已经完成 content:" + msg);
		// Gives null for non-JSON input or for JSON without a taskId key, and then the message is
		// ignored.
		String taskId = parseTaskId(msg);
		if (taskId != null) {
			synchronized (taskMap) {
				TaskWrapperImpl task = taskMap.get(taskId);
				if (task != null) {
					task.onPushMsg();
				} else {
					TaoLog.Logd(TAG, "task is null,没有查到相关任务");
				}
			}
		}
	}

	/**
	 * 解析收到信息
	 * 
	 * @param msg
	 *            push消息内容
	 * @return 消息中的taskId，解析失败时为null
	 */
	private String parseTaskId(String msg) {
		String taskId = null;

		try {
			// Any parse failure is swallowed, and taskId stays null.
			Object ob = JSON.parse(msg);
			if (ob != null && ob instanceof JSONObject) {
				JSONObject object = (JSONObject) ob;
				if (object != null && object.containsKey("taskId")) {
					taskId = object.getString("taskId");
				}
			}
		} catch (Exception e) {
		}

		TaoLog.Logi(TAG, "push接收到消息taskId:" + taskId + "已经可以获取数据");
		return taskId;
	}

	/**
	 * @param taskId
	 *            任务的id,为了能够找到对应的任务
	 * @param task
	 *            继承异步任务，在请求超时后，可以执行call方法，
	 * @param timeoutSecond
	 *            超时的时间 单位：秒
	 * @return 是否加入成功
	 */

	public boolean addTask(String taskId, CancelableTask task, int timeoutSecond) {
		TaoLog.Logi(TAG, "[addTask]加入任务 taskId:" + taskId + " task:" + task
				+ " timeout:" + timeoutSecond);
		boolean isAdd = false;

		if (taskId != null && task != null) {
			TaskWrapperImpl wrapper = new TaskWrapperImpl(task, taskId);
			// 超时时间换算为毫秒
			isAdd = (TaskManager.getInstance().addTask(wrapper,
					timeoutSecond * 1000,
					0L, 12,
					2)) == 0;

			if (isAdd) {
				synchronized (taskMap) {
					// Registering the same taskId again replaces the earlier wrapper in the map.
					taskMap.put(taskId, wrapper);
				}
			}

			TaoLog.Logd(TAG, "[addTask] taskId:" + taskId + "isAdd:" + isAdd);
		}

		return isAdd;

	}

	public class TaskWrapperImpl extends TaskWrapper {

		private CancelableTask task;
		private String taskId;

		public TaskWrapperImpl(CancelableTask task, String taskId) {
			super(taskId);
			this.task = task;
			this.taskId = taskId;
		}

		@Override
		public boolean call() {
			doCall();
			TBS.Ext.commitEvent(29015, taskId);
			return false;
		}

		public void onPushMsg() {
			doCall();
			TBS.Ext.commitEvent(29014, taskId);
		}

		/**
		 * Removing the entry and calling the task under the same lock means the wrapped task runs
		 * at most once per registration, whichever trigger comes first.
		 */
		private void doCall() {
			TaoLog.Logi(TAG, "接收到超时/完成的消息,发notify,线程可以再去获取结果");

			synchronized (taskMap) {
				if (taskMap.get(taskId) != null) {
					taskMap.remove(taskId);
					task.call();
				} else {
					TaoLog.Loge("AsyncMtopTaskMgr", "Cannot found task");
				}
			}
		}

	}
}
