/*
 * Stand-in for fastjson's ParserConfig (see com.alibaba.fastjson.JSON): holds the deserializers that
 * the app registers for its own types; JSON consults them when it binds such a type.
 */
package com.alibaba.fastjson.parser;

import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ParserConfig {

    private static final ParserConfig global = new ParserConfig();

    private final Map<Type, ObjectDeserializer> deserializers = new ConcurrentHashMap<Type, ObjectDeserializer>();

    public static ParserConfig getGlobalInstance() {
        return global;
    }

    public void putDeserializer(Type type, ObjectDeserializer deserializer) {
        deserializers.put(type, deserializer);
    }

    /**
     * Gives null for any type not registered here, whereas fastjson builds a deserializer for any
     * ordinary class.
     */
    public ObjectDeserializer getDeserializer(Type type) {
        return deserializers.get(type);
    }
}
