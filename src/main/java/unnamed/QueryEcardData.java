/*
 * Plain bean for a phone top-up denomination query: a result code plus category and card lists.
 */
package unnamed;

import java.util.List;

/**
 * 话费充值面额查询结果
 */
public class QueryEcardData {

    /**
     * result is an int that reads 0 when never set; nothing here interprets it.
     */
    private int result;
    private List<CatInfo> catList;
    private List<EcardInfo> ecardList;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<CatInfo> getCatList() {
        return catList;
    }

    public void setCatList(List<CatInfo> catList) {
        this.catList = catList;
    }

    public List<EcardInfo> getEcardList() {
        return ecardList;
    }

    public void setEcardList(List<EcardInfo> ecardList) {
        this.ecardList = ecardList;
    }
}
