/*
 * Reflection helpers that move values between plain objects and requests. convert and
 * convertToApiRequest copy an object's own declared fields into a new request, skipping names such
 * as VERSION, API_NAME and serialVersionUID and any name containing $. The two getters read one
 * value back, either through a public no-argument getter or through a declared field matched
 * ignoring case.
 */
package com.veltara.apirequest;

import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;
import com.veltara.apirequest.top.TopApiRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil
{
  private static final String TAG = "ReflectUtil";

  /**
   * With postAsJson, each value is JSON-encoded into the data parameters, which MTaoApiRequest
   * later joins raw. Otherwise toString() goes into the plain parameters. Inherited fields are not
   * read, and null values are left out.
   */
  public static MTaoApiRequest convert(Object source, boolean postAsJson)
  {
    MTaoApiRequest apiRequest = new MTaoApiRequest();
    if (source != null)
    {
      Field[] fs = source.getClass().getDeclaredFields();

      for (int i = 0; i < fs.length; i++)
      {
        String name = fs[i].getName();
        Object value = null;

        if ("VERSION".equalsIgnoreCase(name))
          value = null;
        else if ("API_NAME".equalsIgnoreCase(name))
          value = null;
        else if ("NEED_ECODE".equalsIgnoreCase(name))
          value = null;
        else if (name.indexOf("$") != -1)
          value = null;
        else if ("serialVersionUID".equalsIgnoreCase(name))
          value = null;
        else if ("NEED_SESSION".equalsIgnoreCase(name))
          value = null;
        else if ("ORIGINALJSON".equalsIgnoreCase(name))
          value = null;
        else
          try {
            // A field that cannot be read is logged and keeps value null, so it is skipped.
            fs[i].setAccessible(true);
            value = fs[i].get(source);
          } catch (SecurityException e) {
            e.printStackTrace();
          } catch (IllegalArgumentException e) {
            e.printStackTrace();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          }
        try
        {
          if (value != null)
            if (postAsJson)
              apiRequest.addDataParam(name, JSON.toJSONString(value));
            else
              apiRequest.addParams(name, value.toString());
        }
        catch (Throwable e) {
          TaoLog.Loge("ReflectUtil:", "convert() addDataParam exception.");
        }
      }
    }
    return apiRequest;
  }

  public static TopApiRequest convertToApiRequest(Object source)
  {
    TopApiRequest apiRequest = new TopApiRequest();
    if (source != null)
    {
      Field[] fs = source.getClass().getDeclaredFields();

      for (int i = 0; i < fs.length; i++)
      {
        String name = fs[i].getName();
        Object value = null;

        if ("VERSION".equalsIgnoreCase(name))
          value = null;
        else if ("API_NAME".equalsIgnoreCase(name))
          value = null;
        else if ("NEED_ECODE".equalsIgnoreCase(name))
          value = null;
        else if (name.indexOf("$") != -1)
          value = null;
        else if ("serialVersionUID".equalsIgnoreCase(name))
          value = null;
        else
          try {
            fs[i].setAccessible(true);
            value = fs[i].get(source);
          } catch (SecurityException e) {
            e.printStackTrace();
          } catch (IllegalArgumentException e) {
            e.printStackTrace();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          }
        try {
          // Values are JSON-encoded and then stripped of every double quote, so String "abc" is
          // sent as abc and a list ["a","b"] as [a,b].
          if (value != null)
            apiRequest.addParams(name, JSON.toJSONString(value).replace("\"", ""));
        }
        catch (Throwable e)
        {
          TaoLog.Loge("ReflectUtil:", "convert() addDataParam exception.");
        }
      }
    }
    return apiRequest;
  }

  /**
   * Capitalises the first letter to form the getter name, so itemsArray calls getItemsArray(). A
   * missing or non-public getter, or an empty fieldName, is caught and gives null.
   */
  public static Object getFieldValueByName(String fieldName, Object o)
  {
    Object value = null;
    if ((o != null) && (fieldName != null))
    {
      try
      {
        String firstLetter = fieldName.substring(0, 1).toUpperCase();

        String getter = "get" + firstLetter + fieldName.substring(1);

        Method method = o.getClass().getMethod(getter, new Class[0]);
        value = method.invoke(o, new Object[0]);
      }
      catch (Exception e)
      {
        TaoLog.Logi("ReflectUtil", "Field not exist:" + fieldName);
      }
    }
    return value;
  }

  /**
   * Returns the value of the first declared field whose name matches ignoring case, even if
   * private. A match that cannot be read is logged and the search continues; no match gives null.
   */
  public static Object getPublicFieldValueByName(String fieldName, Object bean)
  {
    Object result = null;
    if ((bean != null) && (fieldName != null)) {
      Field[] fields = bean.getClass().getDeclaredFields();
      for (int i = 0; i < fields.length; i++) {
        Field f = fields[i];

        f.setAccessible(true);
        if (f.getName().equalsIgnoreCase(fieldName))
        {
        	try
            {
              result = f.get(bean);
              return result;
            }
            catch (IllegalArgumentException e)
            {
              TaoLog.Loge("ReflectUtil", e.toString());
            } catch (IllegalAccessException e) {
              TaoLog.Loge("ReflectUtil", e.toString());
            }
        }
      }
    }
    return result;
  }
}
