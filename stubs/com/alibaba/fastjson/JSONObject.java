/*
 * Stand-in for fastjson's JSONObject (see JSON): a map of a JSON object's members, with the typed
 * getters the app calls.
 */
package com.alibaba.fastjson;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class JSONObject extends JSON implements Map<String, Object> {

    private final Map<String, Object> map;

    /**
     * A new object is backed by a LinkedHashMap here, so members keep insertion order; fastjson's
     * no-argument constructor uses an unordered HashMap unless ordering is asked for.
     */
    public JSONObject() {
        map = new LinkedHashMap<String, Object>();
    }

    /**
     * This constructor is package-private here, whereas fastjson's constructor that wraps a given
     * map is public.
     */
    JSONObject(Map<String, Object> map) {
        this.map = map;
    }

    Object raw() {
        return map;
    }

    static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        String s = value == null ? null : value.toString().trim();
        return s == null || s.length() == 0 || "null".equals(s) ? null : new BigDecimal(s);
    }

    static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            if ("true".equalsIgnoreCase(s) || "1".equals(s)) {
                return true;
            }
            if ("false".equalsIgnoreCase(s) || "0".equals(s)) {
                return false;
            }
        }
        // Any other string that is not a number reaches new BigDecimal here and throws
        // NumberFormatException, where fastjson throws its own JSONException.
        Number n = toNumber(value);
        return n == null ? null : n.intValue() != 0;
    }

    @SuppressWarnings("unchecked")
    static JSONObject toJSONObject(Object value) {
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof Map) {
            return new JSONObject((Map<String, Object>) value);
        }
        return value instanceof String ? parseObject((String) value) : (JSONObject) toJSON(value);
    }

    static JSONArray toJSONArray(Object value) {
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        return value instanceof String ? parseArray((String) value) : (JSONArray) toJSON(value);
    }

    public String getString(String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    public Integer getInteger(String key) {
        Number n = toNumber(map.get(key));
        return n == null ? null : n.intValue();
    }

    public int getIntValue(String key) {
        Number n = toNumber(map.get(key));
        return n == null ? 0 : n.intValue();
    }

    public long getLongValue(String key) {
        Number n = toNumber(map.get(key));
        return n == null ? 0 : n.longValue();
    }

    public Boolean getBoolean(String key) {
        return toBoolean(map.get(key));
    }

    public boolean getBooleanValue(String key) {
        Boolean b = toBoolean(map.get(key));
        return b != null && b;
    }

    public JSONObject getJSONObject(String key) {
        return toJSONObject(map.get(key));
    }

    public JSONArray getJSONArray(String key) {
        return toJSONArray(map.get(key));
    }

    public int size() {
        return map.size();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    public Object get(Object key) {
        return map.get(key);
    }

    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    public Object remove(Object key) {
        return map.remove(key);
    }

    public void putAll(Map<? extends String, ?> m) {
        map.putAll(m);
    }

    public void clear() {
        map.clear();
    }

    public Set<String> keySet() {
        return map.keySet();
    }

    public Collection<Object> values() {
        return map.values();
    }

    public Set<Map.Entry<String, Object>> entrySet() {
        return map.entrySet();
    }

    public boolean equals(Object o) {
        return map.equals(o instanceof JSONObject ? ((JSONObject) o).map : o);
    }

    public int hashCode() {
        return map.hashCode();
    }
}
