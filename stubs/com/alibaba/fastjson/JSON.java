/*
 * Stand-in for the fastjson library (com.alibaba.fastjson), which no registry serves apart from its
 * maker: only the members the app calls. Parsing, writing and binding are handed on to gson.
 */
package com.alibaba.fastjson;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.GsonTypes;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public abstract class JSON {

    private static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
            final Class<? super T> raw = type.getRawType();
            final ObjectDeserializer deserializer = ParserConfig.getGlobalInstance().getDeserializer(raw);
            if (deserializer == null && !JSON.class.isAssignableFrom(raw)) {
                return null;
            }
            final TypeAdapter<T> delegate = deserializer == null ? null : gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                public void write(JsonWriter out, T value) throws IOException {
                    if (delegate != null && value != null && value.getClass() != raw) {
                        gson.toJson(value, value.getClass(), out);
                    } else if (delegate != null) {
                        delegate.write(out, value);
                    } else {
                        gson.toJson(gson.toJsonTree(value == null ? null : ((JSON) value).raw()), out);
                    }
                }

                public T read(JsonReader in) throws IOException {
                    JsonElement tree = JsonParser.parseReader(in);
                    if (deserializer != null) {
                        return tree.isJsonNull() ? null
                                : (T) deserializer.deserialze(new DefaultJSONParser(tree.toString()), type.getType(), null);
                    }
                    return (T) toJava(tree);
                }
            };
        }
    };

    /**
     * Like fastjson, an object's keys are bound through its setters (the key matched to the
     * property name without regard to case), then through its fields.
     */
    private static final TypeAdapterFactory BEANS = new TypeAdapterFactory() {
        public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
            final Class<? super T> raw = type.getRawType();
            // A class with no setter skips this factory and is bound by Gson's own reflection.
            // That matches field names exactly and also fills non-public fields, while fastjson
            // ignores case in keys and binds only through setters or public fields.
            if (raw.isInterface() || raw.isArray() || raw.isEnum() || Modifier.isAbstract(raw.getModifiers())
                    || raw.getName().startsWith("java") || raw.getName().startsWith("android.")
                    || JSON.class.isAssignableFrom(raw) || !hasSetter(raw)) {
                return null;
            }
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @SuppressWarnings("unchecked")
                public T read(JsonReader in) throws IOException {
                    JsonElement tree = JsonParser.parseReader(in);
                    if (!tree.isJsonObject()) {
                        return delegate.fromJsonTree(tree);
                    }
                    try {
                        java.lang.reflect.Constructor<? super T> c = raw.getDeclaredConstructor();
                        c.setAccessible(true);
                        T bean = (T) c.newInstance();
                        for (Map.Entry<String, JsonElement> en : tree.getAsJsonObject().entrySet()) {
                            set(gson, type.getType(), raw, bean, en.getKey(), en.getValue());
                        }
                        return bean;
                    } catch (NoSuchMethodException e) {
                        return delegate.fromJsonTree(tree);
                    } catch (ReflectiveOperationException e) {
                        throw new com.google.gson.JsonParseException(e);
                    }
                }
            };
        }
    };

    private static boolean hasSetter(Class<?> raw) {
        for (Method m : raw.getMethods()) {
            if (m.getName().startsWith("set") && m.getParameterTypes().length == 1 && !Modifier.isStatic(m.getModifiers())) {
                return true;
            }
        }
        return false;
    }

    private static void set(Gson gson, Type owner, Class<?> raw, Object bean, String key, JsonElement value)
            throws ReflectiveOperationException {
        String name = key.replace("_", "");
        for (Method m : raw.getMethods()) {
            if (m.getParameterTypes().length == 1 && !Modifier.isStatic(m.getModifiers())
                    && m.getName().replace("_", "").equalsIgnoreCase("set" + name)) {
                Type t = GsonTypes.resolve(owner, raw, m.getGenericParameterTypes()[0]);
                Object v = text(gson, value, t);
                m.invoke(bean, v);
                return;
            }
        }
        // Fields are set whatever their access, private ones included. By default, fastjson leaves
        // a non-public field without a setter unset.
        for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && f.getName().replace("_", "").equalsIgnoreCase(name)) {
                    f.setAccessible(true);
                    Object v = text(gson, value, GsonTypes.resolve(owner, raw, f.getGenericType()));
                    f.set(bean, v);
                    return;
                }
            }
        }
    }

    /** As fastjson, an object or array bound to a String gives its JSON text. */
    private static Object text(Gson gson, JsonElement value, Type t) {
        return t == String.class && (value.isJsonObject() || value.isJsonArray()) ? value.toString() : gson.fromJson(value, t);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().registerTypeAdapterFactory(FACTORY)
            .registerTypeAdapterFactory(BEANS).create();

    abstract Object raw();

    static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            JSONObject o = new JSONObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.put(en.getKey(), toJava(en.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JSONArray a = new JSONArray();
            for (JsonElement item : e.getAsJsonArray()) {
                a.add(toJava(item));
            }
            return a;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (!p.isNumber()) {
            return p.getAsString();
        }
        String s = p.getAsString();
        if (s.indexOf('.') >= 0 || s.indexOf('e') >= 0 || s.indexOf('E') >= 0) {
            return new BigDecimal(s);
        }
        BigInteger big = new BigInteger(s);
        if (big.bitLength() < 32) {
            return big.intValue();
        }
        return big.bitLength() < 64 ? (Object) big.longValue() : big;
    }

    @SuppressWarnings("unchecked")
    static <T> T bind(Object value, Type type) {
        if (value == null) {
            return null;
        }
        JsonElement tree = GSON.toJsonTree(value instanceof JSON ? ((JSON) value).raw() : value);
        TypeToken<?> token = TypeToken.get(type);
        TypeAdapter<?> adapter = ParserConfig.getGlobalInstance().getDeserializer(token.getRawType()) != null
                ? GSON.getDelegateAdapter(FACTORY, token) : GSON.getAdapter(token);
        return (T) adapter.fromJsonTree(tree);
    }

    public static Object parse(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        return toJava(JsonParser.parseString(text));
    }

    public static Object parse(byte[] bytes) {
        return bytes == null ? null : parse(new String(bytes, StandardCharsets.UTF_8));
    }

    public static JSONObject parseObject(String text) {
        return (JSONObject) parse(text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return fromJson(text, clazz);
    }

    public static <T> T parseObject(String text, TypeReference<T> type) {
        return fromJson(text, type.getType());
    }

    private static <T> T fromJson(String text, Type type) {
        if (text == null || text.length() == 0) {
            return null;
        }
        return GSON.fromJson(text, type);
    }

    public static <T> T parseObject(byte[] bytes, Type type) {
        return bytes == null ? null : fromJson(new String(bytes, StandardCharsets.UTF_8), type);
    }

    public static JSONArray parseArray(String text) {
        return (JSONArray) parse(text);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return fromJson(text, TypeToken.getParameterized(List.class, clazz).getType());
    }

    static Object toJSON(Object obj) {
        return obj == null || obj instanceof JSON ? obj : toJava(GSON.toJsonTree(obj));
    }

    public static String toJSONString(Object obj) {
        return GSON.toJson(obj instanceof JSON ? ((JSON) obj).raw() : obj);
    }

    public static <T> T toJavaObject(JSON json, Class<T> clazz) {
        return bind(json, clazz);
    }

    public String toJSONString() {
        return toJSONString(this);
    }

    public String toString() {
        return toJSONString();
    }
}
