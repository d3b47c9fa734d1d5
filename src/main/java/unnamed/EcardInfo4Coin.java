/*
 * An EcardInfo that also carries a CoinExt, for top-up denominations that coins can partly pay.
 */
package unnamed;

/**
 * 可用金币抵扣的话费充值面额
 */
public class EcardInfo4Coin extends EcardInfo {

    private CoinExt coinExt;

    public CoinExt getCoinExt() {
        return coinExt;
    }

    public void setCoinExt(CoinExt coinExt) {
        this.coinExt = coinExt;
    }
}
