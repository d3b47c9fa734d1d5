/*
 * Data object holding an item's description text and its numeric id; num_iid defaults to 0.
 */
package cyvolor.top.topdetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Item implements IMTOPDataObject {
    private String desc;
    private long num_iid;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(long num_iid) {
        this.num_iid = num_iid;
    }
}
