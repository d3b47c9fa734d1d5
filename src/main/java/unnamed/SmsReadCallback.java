/*
 * Abstract callback event tagged with the ReadSms action kind; subclasses handle SMS content and
 * resend success.
 */
package unnamed;

/**
 * 回调： 获取短信内容
 */
public abstract class SmsReadCallback extends Event {

    public SmsReadCallback() {
        super(new EventType2(EventType2.ActionKind.ReadSms));
    }

    /**
     * 读取短信成功
     */
    public abstract void readSuccess(String bankNo);

    /**
     * 重发成功
     */
    public abstract void reSendSuccess();

}
