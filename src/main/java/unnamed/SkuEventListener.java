/*
 * Callbacks through which SKU views report selection, area, service, quantity and action changes
 * to their host.
 */
package unnamed;

import java.util.List;

public interface SkuEventListener {
    void skuIdChange(String skuId, String skuText, String url);

    void areaIdChange(String areaId, String areaName);

    void serviceSelect(List<String> selectedServices);

    void buyNumChange(int buyNum);

    void notify(int state);
}
