/*
 * Wraps an object in a dynamic proxy whose ProxyHandler forwards every interface call to the
 * stored target by reflection. The handler holds a single target, set by proxy just before the
 * proxy is created, so one handler serves one target at a time.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyFactory {

	public static abstract class ProxyHandler<T> implements
			InvocationHandler {

		private T target;

		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
				throws Throwable {
			Object result = null;
			try {
				// An exception thrown by the target is rethrown unwrapped, so callers see the
				// original. Argument or access failures are only printed, and the call returns
				// null.
				result = method.invoke(getTarget(), args);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			return result;
		}

		protected T getTarget() {
			return target;
		}

		void setTarget(T target) {
			this.target = target;
		}
	}

	interface ProxyMarker {

	}

	@SuppressWarnings("unchecked")
	public static <T> T proxy(Object object, Class<T> interfaceHeader,
			ProxyHandler<T> dispatcher) {
		// An object that already carries ProxyMarker is returned as is, and the dispatcher is left
		// untouched, so proxies do not nest.
		if (!(object instanceof ProxyMarker)) {
			dispatcher.setTarget((T) object);
			object = Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(),
					new Class[] { interfaceHeader, ProxyMarker.class },
					dispatcher);
		}
		return (T) object;
	}

	@SuppressWarnings("unchecked")
	public static <T> T proxy(Object object, ProxyHandler<T> dispatcher,
			Class<?>... interfaces) {
		// Skips the marker check, and the marker is present only if the caller passes it among the
		// interfaces.
		dispatcher.setTarget((T) object);
		return (T) Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(),
				interfaces, dispatcher);
	}

	private ProxyFactory() {
	}
}
