/*
 * The trade-queue (type 14) executor that finishes or redirects the pay call waiting on a trade.
 * For what 1006 or 1015 it removes the trade, stores obj as the result string and wakes the
 * waiter. For what 1004 it builds init data from defaults merged with obj and marks the PayResult
 * for the full Msp flow. Other what values do nothing.
 */
package unnamed;

import com.alipay.android.app.json.JSONException;

import java.util.Iterator;

public class TradeMessageExecutor implements MessageExecutor {

    @Override
    public void execute(MspMessage message) throws JSONException {
        LogUtils.w(getClass().getSimpleName() + "  msg string " + message.toString());
        TradeManager tradeManager = TradeManager.getInstance();
        // Looked up before the switch. If no trade exists for the bizId, the 1006, 1015 and 1004
        // branches throw a NullPointerException, which the queue worker catches and reports.
        Trade trade = tradeManager.getTradeByBizId(message.bizId);
        switch (message.what) {
            case 1006:
            case 1015:
            {
                // obj must be a String or null here; anything else throws ClassCastException.
                String result = (String) message.obj;
                // Removed before exit, so isPaying is already false when the pay call wakes.
                tradeManager.removeTrade(message.bizId);
                PayEntrance.PayResult payResult = trade.getPayResult();
                payResult.setResult(result);
                trade.exit();
            }
                break;
            case 1004: {
                JsonObject initInfo = new JsonObject();
                if (initInfo.has("minipay")) {
                    initInfo.remove("minipay");
                }
                initInfo.put("minipay", true);
                if (initInfo.has("protocol")) {
                    initInfo.remove("protocol");
                }
                initInfo.put("protocol", ReadMode.Msp);

                JsonObject extraInfo = (JsonObject) message.obj;
                if (extraInfo != null) {
                    // Keys from obj overwrite the defaults. Example: an obj whose protocol is set
                    // replaces ReadMode.Msp.
                    for (Iterator iterator = extraInfo.keys(); iterator.hasNext(); ) {
                        String key = (String) iterator.next();
                        initInfo.put(key, extraInfo.get(key));
                    }
                }
                PayEntrance.PayResult payResult = trade.getPayResult();
                payResult.setInitData(initInfo);
                // Does not notify. The pay call switches only after a later exit wakes it.
                payResult.setSwitchFull(true);
            }
                break;
            default:
                break;
        }
    }
}
