/*
 * Tree node for an administrative area with an id and a name; the nested areas form the next level
 * and are read only through getters.
 */
package unnamed;

import java.util.List;

/**
 * 行政区域：省下挂市，areas 为下级区域
 */
public class AreaData {
    private String areaId;
    private String name;
    private List<AreaData> areas;

    public String getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }

    public List<AreaData> getAreas() {
        return areas;
    }
}
