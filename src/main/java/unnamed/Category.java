/*
 * A shop's top-level item category as an MTOP data object: an id, a name and the list of its
 * second-level categories.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 店铺的一级宝贝分类，subCats 为其下的二级分类
 */
public class Category implements IMTOPDataObject {
    private int id;
    private String name;
    /**
     * Initialised to an empty list, so a freshly constructed instance returns an empty list rather
     * than null from getSubCats.
     */
    private List<ShopChildCategory> subCats = new ArrayList<ShopChildCategory>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public List<ShopChildCategory> getSubCats() {
        return subCats;
    }
}
