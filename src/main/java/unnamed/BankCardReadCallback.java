/*
 * Abstract callback event tagged with the ReadBankCard action kind; subclasses receive the card
 * number.
 */
package unnamed;

/**
 * 回调： 获取银行卡号
 */
public abstract class BankCardReadCallback extends Event {

    public BankCardReadCallback() {
        super(new EventType2(EventType2.ActionKind.ReadBankCard));
    }

    /**
     * 获取银行卡卡号成功
     */
    public abstract void onReadSuccess(String bankNo);
}
