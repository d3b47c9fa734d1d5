/*
 * Reflection helpers linking request parameter objects and parsed response objects. The convert
 * methods walk the declared fields of a parameter object, skip constant-like and synthetic names,
 * and add each non-null value as a request parameter. The two readers fetch values from response
 * objects, one through a generated getter name and the other through a declared field matched
 * ignoring case.
 */
package android.taobao.apirequest;

import com.veltara.apirequest.top.TopApiRequest;
import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {

    private final static String TAG = "ReflectUtil";
    
    /**
     * With json true, values go through fastjson into data params, which MTaoApiRequest writes
     * unquoted; a String "abc" thus appears as "k":"abc". Otherwise toString() goes into plain
     * params.
     */
    public static MTaoApiRequest convert(Object objParams, boolean json) {
        MTaoApiRequest request = new MTaoApiRequest();
        if (objParams != null) {
            Field[] fields = objParams.getClass().getDeclaredFields();
            Object fieldObj = null;
            for (int i = 0; i < fields.length; i++) {
                fieldObj = null;
                // Names are compared ignoring case, and only fields declared on the runtime class
                // are seen, not inherited ones; "$" excludes synthetic fields.
                if (!"VERSION".equalsIgnoreCase(fields[i].getName())
                        && !"API_NAME".equalsIgnoreCase(fields[i].getName())
                        && !"NEED_ECODE".equalsIgnoreCase(fields[i].getName())
                        && !"NEED_SESSION".equalsIgnoreCase(fields[i].getName())
                        && fields[i].getName().indexOf("$") == -1
                        && !"serialVersionUID".equalsIgnoreCase(fields[i].getName())
                        && !"NEED_SESSION".equalsIgnoreCase(fields[i].getName())
                        && !"ORIGINALJSON".equalsIgnoreCase(fields[i].getName())) {
                    // setAccessible lets private fields be read; any access failure leaves the
                    // value null so the field is skipped.
                    try {
                        fields[i].setAccessible(true);
                        fieldObj = fields[i].get(objParams);
                    } 
                    catch (SecurityException e) {
                        e.printStackTrace();
                        fieldObj = null;
                    } 
                    catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        fieldObj = null;
                    } 
                    catch (IllegalAccessException e) {
                        e.printStackTrace();
                        fieldObj = null;
                    }
                }
                if (fieldObj != null) {
                    try{
                        if (json) {
                            request.addDataParam(fields[i].getName(), JSON.toJSONString(fieldObj));
                        }else{
                            request.addParams(fields[i].getName(), fieldObj.toString());
                        }
                    }catch(Throwable e){
                        TaoLog.Loge("ReflectUtil:", "convert() addDataParam exception.");
                    }
                    
                }
            }
        }
        return request;
    }
    
    /**
     * convertToApiRequest
     */
    public static TopApiRequest convertToApiRequest(Object objParams){
    	// Unlike convert, NEED_SESSION and ORIGINALJSON fields are sent, and all values become
    	// plain params.
    	TopApiRequest request = new TopApiRequest();
        if (objParams != null) {
            Field[] fields = objParams.getClass().getDeclaredFields();
            Object fieldObj = null;
            for (int i = 0; i < fields.length; i++) {
                fieldObj = null;
                if (!"VERSION".equalsIgnoreCase(fields[i].getName())
                        && !"API_NAME".equalsIgnoreCase(fields[i].getName())
                        && !"NEED_ECODE".equalsIgnoreCase(fields[i].getName())
                        && fields[i].getName().indexOf("$") == -1
                        && !"serialVersionUID".equalsIgnoreCase(fields[i].getName())) {
                    try {
                        fields[i].setAccessible(true);
                        fieldObj = fields[i].get(objParams);
                    } 
                    catch (SecurityException e) {
                        e.printStackTrace();
                        fieldObj = null;
                    } 
                    catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        fieldObj = null;
                    } 
                    catch (IllegalAccessException e) {
                        e.printStackTrace();
                        fieldObj = null;
                    }
                }
                if (fieldObj != null) {
                    try{
                    	// Every double quote is removed after serialising: "abc" becomes abc and
                    	// ["a","b"] becomes [a,b].
                    	request.addParams(fields[i].getName(), JSON.toJSONString(fieldObj).replace("\"", ""));
                    }catch(Throwable e){
                        TaoLog.Loge("ReflectUtil:", "convert() addDataParam exception.");
                    }
                }
            }
        }
        return request;
    }
    
    /**
     * 通过getter方法获取字段值
     */
    public static Object getFieldValueByName(String fieldName, Object object) {
        Object obj = null;
        if (object == null || fieldName == null) {
            return obj;
        }
        Object resultObject = null;
        try {
            // "itemsArray" becomes getItemsArray(); getMethod finds public methods, including
            // inherited ones.
            String getter = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
            Method method = object.getClass().getMethod(getter);
            resultObject = method.invoke(object);
        } catch (Exception e) {
            TaoLog.Logi(TAG, "Field not exist:"+fieldName);
        }
        return resultObject;
    }
    
    /**
     * 按字段名（忽略大小写）直接读取字段值
     */
    public static Object getPublicFieldValueByName(String fieldName, Object object) {
        Object obj = null;
        if (object == null || fieldName == null) {
            return obj;
        }
        // Any declared field is read regardless of modifiers, and the first name match ignoring
        // case wins; static fields are read too, since Field.get ignores the instance for them.
        Field[] fields = object.getClass().getDeclaredFields();
        for (int index = 0; index < fields.length; index++) {
            Field field = fields[index];
            field.setAccessible(true);
            if (field.getName().equalsIgnoreCase(fieldName)) {
                try {
                    return field.get(object);
                } catch (IllegalArgumentException e) {
                    TaoLog.Loge(TAG, e.toString());
                } catch (IllegalAccessException e) {
                    TaoLog.Loge(TAG, e.toString());
                } 
            }
        }
        // Null when no declared field matches or the matching field could not be read.
        return obj;
    }
}
