/*
 * Ownership lookup result for a top-up phone number as an MTOP data object, with getters only and
 * no setters.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 充值号码的归属信息：result 大于 0 时 showCatName 为运营商与地区
 */
public class CatInfo implements IMTOPDataObject {
    private int result;
    private String mobile;
    private String showCatName;

    public int getResult() {
        return result;
    }

    public String getMobile() {
        return mobile;
    }

    public String getShowCatName() {
        return showCatName;
    }
}
