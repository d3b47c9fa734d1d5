/*
 * Plain bean holding the card list returned by a data top-up denomination query.
 */
package unnamed;

import java.util.List;

/**
 * 流量充值面额查询结果
 */
public class QueryFlowCardData {

    private List<EcardItem> ecardList;

    public List<EcardItem> getEcardList() {
        return ecardList;
    }

    public void setEcardList(List<EcardItem> ecardList) {
        this.ecardList = ecardList;
    }
}
