// Stand-in for the UT mini analytics log field names (outside code, not served): the keys of a
// hit's field map.
package com.ut.mini.base;

public enum UTLogFieldsScheme {
    PAGE, EVENTID, ARG1, ARG2, ARG3, ACCESS, ACCESS_SUBTYPE, USERID, USERNICK
}
