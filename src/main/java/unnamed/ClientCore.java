/*
 * Reflection-based event bus. register walks the subscriber's class chain up to, but not
 * including, Object. It collects each method that is annotated @Subscribe and takes exactly one
 * parameter, and stores the list keyed by the subscriber. post checks every registered method and
 * invokes each one whose parameter type accepts the event, synchronously on the posting thread.
 * The config value appears only in error messages.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件总线：register 的对象中带 @Subscribe、只有一个参数的方法，收到 post 出的同类事件
 */
public class ClientCore {
    private final ClientConfig config;
    /**
     * A concurrent map, so register or unregister during a post does not throw
     * ConcurrentModificationException.
     */
    private final Map<Object, List<Method>> handlers = new ConcurrentHashMap<Object, List<Method>>();

    public ClientCore(ClientConfig config) {
        this.config = config;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<Method>();
        // Superclass methods are included, so inherited handlers fire too. getDeclaredMethods also
        // returns private methods, which is why setAccessible is needed.
        for (Class<?> cls = subscriber.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        // Registering the same object again replaces its method list rather than adding
        // duplicates.
        handlers.put(subscriber, methods);
    }

    public void unregister(Object subscriber) {
        handlers.remove(subscriber);
    }

    public void post(Object event) {
        for (Map.Entry<Object, List<Method>> entry : handlers.entrySet()) {
            for (Method method : entry.getValue()) {
                // isInstance also matches subclasses: a handler that takes Object receives every
                // event.
                if (method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(entry.getKey(), event);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    } catch (InvocationTargetException e) {
                        // The handler's own exception is unwrapped as the cause and rethrown,
                        // which ends delivery of this event to the remaining handlers.
                        throw new RuntimeException("事件处理出错 (" + config + "): " + method, e.getCause());
                    }
                }
            }
        }
    }
}
