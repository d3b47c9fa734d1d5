// Billing stand-in for the full payment service's payer (outside code, not rebuilt): like the
// IAlixPay stand-in, it answers every payment as unpaid (resultStatus 4000).
package unnamed;

public class MspPayer {
    private static final MspPayer instance = new MspPayer();

    public static MspPayer getMspInstance() {
        return instance;
    }

    public String pay(String payInfo, Object initData) {
        return "resultStatus={4000};memo={};result={}";
    }
}
