/*
 * Immutable pair of a response code and a header map, handed to
 * ParcelableNetworkListener.onResponseCode; the map is kept as given and may be null, which the
 * listener wrapper checks.
 */
package anetwork.channel.aidl;

import java.util.List;
import java.util.Map;

/**
 * 响应码及响应头
 */
public class ParcelableHeader {

    private final int responseCode;
    private final Map<String, List<String>> header;

    public ParcelableHeader(int responseCode, Map<String, List<String>> header) {
        this.responseCode = responseCode;
        this.header = header;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Map<String, List<String>> getHeader() {
        return header;
    }

    @Override
    public String toString() {
        return "ParcelableHeader [responseCode=" + responseCode + ", header=" + header + "]";
    }
}
