package mtopsdk.mtop.domain;

import java.io.Serializable;

/**
 * mtop请求及返回数据对象的标识接口
 */
public interface IMTOPDataObject extends Serializable {
}
