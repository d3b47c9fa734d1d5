// Stand-in for the UT mini analytics hit builder (outside code, not served): builds the field
// map of one custom hit, keyed by UTLogFieldsScheme names, with the extra args added.
package com.ut.mini.internal;

import com.ut.mini.base.UTLogFieldsScheme;

import java.util.HashMap;
import java.util.Map;

public class UTOriginalCustomHitBuilder {

    private final Map<String, String> fields = new HashMap<String, String>();

    public UTOriginalCustomHitBuilder(String page, int eventId, String arg1, String arg2, String arg3,
            Map<String, String> args) {
        if (args != null) {
            fields.putAll(args);
        }
        fields.put(UTLogFieldsScheme.PAGE.toString(), page);
        fields.put(UTLogFieldsScheme.EVENTID.toString(), String.valueOf(eventId));
        fields.put(UTLogFieldsScheme.ARG1.toString(), arg1);
        fields.put(UTLogFieldsScheme.ARG2.toString(), arg2);
        fields.put(UTLogFieldsScheme.ARG3.toString(), arg3);
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(fields);
    }
}
