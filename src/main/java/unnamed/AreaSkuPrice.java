package unnamed;

/**
 * 某个 SKU 在售卖区下的一条价格（名称、价格、限时）
 */
public class AreaSkuPrice extends SoldAreaPrice {
}
