/*
 * Turns the flat, ordered component list of a cart into the rows the cart adapter shows.
 * getBodyDatas walks the list once and keeps shop, valid goods, promoted order, bundle and tip
 * rows. It repacks invalid goods into separate view components and folds bundle promotions into
 * the shop block seen last; arrangeBody then orders those rows. The other methods count rows,
 * collect invalid goods, append a tip row and forward free to the shared CartManager.
 */
package unnamed;

import android.taobao.windvane.util.TaoLog;

import java.util.ArrayList;
import java.util.List;

public class CartViewBuilder {
    /**
     * Shared CartManager singleton; used here only to forward free.
     */
    private CartManager splitJoinManager = CartManager.getInstance();

    /**
     * Returns null for null input. shopBlockComponent tracks the most recent shop block so that a
     * later bundle promotion can be attached to it. A BundleComponent2 clears it, so a promotion
     * that comes after one attaches nowhere.
     */
    public List<CartComponent> getBodyDatas(List<CartComponent> datas) {
        List<CartComponent> dataToUse = null;
        TaoLog.d("CartViewBuilder", "getBodyDatas");
        if (datas != null) {
            List<CartComponent> bodyList = new ArrayList();
            List<CartComponent> invalidList = new ArrayList();
            ShopBlockComponent shopBlockComponent = null;
            for (CartComponent component : datas) {
                if (component != null) {
                    if (component instanceof ShopBlockComponent) {
                        bodyList.add(component);
                        shopBlockComponent = (ShopBlockComponent) component;
                    } else if (component instanceof GoodsCellComponent) {
                        GoodsCellComponent goodsCellComponent = (GoodsCellComponent) component;
                        // Goods without an item component are dropped from both lists.
                        if (goodsCellComponent.getItemComponent() != null) {
                            if (goodsCellComponent.getItemComponent().isValid()) {
                                bodyList.add(component);
                            } else {
                                // Invalid goods are rebuilt as a view component that carries only
                                // the item, item info, quantity and sku. The adapter renders these
                                // with its invalid-goods view (type 6).
                                GoodsCellViewComponent invalidComp = new GoodsCellViewComponent();
                                invalidComp.setItemComponent(goodsCellComponent.getItemComponent());
                                invalidComp.setItemInfoComponent(goodsCellComponent.getItemInfoComponent());
                                invalidComp.setQuantityComponent(goodsCellComponent.getQuantityComponent());
                                invalidComp.setSkuComponent(goodsCellComponent.getSkuComponent());
                                invalidList.add(invalidComp);
                            }
                        }
                    } else if (component instanceof OrderBlockComponent) {
                        OrderBlockComponent cpt = (OrderBlockComponent) component;
                        // Order blocks are kept only if their promotion has at least one title;
                        // the others produce no row.
                        if (cpt.getPromotionComponent() != null && cpt.getPromotionComponent().getTitles().size() > 0) {
                            bodyList.add(component);
                        }
                    } else if (component instanceof BundleComponent) {
                        bodyList.add(component);
                    } else if (component instanceof BundleComponent2) {
                        BundleComponent2 comp = (BundleComponent2) component;
                        // An invalid bundle produces the invalid-section title, with its title
                        // text and count. arrangeBody later moves that title behind the body rows.
                        if (comp != null && !comp.isValid()) {
                            InvalidTitleComponent invalidTitleComponent = new InvalidTitleComponent();
                            invalidTitleComponent.setTitle(comp.getInvalidTitle());
                            invalidTitleComponent.setNum(comp.getInvalidCount());
                            invalidTitleComponent.setHasInvalid(true);
                            bodyList.add(invalidTitleComponent);
                        }
                        shopBlockComponent = null;
                    } else if (component instanceof PromotionComponent2) {
                        PromotionComponent2 cpt = (PromotionComponent2) component;
                        if (!(cpt == null || cpt.getTitles() == null)) {
                            String promotionType = cpt.getPromotionType();
                            // Only bundle-type promotions are attached; the promotion itself never
                            // becomes a row.
                            if (promotionType.equals("bundle") && shopBlockComponent != null) {
                                shopBlockComponent.setPromotionComponent(cpt);
                            }
                        }
                    } else if (component instanceof TipComponent) {
                        bodyList.add(component);
                    }
                }
            }
            dataToUse = arrangeBody(bodyList, invalidList);
        }
        return dataToUse;
    }

    // A tip goes last; otherwise the invalid title, the invalid goods and a closing tail follow the body
    private List<CartComponent> arrangeBody(List<CartComponent> bodyList, List<CartComponent> selectedList) {
        List<CartComponent> result = new ArrayList(bodyList.size());
        TipComponent tip = null;
        InvalidTitleComponent invalidTitle = null;
        // Only the last tip and the last invalid title seen are kept; all other rows stay in their
        // original order.
        for (CartComponent c: bodyList) {
            if (c instanceof TipComponent) {
                tip = (TipComponent)c;
            } else if (c instanceof InvalidTitleComponent) {
                invalidTitle = (InvalidTitleComponent)c;
            } else {
                result.add(c);
            }
        }
        // When a tip is present, the invalid title and the invalid goods are left out entirely.
        // With neither a tip nor an invalid title, the output is just the body rows.
        if (tip != null) {
            result.add(tip);
        } else if (invalidTitle != null) {
            result.add(invalidTitle);
            for (Object invalidObj: selectedList) {
                CartComponent cp = (CartComponent) invalidObj;
                result.add(cp);
            }
            // The trailing TitleComponent becomes the adapter's type 7 tail row.
            result.add(new TitleComponent());
        }
        return result;
    }

    /**
     * Unlike getBodyDatas, returns the original GoodsCellComponents of invalid goods, not repacked
     * view components. Null input gives null, and a list without invalid goods gives an empty
     * list.
     */
    public List<GoodsCellComponent> getInvalidDatas(List<CartComponent> datas) {
        if (datas == null) {
            return null;
        }
        List<GoodsCellComponent> dataToUse = new ArrayList();
        for (CartComponent component : datas) {
            if (component != null && (component instanceof GoodsCellComponent)) {
                GoodsCellComponent goodsCellComponent = (GoodsCellComponent) component;
                if (goodsCellComponent.getItemComponent() != null && !goodsCellComponent.getItemComponent().isValid()) {
                    dataToUse.add(goodsCellComponent);
                }
            }
        }
        return dataToUse;
    }

    public void free() {
        this.splitJoinManager.free();
    }

    /**
     * Counts only the six row classes listed; tips and the closing TitleComponent are not counted.
     * For [shop, goods, tip] the result is 2, and null gives 0.
     */
    public int getBodyComponentNum(List<CartComponent> bodyData) {
        int number = 0;
        if (bodyData != null) {
            for (CartComponent comp : bodyData) {
                if (comp instanceof ShopBlockComponent)
                    number++;
                else if (comp instanceof GoodsCellComponent)
                    number++;
                else if (comp instanceof OrderBlockComponent)
                    number++;
                else if (comp instanceof BundleComponent)
                    number++;
                else if (comp instanceof InvalidTitleComponent)
                    number++;
                else if (comp instanceof GoodsCellViewComponent)
                    number++;
            }
        }
        return number;
    }

    /**
     * Appends a fresh TipComponent to the caller's list, so that list must be mutable.
     */
    public void addComponentAtEndOfBody(List<CartComponent> bodyData) {
        if (bodyData == null) {
            bodyData = new ArrayList();
        }
        bodyData.add(new TipComponent()); //TIP column
    }
}
