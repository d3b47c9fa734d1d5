/*
 * A process-wide singleton holding active trades keyed by bizId, plus IRemoteServiceCallback and
 * AlipayCallback registrations keyed by calling pid. The register and remove methods read the pid
 * from Binder.getCallingPid, so they must run on the binder thread serving that caller; the
 * lookups take the pid explicitly. The trade-map methods synchronize on the manager, while size,
 * clearAll and the callback maps take no lock.
 */
package unnamed;

import android.os.Binder;
import android.util.SparseArray;

import com.alipay.android.app.IRemoteServiceCallback;

public class TradeManager {
    private SparseArray<Trade> trades;
    private SparseArray<IRemoteServiceCallback> remoteCallbacks;
    private SparseArray<AlipayCallback> alipayCallbacks;
    private static TradeManager instance = null;

    public synchronized static final TradeManager getInstance() {
        if (instance == null) {
            instance = new TradeManager();
        }
        return instance;
    }

    private TradeManager() {
        // Runs once, on the first getInstance call.
        GlobalContext.registerCutPoint();
        trades = new SparseArray<Trade>();
        remoteCallbacks = new SparseArray<IRemoteServiceCallback>();
        alipayCallbacks = new SparseArray<AlipayCallback>();
    }

    public int size() {
        return trades.size();
    }

    public void registerRemoteCallback(IRemoteServiceCallback remoteCallback) {
        remoteCallbacks.put(Binder.getCallingPid(), remoteCallback);
    }

    public void removeRemoteCallback() {
        remoteCallbacks.remove(Binder.getCallingPid());
    }

    public IRemoteServiceCallback getRemoteCallbackByCallingPid(int callingPid) {
        return remoteCallbacks.get(callingPid);
    }

    /**
     * 只是依赖pid即可。
     */
    public synchronized Trade getTradeByPid(int callingPid) {
        // SparseArray iterates keys in ascending order. Example: if bizIds 4 and 9 both belong to
        // pid 100, the trade for bizId 4 is returned.
        int k = trades.size();
        for (int i = 0; i < k; i++) {
            Trade trade = trades.valueAt(i);
            if ((trade != null) && (trade.getCallingPid() == callingPid)) {
                return trade;
            }
        }

        return null;
    }

    public synchronized void putTrade(Trade trade) {
        // Replaces an existing trade with the same bizId without calling exit on it.
        trades.put(trade.getBizId(), trade);
    }

    public synchronized void removeTrade(int bizId) {
        trades.remove(bizId);
    }

    public synchronized Trade getTradeByBizId(int bizId) {
        return trades.get(bizId);
    }

    public synchronized boolean isPaying(int bizId) {
        // Stays true until TradeMessageExecutor removes the trade on what 1006 or 1015.
        return trades.get(bizId) != null;
    }

    private int currentCallingPid() {
        return Binder.getCallingPid();
    }

    public void registerCallback(AlipayCallback callback) {
        alipayCallbacks.put(currentCallingPid(), callback);
    }

    public void unregisterAlipayCallback() {
        alipayCallbacks.remove(currentCallingPid());
    }

    public AlipayCallback getAlipayCallbackByCallingPid(int paramInt) {
        return this.alipayCallbacks.get(paramInt);
    }

    /**
     * Wakes every waiting pay call without setting results or removing trades, so each of those
     * calls returns a null result.
     */
    public void clearAll() {
        int k = trades.size();
        for (int i = 0; i < k; i++) {
            Trade trade = trades.valueAt(i);
            if (trade != null) {
                trade.exit();
            }
        }
    }

    /**
     * Only wakes the waiter; the trade stays in the map until removeTrade or a put with the same
     * bizId.
     */
    public void clearTrade(Trade paramTrade) {
        if (paramTrade != null) {
            paramTrade.exit();
        }
    }
}
