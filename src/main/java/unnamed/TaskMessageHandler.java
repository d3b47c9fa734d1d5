/*
 * Runs ScheduledTask lifecycle calls on the given looper: message 103 calls onRemove, 104 calls
 * onStop and 105 calls onResume on the task carried in msg.obj.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.taskmanager.TaskManager;

public class TaskMessageHandler extends Handler {

    final TaskManager taskManager;

    public TaskMessageHandler(TaskManager taskManager,Looper looper) {
        super(looper);
        this.taskManager = taskManager;
    }

    @Override
    public void handleMessage(Message msg) {
		// Other what values, and objects that are not a ScheduledTask, are ignored.
		if (msg.what == 103) {
			if(msg.obj!=null && msg.obj instanceof ScheduledTask){
				 ((ScheduledTask)msg.obj).onRemove();
			}
        } else if (msg.what == 104) {
			if(msg.obj!=null && msg.obj instanceof ScheduledTask){
				 ((ScheduledTask)msg.obj).onStop();
			}
        } else if (msg.what == 105) {
        	if(msg.obj!=null && msg.obj instanceof ScheduledTask){
				 ((ScheduledTask)msg.obj).onResume();
			}
        }
    }
	
}
