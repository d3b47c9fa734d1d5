/*
 * Maps a numeric payment result code to a constant whose memo text is loaded from string resources
 * by name.
 */
package unnamed;

import com.taobao.apad.core.APadApplication;

/**
 * 支付结果状态：结果码与对应的备注
 */
public enum ResultStateUtil {
    CANCELED(6001, "msp_memo_user_cancel");

    private final int status;
    private final String memoName;

    ResultStateUtil(int status, String memoName) {
        this.status = status;
        this.memoName = memoName;
    }

    /**
     * 没有对应的状态时返回null
     */
    public static ResultStateUtil getResultState(int status) {
        // Linear scan over values(); with one constant, only 6001 yields CANCELED.
        for (ResultStateUtil state : values()) {
            if (state.status == status) {
                return state;
            }
        }
        return null;
    }

    public int getStatus() {
        return status;
    }

    public String getMemo() {
        // Looked up on every call; a missing resource name gives id 0, and getString then throws.
        return APadApplication.me().getString(ResourceUtil.getStringId(memoName));
    }
}
