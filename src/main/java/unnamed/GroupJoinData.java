package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 参团接口的返回数据，无字段
 */
public class GroupJoinData implements IMTOPDataObject {
}
