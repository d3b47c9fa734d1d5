/*
 * Collects the parts of one goods row for display: item, item info, state and promotion icons,
 * sku, quantity, pay, service and weight components. It also keeps the slide-menu flag and the
 * cell type. It has the same fields, defaults and toString order as GoodsCellComponent. The
 * constructor marks it SYNTHETIC and sets the cell type to GOODS_CELL. Every part is a plain field
 * that may stay null until set.
 */
package unnamed;

public class GoodsCellViewComponent extends CartComponent {
	private ItemComponent2 itemComponent;
	private ItemInfoComponent itemInfoComponent;
	private StateIconComponent stateIconComponent;
	private PromotionIconComponent promotionIconComponent;
	private SkuComponent skuComponent;
	private QuantityComponent2 quantityComponent;
	private ItemPayComponent2 itemPayComponent;
  private ServiceComponent serviceComponent;
	private WeightComponent weightComponent;
	/**
	 * Plain flag, false until set; nothing here ties it to a view.
	 */
	private boolean slideMenuOpen;
	/**
	 * Starts as UNKOWN_CELL but the constructor replaces it with GOODS_CELL, so another value
	 * appears only after setSyntheticType.
	 */
	private CartCell.CellType syntheticType = CartCell.CellType.UNKOWN_CELL;

	public GoodsCellViewComponent() {
		// The SYNTHETIC type marks this as a component composed of other components, not one with
		// its own data.
		type = ComponentType.SYNTHETIC;
		syntheticType = CartCell.CellType.GOODS_CELL;
	}

	public ItemInfoComponent getItemInfoComponent() {
		return itemInfoComponent;
	}

	public void setItemInfoComponent(ItemInfoComponent itemInfoComponent) {
		this.itemInfoComponent = itemInfoComponent;
	}

	public ItemComponent2 getItemComponent() {
		return itemComponent;
	}

	public void setItemComponent( ItemComponent2 itemComponent) {
		this.itemComponent = itemComponent;
	}

	public StateIconComponent getStateIconComponent() {
		return stateIconComponent;
	}

	public void setStateIconComponent(StateIconComponent stateIconComponent) {
		this.stateIconComponent = stateIconComponent;
	}

	public SkuComponent getSkuComponent() {
		return skuComponent;
	}

	public void setSkuComponent(SkuComponent skuComponent) {
		this.skuComponent = skuComponent;
	}

	public QuantityComponent2 getQuantityComponent() {
		return quantityComponent;
	}

	public void setQuantityComponent(QuantityComponent2 quantityComponent) {
		this.quantityComponent = quantityComponent;
	}

	public PromotionIconComponent getPromotionIconComponent() {
		return promotionIconComponent;
	}

	public void setPromotionIconComponent(PromotionIconComponent promotionIconComponent) {
		this.promotionIconComponent = promotionIconComponent;
	}

	public ItemPayComponent2 getItemPayComponent() {
		return itemPayComponent;
	}

	public void setItemPayComponent( ItemPayComponent2 itemPayComponent) {
		this.itemPayComponent = itemPayComponent;
	}

  public ServiceComponent getServiceComponent() {
    return serviceComponent;
  }

  public void setServiceComponent(ServiceComponent serviceComponent) {
    this.serviceComponent = serviceComponent;
  }

  public WeightComponent getWeightComponent() {
		return weightComponent;
	}

	public void setWeightComponent(WeightComponent weightComponent) {
		this.weightComponent = weightComponent;
	}
	
	public CartCell.CellType getSyntheticType() {
		return syntheticType;
	}

	/**
	 * Lets the same holder class stand for another cell type without changing its fields.
	 */
	public void setSyntheticType(CartCell.CellType syntheticType) {
		this.syntheticType = syntheticType;
	}
	
	/** 侧滑菜单是否打开 */
	public boolean isSlideMenuOpen() {
		return slideMenuOpen;
	}

	public void setSlideMenuOpen(boolean slideMenuOpen) {
		this.slideMenuOpen = slideMenuOpen;
	}

	@Override
	public String toString() {
		// Appends the type, then each non-null part prefixed by " - ". The order is item info,
		// item, sku, quantity, weight, state icon, promotion icon, pay, service, which differs
		// from the field order. With only the item and service parts set, the output is the type
		// header, " - " plus the item string, then " - " plus the service string.
		StringBuilder builder = new StringBuilder();
		builder.append("Component [type=").append(type).append("]");
		builder.append(
				itemInfoComponent != null ? " - "
						+ itemInfoComponent.toString() : "").append(
				itemComponent != null ? " - "
						+ itemComponent.toString() : "").append(
				skuComponent != null ? " - "
						+ skuComponent.toString() : "").append(
				quantityComponent != null ? " - "
						+ quantityComponent.toString() : "").append(
				weightComponent != null ? " - "
						+ weightComponent.toString() : "").append(
				stateIconComponent != null ? " - "
						+ stateIconComponent.toString() : "").append(
				promotionIconComponent != null ? " - "
						+ promotionIconComponent.toString() : "").append(
				itemPayComponent != null ? " - "
						+ itemPayComponent.toString() : "").append(
				serviceComponent != null ? " - "
						+ serviceComponent.toString() : "");
		return builder.toString();
	}

}
