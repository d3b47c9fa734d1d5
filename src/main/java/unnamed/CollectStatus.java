/*
 * Holds a single flag for whether the user has collected the item, read by isIsCollect.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 用户是否已收藏的查询结果
 */
public class CollectStatus implements IMTOPDataObject {
    private boolean isCollect;

    public boolean isIsCollect() {
        return isCollect;
    }
}
