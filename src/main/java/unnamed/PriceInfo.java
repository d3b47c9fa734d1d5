/*
 * Serializable pair of a price and a stock quantity, both kept as text.
 */
package unnamed;

import java.io.Serializable;

public class PriceInfo implements Serializable {

    /**
     * 价格
     */
    public  String price ;
    // 库存
    public String quantity;
}
