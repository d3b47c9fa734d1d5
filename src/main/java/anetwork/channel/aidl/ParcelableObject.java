/*
 * Wraps any caller object, null included, so that it fits the listener signatures and comes back
 * unchanged.
 */
package anetwork.channel.aidl;

/**
 * 随请求传递、在回调中原样交回的调用方上下文
 */
public class ParcelableObject {

    private final Object object;

    public ParcelableObject(Object object) {
        this.object = object;
    }

    public Object getObj() {
        return object;
    }
}
