/*
 * Stand-in for fastjson's TypeReference (see JSON): a subclass names the type to bind to in its
 * type argument.
 */
package com.alibaba.fastjson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeReference<T> {

    private final Type type;

    protected TypeReference() {
        Class<?> c = getClass();
        while (c.getSuperclass() != TypeReference.class) {
            c = c.getSuperclass();
        }
        type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
