/*
 * Process-wide pool that recycles Poolable instances per concrete class. acquire reuses a pooled
 * object or builds one through its no-argument constructor, then calls fill with the given
 * arguments. release calls clean and keeps the object for reuse. The map of lists is guarded by
 * its own lock, while fill and clean run outside that lock.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 按类型复用Poolable对象
 */
public class ObjectPool {

    /**
     * Caps each class's list at 20; objects released beyond that are left for the garbage
     * collector.
     */
    private static final int MAX_POOL_SIZE = 20;

    private static final ObjectPool instance = new ObjectPool();

    private final Map<Class<?>, LinkedList<Poolable>> pools = new HashMap<Class<?>, LinkedList<Poolable>>();

    public static ObjectPool getInstance() {
        return instance;
    }

    public <T extends Poolable> T acquire(Class<T> cls, Object... args) {
        T obj = null;
        synchronized (pools) {
            LinkedList<Poolable> pool = pools.get(cls);
            if (pool != null && !pool.isEmpty()) {
                obj = cls.cast(pool.removeFirst());
            }
        }
        if (obj == null) {
            try {
                Constructor<T> constructor = cls.getDeclaredConstructor();
                // setAccessible allows private no-argument constructors. A class without one makes
                // acquire log the failure and return null, so callers must check the result.
                constructor.setAccessible(true);
                obj = constructor.newInstance();
            } catch (Exception e) {
                AppLogger.debug("ObjectPool create " + cls.getName() + " failed: " + e);
                return null;
            }
        }
        obj.fill(args);
        return obj;
    }

    public void release(Poolable obj) {
        if (obj == null) {
            return;
        }
        obj.clean();
        synchronized (pools) {
            // Keyed by the runtime class, so a subclass released here is only reused by an acquire
            // call for that same subclass.
            LinkedList<Poolable> pool = pools.get(obj.getClass());
            if (pool == null) {
                pool = new LinkedList<Poolable>();
                pools.put(obj.getClass(), pool);
            }
            if (pool.size() < MAX_POOL_SIZE) {
                pool.add(obj);
            }
        }
    }
}
