/*
 * Data object for one shipped package. Every field is a plain value that is set and read through
 * accessors, with no checks.
 */
package unnamed;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 一个物流包裹：物流公司、运单号、包裹中的商品和流转记录
 */
public class LogisticOrder implements IMTOPDataObject {

    /**
     * Carrier name and waybill number are both kept as strings.
     */
    private String partnerName;

    private String mailNo;

    /**
     * The goods inside this package, as GoodsItem entries.
     */
    private List<GoodsItem> packageItemList;

    /**
     * Tracking records for this package, in the order the data gives them.
     */
    private List<LogisticTrace> transitList;

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public List<GoodsItem> getPackageItemList() {
        return packageItemList;
    }

    public void setPackageItemList(List<GoodsItem> packageItemList) {
        this.packageItemList = packageItemList;
    }

    public List<LogisticTrace> getTransitList() {
        return transitList;
    }

    public void setTransitList(List<LogisticTrace> transitList) {
        this.transitList = transitList;
    }
}
