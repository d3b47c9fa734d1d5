/*
 * Collects one call's request, network properties and listener, then hands them to a new MtopProxy
 * for a synchronous or asynchronous send. The static inputDoToMtopRequest reads an input object's
 * fields by reflection and splits them into protocol fields and a JSON data string built with
 * Gson.
 */
package mtopsdk.mtop.intf;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 构造一次mtop调用：请求、网络属性、回调，然后同步或异步发出
 */
public class MtopBuilder {

    private static final String TAG = "mtopsdk.MtopBuilder";

    private static final Gson gson = new Gson();

    private final MtopRequest request;
    private final MtopNetworkProp property = new MtopNetworkProp();
    private MtopListener listener;

    /**
     * Package-private: instances come from Mtop.build, which passes in the converted request and
     * the ttid.
     */
    MtopBuilder(MtopRequest request, String ttid) {
        this.request = request;
        property.setTtid(ttid);
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        property.setMethod(method);
        return this;
    }

    public MtopBuilder addListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each call builds a new MtopProxy, so calling twice sends the request twice.
     */
    public ApiID asyncRequest() {
        return new MtopProxy(request, property, null, listener).asyncApiCall();
    }

    public MtopResponse syncRequest() {
        return new MtopProxy(request, property, null, listener).syncApiCall();
    }

    /**
     * 输入对象转为MtopRequest：API_NAME、VERSION、NEED_ECODE、NEED_SESSION为协议字段，
     * 其余非空的实例字段组成data
     */
    public static MtopRequest inputDoToMtopRequest(Object inputDo) {
        if (inputDo == null) {
            return null;
        }
        MtopRequest request = new MtopRequest();
        Map<String, Object> dataMap = new LinkedHashMap<String, Object>();
        try {
            // Walks from the concrete class up to, but not including, Object, so inherited fields
            // are read too and subclass fields are visited first.
            for (Class<?> cls = inputDo.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Static, transient and compiler-generated fields are not part of the request.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    String name = field.getName();
                    Object value = field.get(inputDo);
                    if ("API_NAME".equals(name)) {
                        request.setApiName((String) value);
                    } else if ("VERSION".equals(name)) {
                        request.setVersion((String) value);
                    } else if ("NEED_ECODE".equals(name)) {
                        // Only Boolean.TRUE counts, so a null or non-Boolean value yields false.
                        request.setNeedEcode(Boolean.TRUE.equals(value));
                    } else if ("NEED_SESSION".equals(name)) {
                        request.setNeedSession(Boolean.TRUE.equals(value));
                    } else if (value != null && !dataMap.containsKey(name)) {
                        dataMap.put(name, value);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // A read failure is logged, and the request is still returned with whatever was
            // gathered before the failure.
            TBSdkLog.e(TAG, "[inputDoToMtopRequest] read field of " + inputDo.getClass().getName() + " error.", e);
        }
        // The LinkedHashMap keeps visiting order in the JSON, and an object with no data fields
        // yields "{}".
        request.setData(gson.toJson(dataMap));
        return request;
    }
}
