/*
 * Holds an ordered list of task queues, one per priority level, where list order is priority
 * order. pollNext takes from the first enabled, non-empty slot, so lower indexes always win.
 * Disabled slots are skipped both when counting and when polling.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Queue;

/**
 * Description: Each element of the class is a PriorityQueueSlot- its own priority queue
 */

class PriorityLevels<E> {
    private ArrayList<PriorityQueueSlot<E>> levels;

    public PriorityLevels() {
        levels = new ArrayList<>();
    }

    /**
     * Counts only enabled slots, so tasks sitting in a disabled slot still leave this reporting
     * empty.
     */
    public boolean isElementEmpty() {
        boolean empty = false;
        int count = 0;
        for (PriorityQueueSlot<E> slot : levels) {
            if (slot != null && slot.enabled) {
                count += slot.queue.size();
            }
        }

        if (count <= 0) {
            empty = true;
        }
        return empty;
    }

    E pollNext() {
        E element = null;
        if (!isElementEmpty()) {
            for (PriorityQueueSlot<E> slot : levels) {
                if (slot != null && slot.enabled) {
                    Queue<E> queue = slot.queue;
                    if (queue != null && !queue.isEmpty()) {
                        element = queue.poll();
                        return element;
                    }
                }
            }
            element = null;
        }
        return element;
    }

    PriorityQueueSlot<E> getQueueAt(int level) {
        // An index past the end gives null instead of throwing.
        if (level > levels.size() - 1)
            return null;
        return levels.get(level);
    }

    void addQueue(PriorityQueueSlot<E> slot) {
        this.levels.add(slot);
    }
}
