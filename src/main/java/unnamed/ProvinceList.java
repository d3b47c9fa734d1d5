/*
 * Wraps the province list of a response under the field name province; the list is null until set.
 */
package unnamed;

import java.util.List;

/**
 * 省份列表接口返回的数据
 */
public class ProvinceList {

    private List<Province> province;

    public List<Province> getProvince() {
        return province;
    }

    public void setProvince(List<Province> province) {
        this.province = province;
    }
}
