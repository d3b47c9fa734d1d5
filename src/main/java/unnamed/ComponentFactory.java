/*
 * Builds objects from server component data in two ways. make turns a cart component's JSON into
 * the matching CartComponent subclass, chosen by its tag string. createViewHolder picks an
 * order-page view for a BaseComponent2 by checking its runtime class. Both are static, keep no
 * state and return null when nothing matches, so every caller must handle a null result. make
 * relies on ComponentTag's lookup table to turn the tag text into an enum constant before
 * switching on it.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public class ComponentFactory {

    /**
     * Returns a new wrapper around the same JSON object, or null. For example, an object whose
     * type is set and whose tag is banner resolves to BANNER and yields a BannerComponent. A
     * missing type or tag, or tag text such as cartShop that has no case below, yields null.
     */
    public static CartComponent make(JSONObject jsonObject) {
        CartComponent component = null;
        // A null input skips every step and returns null.
        if (jsonObject != null) {
            String type = jsonObject.getString("type");
            String tag = jsonObject.getString("tag");
            // Both keys must be present, but only the tag decides the class; the type value is not
            // read again here.
            if (type != null && tag != null) {
                // The lookup is exact and case-sensitive and never returns null. Unknown text
                // becomes UNKOWN, which has no case, so it falls through to default and leaves the
                // result null.
                ComponentTag componentTag = ComponentTag.getComponentTagByDesc(tag);
                if (componentTag != null) {
                    // UNKOWN, CART_GOODS, CART_SHOP, CART_ORDER_HEAD, CART_ORDER_BOTTOM,
                    // CART_BUNDLE_HEAD, CART_BUNDLE_BOTTOM, ORDER_PROMOTION, SUBMIT_ORDER and
                    // ORDER_GROUP have no case here. Adding a constant to ComponentTag alone
                    // therefore does not make it buildable; it also needs a case in this switch.
                    switch (componentTag) {
                        case ACTIVITY:
                            component = new ActivityComponent(jsonObject);
                            break;
                        case ALL_ITEM:
                            component = new AllItemComponent(jsonObject);
                            break;
                        case BUNDLE:
                            component = new BundleComponent2(jsonObject);
                            break;
                        case BUY:
                            component = new BuyComponent(jsonObject);
                            break;
                        case COUDAN:
                            component = new CoudanComponent(jsonObject);
                            break;
                        case QUANTITY:
                            component = new QuantityComponent2(jsonObject);
                            break;
                        case REAL_PAY:
                            component = new RealPayComponent2(jsonObject);
                            break;
                        case REAL_QUANTITY:
                            component = new RealQuantityComponent(jsonObject);
                            break;
                        case REDUCE_ITEM:
                            component = new ReduceItemComponent(jsonObject);
                            break;
                        case CONFIRM_CART:
                            component = new ConfirmCartComponent(jsonObject);
                            break;
                        case SERVICE:
                            component = new ServiceComponent(jsonObject);
                            break;
                        case SHOP_BONUS:
                            component = new ShopBonusComponent(jsonObject);
                            break;
                        case SHOP:
                            component = new ShopComponent(jsonObject);
                            break;
                        case SKU:
                            component = new SkuComponent(jsonObject);
                            break;
                        case STOCK_ITEM:
                            component = new StockItemComponent(jsonObject);
                            break;
                        case SUBMIT:
                            component = new SubmitComponent(jsonObject);
                            break;
                        case ROOT:
                            component = new RootComponent(jsonObject);
                            break;
                        case ITEM:
                            component = new ItemComponent2(jsonObject);
                            break;
                        case ITEM_GROUP:
                            component = new ItemGroupComponent(jsonObject);
                            break;
                        case ITEM_INFO:
                            component = new ItemInfoComponent(jsonObject);
                            break;
                        case ITEM_OPERATE:
                            component = new ItemOperateComponent(jsonObject);
                            break;
                        case ITEM_PAY:
                            component = new ItemPayComponent2(jsonObject);
                            break;
                        case ORDER:
                            component = new OrderComponent(jsonObject);
                            break;
                        case ORDER_PAY:
                            component = new OrderPayComponent(jsonObject);
                            break;
                        case OPERATE:
                            component = new OrderComponent(jsonObject);
                            break;
                        case PROMOTION:
                            component = new PromotionComponent2(jsonObject);
                            break;
                        case ICONS:
                            component = new IconComponent(jsonObject);
                            break;
                        case ORDER_OPERATE:
                            component = new OrderOperateComponent(jsonObject);
                            break;
                        case WEIGHT:
                            component = new WeightComponent(jsonObject);
                            break;
                        case PROMOTION_ICON:
                            component = new PromotionIconComponent(jsonObject);
                            break;
                        case STATE_ICON:
                            component = new StateIconComponent(jsonObject);
                            break;
                        case BUNDLE_PAY:
                            component = new BundlePayComponent(jsonObject);
                            break;
                        case BANNER:
                            component = new BannerComponent(jsonObject);
                            break;
                        case BUNDLE_QUANTITY:
                            component = new BundleQuantityComponent(jsonObject);
                            break;
                        case CHECK_ALL:
                            component = new CheckAllComponent(jsonObject);
                            break;
                        case BUNDLE_WEIGHT:
                            component = new BundleWeightComponent(jsonObject);
                            break;
                        // Tags without a case reach this branch and leave the component null.
                        default:
                    }
                }

            }
        }
        // Null whenever the input, type or tag was missing or the tag had no case.
        return component;
    }

    /**
     * 下单页：按组件数据的类型创建对应的视图，没有对应视图的组件返回 null
     */
    public static BaseComponent createViewHolder(BaseComponent2 data, Context context) {
        // Checks run top to bottom and the first match wins. If one data class extends another
        // listed here, the earlier check decides which view is made. Null data matches no
        // instanceof test and falls through to null. Each call creates a new view from the given
        // context.
        if (data instanceof AgreementComponent) {
            return new AgreementView(context);
        } else if (data instanceof CheckboxComponent2) {
            return new CheckBoxItemView(context);
        } else if (data instanceof OrderGroupIconComponent) {
            return new ConfigAwareView(context);
        } else if (data instanceof TipsComponent) {
            return new TipsView(context);
        } else if (data instanceof TableComponent) {
            return new SlotGridView(context);
        } else if (data instanceof DateSelectComponent) {
            return new DatePickerView(context);
        } else if (data instanceof FoldingComponent) {
            return new FoldableItemView(context);
        } else if (data instanceof OptionGroupComponent) {
            return new OptionGroupView(context);
        } else if (data instanceof SelectComponent2) {
            return new OptionPickerView(context);
        } else if (data instanceof OptionsComponent) {
            return new OptionListView(context);
        } else if (data instanceof RealPayComponent) {
            return new PriceRowView(context);
        } else if (data instanceof ValueComponent) {
            return new TextLinkRowView(context);
        } else if (data instanceof TitleComponent2) {
            return new TitleRowView(context);
        } else if (data instanceof WebDetailComponent) {
            return new WebDetailView(context);
        } else if (data instanceof GiftsComponent) {
            return new GiftSelectView(context);
        } else if (data instanceof GroupPromotionComponent) {
            return new GroupPromotionView(context);
        } else if (data instanceof InstallmentComponent) {
            return new InstallmentSelector(context);
        } else if (data instanceof InputComponent) {
            return new InputFieldView(context);
        } else if (data instanceof ItemComponentGroup) {
            return new ItemInfoView(context);
        }
        // Data whose class matches none of the checks gets no view, so callers must skip it.
        return null;
    }
}
