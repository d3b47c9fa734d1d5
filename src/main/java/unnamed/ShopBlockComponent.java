/*
 * Groups a shop's shop, bonus, coudan and promotion components into one synthetic row object,
 * which CartAdapter shows as type 0 in the shop view. CartViewBuilder calls setPromotionComponent
 * to attach a bundle-type promotion to the shop block it saw last.
 */
package unnamed;

public class ShopBlockComponent extends CartComponent {
    private CoudanComponent coudanComponent;
    private PromotionComponent2 promotionComponent;
    private ShopBonusComponent shopBonusComponent;
    private ShopComponent shopComponent;

    public ShopBlockComponent() {
        this.type = ComponentType.SYNTHETIC;
    }

    public PromotionComponent2 getPromotionComponent() {
        return this.promotionComponent;
    }

    public void setPromotionComponent(PromotionComponent2 promotionComponent) {
        this.promotionComponent = promotionComponent;
    }

    public ShopComponent getShopComponent() {
        return this.shopComponent;
    }

    public void setShopComponent(ShopComponent shopComponent) {
        this.shopComponent = shopComponent;
    }

    public ShopBonusComponent getShopBonusComponent() {
        return this.shopBonusComponent;
    }

    public void setShopBonusComponent(ShopBonusComponent shopBonusComponent) {
        this.shopBonusComponent = shopBonusComponent;
    }

    public CoudanComponent getCoudanComponent() {
        return this.coudanComponent;
    }

    public void setCoudanComponent(CoudanComponent coudanComponent) {
        this.coudanComponent = coudanComponent;
    }

    @Override
    public String toString() {
        // Summarizes the shop, bonus and coudan parts, each prefixed with " - " and left out when
        // null; the promotion component is not included.
        String str = "Component [type=" + this.type + "]";
        String shopComponentStr = this.shopComponent != null ? " - " + this.shopComponent.toString() : "";
        String shopBonusComponentStr = this.shopBonusComponent != null ? " - " + this.shopBonusComponent.toString() : "";
        return new StringBuilder(String.valueOf(str)).append(shopComponentStr).append(shopBonusComponentStr).append(this.coudanComponent != null ? " - " + this.coudanComponent.toString() : "").toString();
    }
}
