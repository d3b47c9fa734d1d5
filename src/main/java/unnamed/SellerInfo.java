package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 接口返回的数据对象，应用不读取其中的字段
 */
public class SellerInfo implements IMTOPDataObject {
}
