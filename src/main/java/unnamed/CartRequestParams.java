/*
 * Query types for cart requests; each constant carries an integer code that getCode returns.
 */
package unnamed;

/**
 * 购物车查询类型
 */
public enum CartRequestParams {
    QUERYTYPE_ALL(0);

    private final int code;

    CartRequestParams(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
