/*
 * Holds the result of picking an address: a delivery id, a station type and an agency flag, filled
 * by StationSelectListener and handed to FaceDialog.close.
 */
package unnamed;

public class DeliveryInfo2 {
    private String deliveryId;
    private String stationType;
    private boolean agency;

    /**
     * The accessors are named isIsAgency and setIsAgency, while the field is agency.
     */
    public boolean isIsAgency() {
        return agency;
    }

    public void setIsAgency(boolean agency) {
        this.agency = agency;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }


    public String getStationType() {
        return stationType;
    }

    public void setStationType(String stationType) {
        this.stationType = stationType;
    }
}
