/*
 * A single protocol parameter, exposed as a key and a value.
 */
package mtopsdk.mtop.protocol;

/**
 * 协议参数：参数名及取值
 */
public interface ParamReader {

    String getKey();

    String getValue();
}
