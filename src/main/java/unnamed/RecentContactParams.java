/*
 * Adds the recent-contact query fields count, site, optype and btime to the base parameter map,
 * with numbers as decimal strings.
 */
package unnamed;

public class RecentContactParams extends BaseParams {
    /*“最近联系人”查询params*/
    public void addCount(int value) {
        params.put("count", Integer.toString(value));
    }

    public void addSite(String value) {
        params.put("site", value);
    }

    public void addOpType(String value) {
        params.put("optype", value);
    }
    
    public void addBtime(long value) {
        params.put("btime", String.valueOf(value));
    }

}
