package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 没有数据的接口返回
 */
public class EmptyResult implements IMTOPDataObject {
}
