/*
 * Runs task manager work on the thread whose Looper this Handler uses, with the message code
 * deciding the step. Code 100 runs the schedule, 101 runs tasks, 106 ends the loop, and 107
 * finishes one ScheduledTask. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.taskmanager.TaskManager;

/**
 * The no-argument Handler constructor binds to the Looper of the thread that builds it, so it must
 * be built on a thread that has one.
 */
class TaskHandler extends Handler
{
  final TaskManagerThread owner;

  TaskHandler(TaskManagerThread thread)
  {
    this.owner = thread; }

  @Override
  public void handleMessage(Message message) {
    // Every branch calls TaskManager static helpers on the owner thread's shared taskManager, so
    // all of them run on this one thread.
    if (message.what == 100)
    {
      TaskManager.runSchedule(this.owner.taskManager);
    }
    else if (message.what == 101)
    {
      TaskManager.runTasks(this.owner.taskManager);
    }
    else if (message.what == 106)
    {
      // stop this handler thread's loop
      Looper.myLooper().quit();
    }
    else if (message.what == 107)
    {
      // The instanceof test also rejects null. arg1 above zero is passed as true, and zero or
      // below as false.
      if ((message.obj != null) && (message.obj instanceof ScheduledTask))
        TaskManager.finishTask(this.owner.taskManager, (ScheduledTask)message.obj, message.arg1 > 0);
    }
  }
}
