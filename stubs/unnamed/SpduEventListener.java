// Stand-in for the bundled SPDY client library (an HTTP client fork, outside code, not served):
// the type of the listeners that SpduEventManager keeps.
package unnamed;

import java.util.EventListener;

public interface SpduEventListener extends EventListener {
}
