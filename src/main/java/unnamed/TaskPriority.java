package unnamed;

/**
 * Description: priority of task -- only apply to PriorityTaskExecutor
 */

public enum TaskPriority {
    HIGH(7),
    NORMAL(5),
    LOW(3);

    /**
     * The executor picks a slot by ordinal only, so declaration order decides the queue. The level
     * value is not read there.
     */
    private int level;

    TaskPriority(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

}
