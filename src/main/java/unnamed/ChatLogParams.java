/*
 * Adds chat-log query fields to the base parameter map, storing numbers as decimal strings;
 * ChatLogRequest fills btime and etime from the now value it sends.
 */
package unnamed;

public class ChatLogParams extends BaseParams {
    /**
     * A single string of comma-joined converted ids.
     */
    public void addUids(String value) {
        params.put("uids", value);
    }

    public void addCount(int value) {
        params.put("count", Integer.toString(value));
    }

    public void addSite(String value) {
        params.put("site", value);
    }
    public void addOpType(String value) {
        params.put("optype", value);
    }
    public void addOrder(int value) {
        params.put("order", Integer.toString(value));
    }

    public void addBTime(long value) {
        params.put("btime", Long.toString(value));
    }
    public void addETime(long value) {
        params.put("etime", Long.toString(value));
    }

}
