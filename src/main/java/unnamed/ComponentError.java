/*
 * Error kinds for component handling: recursive parsing and invalid business data.
 */
package unnamed;

public enum ComponentError {
    RECURSIVE_PARSE_ERROR,//递归编译错误
    INVALID_COMPONENT_DATA //非法业务数据，目前类型转换时会使用到
}
