/*
 * One node of the item category tree: a numeric id, a display name and a leaf flag, each with a
 * plain getter and setter.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 商品类目树的一个节点数据
 */
public class CategoryData implements IMTOPDataObject {
    /**
     * Held as a long, unlike the int id in Category.
     */
    private long catId;
    private String name;
    private boolean leaf;

    public long getCatId() {
        return catId;
    }

    public void setCatId(long catId) {
        this.catId = catId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }
}
