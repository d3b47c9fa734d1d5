/*
 * One coupon in the coupon wallet: a name, detail text, a logo URL and a jump URL, exposed through
 * getters with no setters.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 卡券包中的一张券
 */
public class Coupon implements IMTOPDataObject {
    private String name;
    private String detail;
    private String logoUrl;
    private String jumpUrl;

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
