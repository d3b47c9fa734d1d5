package unnamed;

/**
 * 可放回ObjectPool复用的对象
 */
public interface Poolable {
    /**
     * 放回池前清空
     */
    void clean();

    /**
     * 从池中取出后填充
     */
    void fill(Object... args);
}
