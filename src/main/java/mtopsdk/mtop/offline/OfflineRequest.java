/*
 * Snapshot of an MtopProxy's request and network properties that can be stored as bytes and later
 * turned back into a new proxy. toByteArray and fromByteArray use Java serialization, so both
 * MtopRequest and MtopNetworkProp must be Serializable. Both methods log and return null on any
 * failure.
 */
package mtopsdk.mtop.offline;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MtopRequest;

/**
 * 离线队列中保存的请求：mtop请求及其网络属性，可序列化
 */
public class OfflineRequest implements Serializable {

    /**
     * Fixed so that stored bytes stay readable after compatible changes to this class.
     */
    private static final long serialVersionUID = 1L;

    private static final String TAG = "mtopsdk.OfflineRequest";

    private final MtopRequest mtopRequest;
    private final MtopNetworkProp property;

    public OfflineRequest(MtopProxy mtopProxy) {
        this.mtopRequest = mtopProxy.getMtopRequest();
        this.property = mtopProxy.getProperty();
    }

    public MtopProxy getMtopProxy() {
        // The rebuilt proxy gets a null listener, so no callback from the original caller survives
        // storage.
        return new MtopProxy(mtopRequest, property, null, null);
    }

    public static byte[] toByteArray(OfflineRequest request) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(request);
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            TBSdkLog.e(TAG, "[toByteArray] serialize offline request error.", e);
            return null;
        }
    }

    public static OfflineRequest fromByteArray(byte[] bytes) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return (OfflineRequest) in.readObject();
            } finally {
                // The finally block closes the stream whether the cast and read succeed or throw.
                in.close();
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, "[fromByteArray] deserialize offline request error.", e);
            return null;
        }
    }
}
