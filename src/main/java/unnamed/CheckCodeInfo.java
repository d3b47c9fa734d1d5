package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * com.taobao.client.sys.checkcode 接口返回的检查信息
 */
public class CheckCodeInfo implements IMTOPDataObject {
}
