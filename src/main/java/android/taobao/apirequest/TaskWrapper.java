/*
 * Scheduled task base class whose identity is its id, so wrappers with equal ids collapse into one
 * in sets and maps. Two null ids count as equal, and a null id hashes to 0.
 */
package android.taobao.apirequest;

import unnamed.ScheduledTask;

/**
 * TaskWrapper按id实现了hashCode和equals方法
 */
public abstract class TaskWrapper extends ScheduledTask
{
    Object id;
    public TaskWrapper(Object id)
    {
        this.id = id;
    }
    @Override
    public boolean equals(Object o) {
        // Subclasses count as matches, so wrappers of different subclasses with equal ids are
        // equal.
        if(o == null || !(o instanceof TaskWrapper)){
            return false;
        }

        TaskWrapper t = (TaskWrapper)o;
        if (id != null) {
            return id.equals(t.id);
        }else {
            return t.id == null;
        }
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
