/*
 * Fills a request object by reflection from a Parameter's key/value entries and sends it
 * synchronously through the Mtop client as GET or POST. The same req object is changed in place
 * and reused across calls, so a field set for one page keeps its value until a later parameter
 * overwrites it or setRequest replaces the object.
 */
package com.veltara.datalogic;

import android.taobao.util.TaoLog;

import com.veltara.utils.Parameter;

import java.lang.reflect.Field;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopDataSource implements DataSource {

    public final static String TAG = "MtopDataSource";
    private Object req;
    /**
     * Chooses POST over GET in getDataSync; it defaults to false, so requests are GET unless
     * setPost(true) is called.
     */
    private boolean isPost;

    public MtopDataSource(Object _req) {
        req = _req;
    }
    
    @Override
    public void setRequest(Object requestObject) {
        this.req = requestObject;
    }

    /**
     * With a null parameter, req is returned unchanged. Otherwise each entry whose key names a
     * field is written into req.
     */
    Object getRequestObject(Parameter parameter) {
        if (parameter == null) {
            return req;
        }
        Object[] paramArray = parameter.getKeyValueArray();
        int len = paramArray.length;
        Field field;
        Map.Entry<String, Object> pair;
        String key;
        Object value;

        for (int i = 0; i < len; i++) {
            pair = (Map.Entry<String, Object>) paramArray[i];
            key = pair.getKey();
            value = pair.getValue();

            try {
                // getDeclaredField finds only fields declared on req's own class, not inherited
                // ones. A key with no such field is logged and skipped.
                field = req.getClass().getDeclaredField(key);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                field = null;
            }

            if (field != null) {
                field.setAccessible(true);
                // Primitive fields receive the value parsed from its string form. Example: "20"
                // becomes int 20. A non-numeric string throws NumberFormatException, an
                // IllegalArgumentException, which is caught and logged, so the field keeps its old
                // value.
                if (field.getType() == int.class) {
                    try {
                        int v = Integer.parseInt(value.toString());
                        field.setInt(req, v);
                    } catch (IllegalAccessException e) {
                        TaoLog.Loge(TAG, e.getMessage());
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        TaoLog.Loge(TAG, e.getMessage());
                        e.printStackTrace();
                    }
                } else if (field.getType() == long.class) {
                    try {
                        long v = Long.parseLong(value.toString());
                        field.setLong(req, v);
                    } catch (IllegalAccessException e) {
                        TaoLog.Loge(TAG, e.getMessage());
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        TaoLog.Loge(TAG, e.getMessage());
                        e.printStackTrace();
                    }
                } else if (field.getType() == boolean.class) {
                    try {
                        // Any string other than "true", ignoring case, sets false.
                        boolean v = Boolean.parseBoolean(value.toString());
                        field.setBoolean(req, v);
                    } catch (IllegalAccessException e) {
                        TaoLog.Loge(TAG, e.getMessage());
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        TaoLog.Loge(TAG, e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Other field types take the value object as-is. A type mismatch raises
                        // IllegalArgumentException, which is logged.
                        field.set(req, value);
                    } catch (IllegalAccessException e) {
                        TaoLog.Loge(TAG, e.getMessage());
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        TaoLog.Loge(TAG, e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }

        return req;
    }

    @Override
    public MtopResponse getDataSync(Parameter parameter) {
        req = getRequestObject(parameter);

        boolean isPost = isPost();

        if (isPost) {
            // syncRequest blocks until the response arrives, so getDataSync belongs on a worker
            // thread, as ItemDownloader.run calls it.
            MtopResponse result = Mtop.instance(null).build(req, null).reqMethod(MethodEnum.POST).syncRequest();
            return result;
        } else {
            MtopResponse result = Mtop.instance(null).build(req, null).reqMethod(MethodEnum.GET).syncRequest();
            return result;
        }
    }

    public boolean isPost() {
        return isPost;
    }

    public void setPost(boolean isPost) {
        this.isPost = isPost;
    }
}
