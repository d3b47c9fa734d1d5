/*
 * Records error codes per host in call order. Callers can read a snapshot of a host's codes or
 * drop a host's history. Every method is synchronized on the class and guards one plain HashMap.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.StringUtils;

public class ErrorCodeRecorder {
    private static Map<String, List<Integer>> errorCodes = new HashMap<String, List<Integer>>();

    /**
     * Blank hosts are ignored. Repeated codes are all kept, so reporting code 3 twice gives [3,
     * 3].
     */
    synchronized public static void setError(String host, int errorCode) {
        if (!StringUtils.isBlank(host)) {
            List<Integer> errorList = errorCodes.get(host);
            if (errorList == null) {
                errorList = new ArrayList<Integer>();
                errorCodes.put(host, errorList);
            }
            errorList.add(Integer.valueOf(errorCode));
        }
    }

    synchronized public static List<Integer> getErrorList(String host) {
        List<Integer> errorList = null;
        if (StringUtils.isBlank(host)) {
            // Blank or unknown hosts get an immutable empty list, never null. Known hosts get a
            // copy of the stored list.
            errorList = Collections.EMPTY_LIST;
        } else {
            errorList = errorCodes.get(host);
            if (errorList == null) {
                errorList = Collections.EMPTY_LIST;
            } else {
                errorList = new ArrayList<Integer>(errorList);
            }
        }
        return errorList;
    }

    /**
     * Drops every code for the host; an unknown host is a no-op.
     */
    synchronized public static void clearError(String host) {
        errorCodes.remove(host);
    }
}
