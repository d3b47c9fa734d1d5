package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 删除收藏的返回数据，无字段
 */
public class DeleteCollectResult implements IMTOPDataObject {
}
