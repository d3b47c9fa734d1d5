/*
 * Plain bean pairing a province's division code with its display name, with only getters and
 * setters.
 */
package unnamed;

/**
 * 省级行政区划
 */
public class Province {

    /**
     * The code is kept as a string, so leading zeros or letters survive as sent.
     */
    private String divisionCode;
    private String divisionName;

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }
}
