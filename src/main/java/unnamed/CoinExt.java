/*
 * Coin-deduction information for one top-up denomination: a status code, an option flag, an action
 * string and a description, read through getters only.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 充值面额的淘金币抵扣信息
 */
public class CoinExt implements IMTOPDataObject {
    private int status;
    private boolean option;
    private String action;
    private String desc;

    public int getStatus() {
        return status;
    }

    public boolean isOption() {
        return option;
    }

    public String getAction() {
        return action;
    }

    public String getDesc() {
        return desc;
    }
}
