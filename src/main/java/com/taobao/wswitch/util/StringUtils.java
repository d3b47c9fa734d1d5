/*
 * Null-safe emptiness tests. isEmpty counts whitespace as content, while isBlank trims first, so "
 * " is not empty but is blank.
 */
package com.taobao.wswitch.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 为null、空串或只含空白字符
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
