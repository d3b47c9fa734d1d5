/*
 * Groups an order's order, order-operate and promotion components into one synthetic row object.
 * OrderSplitJoinRule fills it from a flat list. CartViewBuilder keeps it as a row only when its
 * promotion has titles, and CartAdapter binds it to the order head view.
 */
package unnamed;

public class OrderBlockComponent extends CartComponent {
    private OrderComponent orderComponent;
    private OrderOperateComponent orderOperateComponent;
    private PromotionComponent2 promotionComponent;

    public OrderBlockComponent() {
        this.type = ComponentType.SYNTHETIC;
    }

    public OrderComponent getOrderComponent() {
        return this.orderComponent;
    }

    public void setOrderComponent(OrderComponent orderComponent) {
        this.orderComponent = orderComponent;
    }

    public OrderOperateComponent getOrderOperateComponent() {
        return this.orderOperateComponent;
    }

    public void setOrderOperateComponent(OrderOperateComponent orderOperateComponent) {
        this.orderOperateComponent = orderOperateComponent;
    }

    public PromotionComponent2 getPromotionComponent() {
        return this.promotionComponent;
    }

    public void setPromotionComponent(PromotionComponent2 promotionComponent) {
        this.promotionComponent = promotionComponent;
    }

    @Override
    public String toString() {
        // Lists the order, promotion and operate parts in that order, each prefixed with " - " and
        // left out when null.
        String str = "Component [type=" + this.type + "]";
        String orderComponentStr = this.orderComponent != null ? " - " + this.orderComponent.toString() : "";
        String promotionComponentStr = this.promotionComponent != null ? " - " + this.promotionComponent.toString() : "";
        return new StringBuilder(String.valueOf(str)).append(orderComponentStr).append(promotionComponentStr).append(this.orderOperateComponent != null ? " - " + this.orderOperateComponent.toString() : "").toString();
    }
}
