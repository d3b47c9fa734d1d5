/*
 * Wraps the list of categories returned by the shop category query.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 店铺内宝贝分类查询结果
 */
public class CategoryList implements IMTOPDataObject {
    /**
     * Starts empty, so a new instance returns an empty list, not null.
     */
    private List<Category> cats = new ArrayList<Category>();

    public List<Category> getCats() {
        return cats;
    }
}
