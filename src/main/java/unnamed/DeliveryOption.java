/*
 * Plain data object for one delivery choice; its only field is a display title, with a getter and
 * setter.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 一种配送方式及运费，如"快递: 10.00"
 */
public class DeliveryOption implements IMTOPDataObject {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
