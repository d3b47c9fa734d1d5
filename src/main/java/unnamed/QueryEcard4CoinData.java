/*
 * Plain bean for a phone top-up denomination query that can be paid with coins: a result code plus
 * category and card lists.
 */
package unnamed;

import java.util.List;

/**
 * 话费充值(可用淘金币)面额查询结果
 */
public class QueryEcard4CoinData {

    /**
     * result is an int that reads 0 when never set; the meaning of each value is not defined here.
     */
    private int result;
    private List<CatInfo4Coin> catList;
    private List<EcardInfo4Coin> ecardList;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<CatInfo4Coin> getCatList() {
        return catList;
    }

    public void setCatList(List<CatInfo4Coin> catList) {
        this.catList = catList;
    }

    public List<EcardInfo4Coin> getEcardList() {
        return ecardList;
    }

    public void setEcardList(List<EcardInfo4Coin> ecardList) {
        this.ecardList = ecardList;
    }
}
