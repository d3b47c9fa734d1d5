/*
 * Pairs one priority level's queue with a flag saying whether it may run.
 */
package unnamed;

import java.util.Queue;

class PriorityQueueSlot<T> {
    Queue<T> queue;
    boolean enabled;

    PriorityQueueSlot(Queue<T> queue, boolean enabled) {
        this.queue = queue;
        this.enabled = enabled;
    }
}
