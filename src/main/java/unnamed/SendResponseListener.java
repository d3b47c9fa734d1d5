/*
 * Marks its owning send task as recently active each time a response arrives, then logs the
 * response id and status.
 */
package unnamed;

import java.util.Map;

class SendResponseListener implements ResponseListener {
    final SendTask owner;

    SendResponseListener(SendTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object context, String id, int status, Map<String, String> head, byte[] body) {
        // Both timestamps are refreshed for every status code, error codes included.
        owner.lastResponseTime = System.currentTimeMillis();
        owner.lastActiveTime = System.currentTimeMillis();

        Logger2.d(SendTask.TAG, "send Data--->path[" + id + "][" + status + "]");
    }
}
