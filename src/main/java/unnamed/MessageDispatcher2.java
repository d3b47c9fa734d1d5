/*
 * Parses data pushed on the persistent stream as a JSON array of message objects and forwards each
 * object, re-serialized, to remote listeners. Each message goes to listeners registered under its
 * "mt" type and to those registered under "ALL". onResponseCode raises a static flag on response
 * codes 403, 405 or 500. Once the flag is raised, onDataReceived drops all later data on every
 * instance.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import anetwork.channel.aidl.ParcelableMsgListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDispatcher2 implements NetworkCallback.ResponseCodeCallback,
        NetworkCallback.DataReceivedCallback {
    private String tag = "ANet.MessageDispatcher";

    /**
     * Used as a set through containsKey; each value only repeats its key.
     */
    private static Map<Integer, Integer> statusCodes = new HashMap<Integer, Integer>();
    static {
        statusCodes.put(405, 405);
        statusCodes.put(403, 403);
        statusCodes.put(500, 500);

    }
    /**
     * Static, so one abnormal code stops message handling for every instance. This class only ever
     * sets it to true.
     */
    private static boolean abnormalCodeHit = false;

    @Override
    public void onDataReceived(NetworkEvent.SessionEvent event, Object connectionInfo) {

        TBSdkLog.d(tag, "msg event=" + event.toString());
        // Decodes the bytes with the platform default charset.
        String msg = new String(event.getBytedata());

        // Empty payloads are dropped, and so are payloads whose reported size is exactly 2.
        if (!TextUtils.isEmpty(msg) && event.getSize() != 2) {
            if (!abnormalCodeHit) {
                onHandlerMessageSuccess(msg);
            }

        }
    }

    public void onHandlerMessageSuccess(String data) {
        try {
            JSONArray jArray = new JSONArray(data);
            int dataLength = jArray.length();
            if (dataLength >= 0) {
                TBSdkLog.d(tag, "onHandlerMessageSuccess data=" + data);

            }
            if (jArray.length() > 0) {
                // 消息类型，取不到时沿用上一条消息的类型
                String mt = null;
                for (int index = 0; index < dataLength; index++) {
                    JSONObject jsObj = jArray.getJSONObject(index);
                    if (jsObj != null) {
                        // 消息
                        try {
                            // getString throws when "mt" is missing, and the throw is swallowed
                            // here. If the first object lacks "mt", it is dispatched with a null
                            // type.
                            mt = jsObj.getString("mt");// 消息类型
                        } catch (Throwable e) {
                            // ignore
                        }
                        dispatchMessage(mt, jsObj.toString());
                    }
                }
            }

        } catch (JSONException e) {
            TBSdkLog.e(tag, "handlerMessage", e);
        }
    }

    private void dispatchMessage(String messageType, String messageBody) {
        try {
            // Both deliveries share one try, so a throw during the type-specific delivery also
            // skips the "ALL" delivery for that message.
            notifyListeners(RemoteListenerRegistry.getUserListenerList(messageType),messageBody);
            notifyListeners(RemoteListenerRegistry.getUserListenerList("ALL"),messageBody);
        } catch (Throwable t) {
            // ignore
        }

    }

    private void notifyListeners(ArrayList<ParcelableMsgListener> listeners,
            String data) {
        if (listeners != null && !listeners.isEmpty()) {
            for (int index = 0; index < listeners.size(); index++) {
                try {
                    // A failing remote listener is skipped so the remaining listeners are still
                    // notified.
                    listeners.get(index).onMsg(data);
                } catch (RemoteException e) {
                    // ignore
                }

            }

        }
    }

    @Override
    public boolean onResponseCode(int httpCode, Map<String, List<String>> headers,
            Object connectionInfo) {
        // Returns true only for the listed codes and latches the flag; any other code returns
        // false and leaves the flag unchanged.
        if (statusCodes.containsKey(httpCode)) {
            abnormalCodeHit = true;
            return true;
        }
        return false;
    }
}
