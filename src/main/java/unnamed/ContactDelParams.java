/*
 * Adds the comma-joined uids field used by the delete request.
 */
package unnamed;

/*删除最近联系人params*/
public class ContactDelParams extends BaseParams {
    public void addUids(String value) {
        params.put("uids", value);
    }
}
