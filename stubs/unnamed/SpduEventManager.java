// Stand-in for the bundled SPDY client library (an HTTP client fork, outside code, not served):
// keeps the registered SpduEventListeners in a list.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SpduEventManager {

    private final List<SpduEventListener> listeners = new CopyOnWriteArrayList<SpduEventListener>();

    public void addSpduEventListener(SpduEventListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void deleteSpduEventListener(SpduEventListener l) {
        listeners.remove(l);
    }
}
