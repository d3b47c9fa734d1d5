/*
 * Data object that wraps the list of child divisions beneath one division, exposed through a
 * single getter.
 */
package unnamed;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 某区划下的子区划列表
 */
public class DivisionChildren implements IMTOPDataObject {

    private List<Division> childDivision;

    public List<Division> getChildDivision() {
        return childDivision;
    }
}
