/*
 * Stand-in for fastjson's DefaultJSONParser (see com.alibaba.fastjson.JSON): hands the text that a
 * registered deserializer reads to JSON.
 */
package com.alibaba.fastjson.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class DefaultJSONParser {

    private final String input;

    public DefaultJSONParser(String input) {
        this.input = input;
    }

    public JSONObject parseObject() {
        return JSON.parseObject(input);
    }
}
