/*
 * A key and its value, both read as strings.
 */
package unnamed;

/**
 * 一对键值，如请求参数
 */
public interface KeyValue {

    String getKey();

    String getValue();
}
