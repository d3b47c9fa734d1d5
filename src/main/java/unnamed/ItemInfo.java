/*
 * Serializable item details for display and buying; the boxed fields such as canBuy, discount and
 * startTime may be null, unlike the primitive ones.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class ItemInfo implements Serializable {
    public String btnText;
    public Boolean canBuy;
    public Double discount;
    public Boolean freePostage;
    public Boolean hasCollect;
    public long itemId;
    public int limitNum;
    public String longName;
    public List<ServicePriceInfo> priceUnits;
    public int soldCount;
    public Long startTime;
    public String timeTip;
}
