/*
 * Read-only data object for one administrative division: its code, display name and leaf flag, the
 * flag kept as text rather than a boolean.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 行政区划：省、市或区
 */
public class Division implements IMTOPDataObject {

    private String divisionCode;

    private String divisionName;

    /** "1"为最末一级，"0"下面还有子区划 */
    private String isLeaf;

    public String getDivisionCode() {
        return divisionCode;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public String isLeaf() {
        return isLeaf;
    }
}
