package unnamed;

/**
 * UNKOWN marks a mode that is neither REQUEST nor REFRESH.
 */
public enum UpdateMode {
    UNKOWN,//未知状态
    REQUEST,//更新时需要到后端取新的数据
    REFRESH;//直接刷新
}
