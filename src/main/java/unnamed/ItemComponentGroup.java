/*
 * Groups the parts of one order-page item around an ItemComponent. The group takes that
 * component's root as its own. The info, pay and promotion parts are attached afterwards through
 * setters, so their getters return null until they are set.
 */
package unnamed;

/**
 * 下单页一件商品：商品、商品信息、价格数量与优惠合成的组件
 */
public class ItemComponentGroup extends BaseComponent2 {
	private ItemComponent itemComponent;
	private ItemInfoComponent itemInfoComponent;
	private ItemPayComponent itemPayComponent;
	private PromotionComponent promotionComponent;

	public ItemComponentGroup(ItemComponent itemComponent) {
		// A null item component fails here with a NullPointerException before any field is
		// assigned.
		super(itemComponent.root);
		this.itemComponent = itemComponent;
	}

	public ItemComponent getItemComponent() {
		return itemComponent;
	}

	public ItemInfoComponent getItemInfoComponent() {
		return itemInfoComponent;
	}

	/**
	 * 商品信息按购物车的 ItemInfoComponent 读取
	 */
	public void setItemInfoComponent(BaseComponent2 itemInfo) {
		// Any component is accepted; only its root is kept, wrapped in a new ItemInfoComponent.
		this.itemInfoComponent = new ItemInfoComponent(itemInfo.root);
	}

	public ItemPayComponent getItemPayComponent() {
		return itemPayComponent;
	}

	public void setItemPayComponent(ItemPayComponent itemPayComponent) {
		this.itemPayComponent = itemPayComponent;
	}

	public PromotionComponent getPromotionComponent() {
		return promotionComponent;
	}

	public void setPromotionComponent(PromotionComponent promotionComponent) {
		this.promotionComponent = promotionComponent;
	}
}
