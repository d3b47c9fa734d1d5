/*
 * A shop coupon campaign as an MTOP data object with read-only getters. The counts and the
 * discount are held as strings, so callers must parse them to get numbers. The start and end times
 * are java.util.Date values.
 */
package unnamed;

import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 店铺优惠券活动
 */
public class CouponActivityData implements IMTOPDataObject {
    private String id;
    private String name;
    private String useCondition;
    private String personLimitCount;
    private String leftCount;
    private String discount;
    /**
     * The Date getters return the fields directly, so a caller that mutates a returned Date
     * changes this object.
     */
    private Date startTime;
    private Date endTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUseCondition() {
        return useCondition;
    }

    public String getPersonLimitCount() {
        return personLimitCount;
    }

    public String getLeftCount() {
        return leftCount;
    }

    public String getDiscount() {
        return discount;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }
}
