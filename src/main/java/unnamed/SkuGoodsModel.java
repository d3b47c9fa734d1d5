/*
 * Wraps one item's ComboItem data for the detail and SKU screens and turns raw fields into view
 * objects for price, delivery, comments, seller and trade actions. The constructor creates the SKU
 * model only when the item has SKU properties; otherwise it is built lazily on the first
 * getSkuModel call. getControl and getBuyAction both read the selected skuId from that model, so
 * control state follows the current SKU choice. Item and seller view objects are cached until
 * resetData swaps in new data. A separate buyNum counter starts at 1. decreaseBuyNum floors it at
 * 1, and increaseBuyNum caps it at stock, or at the purchase limit when that is positive and
 * smaller.
 */
package unnamed;

import android.graphics.Paint;
import android.taobao.common.TaoToolBox;
import android.text.TextUtils;

import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.model.vo.ControlVO;
import com.taobao.apad.goods.model.vo.GoodsCommentVO;
import com.taobao.apad.goods.model.vo.GoodsDeliveryVO;
import com.taobao.apad.goods.model.vo.GoodsItemVO;
import com.taobao.apad.goods.model.vo.GoodsMsgTipsVO;
import com.taobao.apad.goods.model.vo.GoodsPriceVO;
import com.taobao.apad.goods.model.vo.GoodsSQGVO;
import com.taobao.apad.goods.model.vo.SellerVO;
import com.taobao.apad.goods.model.vo.TradeActionVO;
import com.taobao.apad.goods.sku.vo.SkuModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuGoodsModel extends BaseGoodsModel {

    /**
     * Shared fallback that the string getters return whenever the source data is missing.
     */
    public final String emptyText = "";
    /**
     * Caches built by getItemVO and getSeller. resetData clears both so they are rebuilt from the
     * new data.
     */
    private GoodsItemVO itemVOCache;
    private SellerVO sellerVOCache;
    /**
     * Separate from skuModel.buyNums; only the buy-count methods at the end of this class change
     * it.
     */
    private long buyNum = 1;
    private SkuModel skuModel;

    public SkuGoodsModel(ComboItem data, Map<String, String> options) {
        super(data, options);
        // Non-SKU items leave skuModel null here, and getSkuModel still builds one on demand.
        if (isSkuGoods()) {
            skuModel = new SkuModel(data, null);
        }
    }

    @Override
    public TradeActionVO getBuyAction() {
        TradeActionVO vo = new TradeActionVO();
        ControlVO control = getControl();
        vo.controlVO = control;

        // Without a full SKU selection, the returned action has no buy type or ids. Its control
        // carries the tip and disables both buy and cart.
        if (!getSkuModel().isSkuSelected()) {
            control.msgTip = "请先选择商品属性";
            control.buySupport = false;
            control.cartSupport = false;
            return vo;
        }

        // Checked in this order, so an item with a degraded H5 url gets type 4 even if it is also
        // a group-buy or seckill item.
        if (isH5Buy()) {
            vo.mBuyType = 4;
            vo.mH5buyUrl = getDegradeUrl();
        } else if (isJhsGoods()) {
            vo.mBuyType = 1;
        } else if (isSecKillGoods()) {
            vo.mBuyType = 2;
        } else {
            vo.mBuyType = 8;
        }
        ItemDetailInfo.TradeData.TradeInfo itemControl = data.itemControl;
        SkuModel skuModel = getSkuModel();
        vo.itemId = getGoodsId();
        // The SKU, area and quantity come from the SKU model, not from this class's own buyNum.
        vo.skuId = skuModel.skuId;
        vo.mAreaId = skuModel.areaId;
        vo.buyNum = skuModel.buyNums;
        vo.options = options;

        return vo;
    }

    public void resetData(ComboItem data) {
        this.data = data;
        if (skuModel != null) {
            // The existing SKU model is reset in place rather than replaced. A null one stays null
            // until getSkuModel is called.
            skuModel.reset(this.data);
        }
        sellerVOCache = null;
        itemVOCache = null;
    }

    @Override
    public SkuModel getSkuModel() {
        if (skuModel == null) {
            skuModel = new SkuModel(data, null);
        }
        return skuModel;
    }

    public SkuModel getSkuModel(boolean newInstance) {
        // Passing true drops the current model so the next line builds a fresh one from data.
        // False returns the existing model, or a lazily created one.
        skuModel = newInstance ? null : skuModel;
        return getSkuModel();
    }

    public int getPaintFlags() {
        return Paint.STRIKE_THRU_TEXT_FLAG;
    }

    public Map<String, String> getOptions() {
        return this.options;
    }

    /**
     * Uses the first price unit and prefers its range price when that is non-empty.
     * getOriginalPrice and its tip use the last unit instead, so for units [promo, regular] the
     * offer comes from promo and the original from regular.
     */
    public String getOfferPrice(List<ServicePriceInfo> priceInfos) {
        String offerPrice = emptyText;
        if (priceInfos != null && !priceInfos.isEmpty()) {
            ServicePriceInfo info = priceInfos.get(0);
            offerPrice = TextUtils.isEmpty(info.rangePrice) ? info.price : info.rangePrice;
        }
        return offerPrice;
    }

    public List<ServicePriceInfo> getPriceUnits() {
        return data != null && data.itemInfoModel != null && !CollectionUtils.isEmptyList(data.itemInfoModel.priceUnits) ? data.itemInfoModel.priceUnits
                : null;
    }

    public String getOriginalPrice(List<ServicePriceInfo> priceInfos) {
        String orgPrice = emptyText;
        if (CollectionUtils.isNotEmptyList(priceInfos)) {
            ServicePriceInfo info = priceInfos.get(priceInfos.size() - 1);
            orgPrice = TextUtils.isEmpty(info.rangePrice) ? info.price : info.rangePrice;
        }
        return orgPrice;
    }

    public String getOriginalPriceTip(List<ServicePriceInfo> priceInfos) {
        String tip = emptyText;

        if (CollectionUtils.isNotEmptyList(priceInfos)) {
            tip = priceInfos.get(priceInfos.size() - 1).name;
        }

        return tip;
    }

    public List<GoodsPriceVO> getGoodsPrice() {
        List<GoodsPriceVO> priceVOs = null;
        // Returns null when data has no price units; otherwise one view object per unit, in the
        // same order.
        if (data.itemInfoModel != null && data.itemInfoModel.priceUnits != null) {
            List<ServicePriceInfo> priceUnits = data.itemInfoModel.priceUnits;
            if (priceUnits == null || priceUnits.size() == 0) {
                return priceVOs;
            }
            int size = priceUnits.size();
            priceVOs = new ArrayList<GoodsPriceVO>(priceUnits.size());
            for (int i = 0; i < size; i++) {
                GoodsPriceVO vo = new GoodsPriceVO();
                ServicePriceInfo info = priceUnits.get(i);
                setPriceName(size, i, vo, info);

                // A missing display type defaults to 2.
                vo.displayType = info.display == null ? 2 : info.display;
                vo.price = info.price;
                vo.prePayPrice = info.prePayPrice;
                vo.tips = info.tips;
                vo.tips2 = info.tips2;
                priceVOs.add(vo);
            }
        }
        return priceVOs;
    }

    private void setPriceName(int size, int i, GoodsPriceVO vo, ServicePriceInfo info) {
        // 只有一个价格时不设置名称
        if (1 == size) {
            return;
        }
        // With several prices, the first sets the promotion name and every later one sets the
        // plain name.
        if (i == 0) {
            vo.promoName = info.name;
        } else {
            vo.name = info.name;
        }
    }

    public boolean isJhsGoods() {
        return isJHS();
    }

    public boolean isH5Buy() {
        // Any non-empty degraded url makes the item an H5 buy, which also blanks the error text in
        // getMsgTips.
        return data.itemControl != null && StringUtils3.isNotEmpty(data.itemControl.degradedItemUrl);
    }

    public boolean isSkuGoods() {
        return data.skuModel != null && CollectionUtils.isNotEmptyList(data.skuModel.skuProps);
    }

    public boolean isSecKillGoods() {
        return isSecKill();
    }

    public boolean isRestrictedArea() {
        return data.delivery != null && data.delivery.saleRegionInfo != null;
    }

    public boolean isTmallGoods() {
        return data.seller != null && "B".equalsIgnoreCase(data.seller.type);
    }

    @Override
    public boolean isPreSale() {
        return isThisType("presale");
    }

    public boolean isWANRENTUAN() {
        return isThisType("wanrentuan");
    }

    public PreSaleInfo getPreSale() {
        return !isPreSale() ? null : getFeature("presale", PreSaleInfo.class);
    }

    public ItemDetailInfo.TradeData.PromotionInfo getPromotion() {
        return data.shopPromotion;
    }

    public String getGoodsId() {
        return data != null && data.itemInfoModel != null ? data.itemInfoModel.itemId : emptyText;
    }

    public long getSeckillTime() {
        long time = 0;
        // The seckill feature's "time" entry is a numeric string. A value that does not parse
        // yields 0, which getSeckillStart treats as having no start time.
        if (BaseControlBuilder.hasFeatureType(data, "seckill")) {
            HashMap ph = getFeature("seckill", HashMap.class);
            if (ph != null && ph.containsKey("time")) {
                try {
                    time = Long.valueOf((String) ph.get("time"));
                } catch (NumberFormatException e) {
                    time = 0;
                }
            }
        }
        return time;
    }

    public String getSeckillStart() {
        // The time is read as epoch milliseconds and formatted in the device locale as month, day,
        // hour and minute. A value of 0 or below returns the empty text.
        return getSeckillTime() > 0 ? new SimpleDateFormat("MM月dd日 HH:mm", APadApplication.me().getResources()
                .getConfiguration().locale).format(new Date(getSeckillTime())) : emptyText;
    }

    public GoodsItemVO getItemVO() {

        // Once built, the same object is returned until resetData, even if data fields change in
        // the meantime.
        if (itemVOCache != null) {
            return itemVOCache;
        }

        GoodsItemVO item = new GoodsItemVO();
        ComboItem.ItemInfo itemInfoModel = data.itemInfoModel;
        if (itemInfoModel == null) {
            // An item with no info model still caches an empty view object.
            itemVOCache = item;
            return item;
        }

        item.favcount = ParseUtils.asString(itemInfoModel.favcount);
        item.itemNumId = itemInfoModel.itemId;
        item.itemUrl = itemInfoModel.itemUrl;
        item.stuffStatus = itemInfoModel.stuffStatus;
        item.location = itemInfoModel.location;

        if (itemInfoModel.picsPath != null && itemInfoModel.picsPath.size() > 0) {
            item.picsPath = itemInfoModel.picsPath.toArray(new String[] {});
        }
        item.quantity = itemInfoModel.quantity;
        // A null sku flag counts as false.
        item.sku = (itemInfoModel.sku == null ? false : itemInfoModel.sku);
        item.title = itemInfoModel.title;
        item.totalSoldQuantity = ParseUtils.asString(itemInfoModel.totalSoldQuantity);

        itemVOCache = item;
        return item;
    }

    public List<String> getPicsPaths() {

        List<String> picPaths = new ArrayList<String>();

        if (data.itemInfoModel != null && CollectionUtils.isNotEmptyList(data.itemInfoModel.picsPath)) {
            List<String> pics = data.itemInfoModel.picsPath;
            for (int i = 0; i < pics.size(); i++) {
                // Empty entries are skipped, and the rest go through TaoToolBox.picUrlProcess with
                // size 250.
                if (!StringUtils3.isNotEmpty(pics.get(i)))
                    continue;
                picPaths.add(TaoToolBox.picUrlProcess(pics.get(i), 250));
            }
        }
        return picPaths;
    }

    public String getItemFirstPic() {
        return GoodsControlBuilder.getMainPic(data);
    }

    public GoodsDeliveryVO getDelivery() {
        ItemDetailInfo.TradeData.DeliveryInfo info = data.delivery;
        GoodsDeliveryVO vo;
        if (info == null) {
            vo = null;
        } else {
            vo = new GoodsDeliveryVO();
            vo.destination = info.destination;
            vo.areaId = info.areaId;
            vo.saleRegionInfo = info.saleRegionInfo;
            if (info.deliveryFees != null && info.deliveryFees.size() > 0) {
                vo.deliveryFees = new ArrayList<String>();
                int size = info.deliveryFees.size();
                for (int i = 0; i < size; i++) {
                    // Colons are stripped from each listed fee, but firstFee keeps the first fee
                    // unchanged: "a:b" becomes "ab" in the list yet stays "a:b" as firstFee.
                    vo.deliveryFees.add(info.deliveryFees.get(i).replace(":", ""));
                }
                vo.firstFee = info.deliveryFees.get(0);
            }
        }
        return vo;
    }

    public GoodsSQGVO getSQG() {
        GoodsSQGVO sqgvo = new GoodsSQGVO();
        if (data.itemInfoModel != null && data.itemInfoModel.stuffStatus != null) {
            sqgvo.mStatus = data.itemInfoModel.stuffStatus;
        }
        if (data.itemInfoModel != null) {
            sqgvo.mQuantity = data.itemInfoModel.quantity;
        }
        if (data.guaranteeInfo != null) {
            sqgvo.guarantees = data.guaranteeInfo.list();
        }

        sqgvo.isTmall = isTmallGoods();
        return sqgvo;
    }

    public GoodsCommentVO getComment() {
        ItemDetailInfo.ItemData.RateInfo info = data.rateInfo;
        GoodsCommentVO vo;
        if (info == null) {
            vo = null;
        } else {
            vo = new GoodsCommentVO();
            vo.commentNum = info.rateCounts;
            vo.tagList = info.tagList;
            // Only the exact string "1" hides the comments; null or any other value shows them.
            vo.hide = TextUtils.equals(info.hide, "1") ? true : false;
        }
        return vo;
    }

    public SellerVO getSeller() {
        // Only a non-null seller is cached, so an item without seller info rebuilds null on every
        // call.
        if (sellerVOCache != null) {
            return sellerVOCache;
        }
        SellerVO vo;
        ItemDetailInfo.ItemData.SellerInfo info = data.seller;
        if (info == null) {
            vo = null;
        } else {
            vo = new SellerVO();
            vo.userNumId = ParseUtils.asString(info.userNumId);
            vo.nick = TextUtils.isEmpty(info.nick) ? emptyText : info.nick;
            vo.shopTitle = info.shopTitle;
            vo.type = info.type;
            vo.isTmall = isTmallGoods();
            vo.hide = TextUtils.equals(info.hide, "1") ? true : false;
            vo.hideDsr = TextUtils.equals(info.hideDsr, "1") ? true : false;
            vo.shopId = ParseUtils.asString(info.shopId);
            vo.certify = info.certify;
            // A missing credit level defaults to 1.
            vo.level = info.creditLevel == null ? 1 : info.creditLevel;
            vo.evaluateInfo = info.evaluateInfo;
            vo.goodRatePercentage = info.goodRatePercentage;
            vo.userRegDate = info.starts;
            vo.bailAmount = info.bailAmount;
            vo.fansCount = info.fansCount;

            if (data.itemInfoModel != null) {
                vo.logo = data.itemInfoModel.itemTypeLogo;
                vo.itemId = data.itemInfoModel.itemId;
                vo.isSecondHand = "二手".equals(data.itemInfoModel.stuffStatus) || "闲置".equals(data.itemInfoModel.stuffStatus);
            }
            sellerVOCache = vo;
        }
        return vo;
    }

    public String getTitle() {
        return data.itemInfoModel != null ? data.itemInfoModel.title : null;
    }

    public ItemDetailInfo.TradeData.StageInfo getStageInfo() {
        return data.stageInfo;
    }

    public List<NameValuePair> getProps() {
        return data != null ? data.props : null;
    }

    @Override
    public ControlVO getControl() {
        // Built from data and the currently selected skuId. getBuyText and getCartText each call
        // this twice.
        return GoodsControlBuilder.getControl(data, getSkuModel().skuId);
    }

    public String getBuyText() {
        return TextUtils.isEmpty(getControl().buyText) ? emptyText
                : getControl().buyText;
    }

    public String getCartText() {
        return TextUtils.isEmpty(getControl().cartText) ? emptyText
                : getControl().cartText;
    }

    public boolean isBuySupport() {
        return getControl().buySupport;
    }

    public boolean isCartSupport() {
        return getControl().cartSupport;
    }

    public String getErrorMessage() {
        return getControl().msgTip;
    }

    public String getSaleUrl() {
        return getControl().degradedItemUrl;
    }

    public GoodsMsgTipsVO getMsgTips() {
        GoodsMsgTipsVO msgTips = new GoodsMsgTipsVO();
        ControlVO c = getControl();
        String jhstime = getJhsItemInfo() != null ? getJhsItemInfo().timeTip : null;
        int limitCount = c.limitCount;
        String seckillStart = getSeckillStart();
        // H5-bought items show no error message.
        String errorMsg = isH5Buy() ? emptyText : c.msgTip;
         
        msgTips.jhstime = jhstime;
        msgTips.limitCount = limitCount;
        msgTips.seckillTip = seckillStart;
        msgTips.errorMsg = errorMsg;
        
        return msgTips;
    }

    public Map<String, List<TipContent>> getBigSaleTips() {
        return data.tips;
    }

    public String getLimitCount() {
        // Returns the unit limit as text, or the empty text when any link in the chain is null.
        return getItemControl() != null && getItemControl().unitControl != null
                && getItemControl().unitControl.limitCount != null ? String
                .valueOf(getItemControl().unitControl.limitCount) : emptyText;
    }

    public String getPrice() {
        return data.itemInfoModel != null ? getOfferPrice(data.itemInfoModel.priceUnits) : emptyText;
    }

    public String getSkuTips() {
        String skuPropsTips = emptyText;
        if (CollectionUtils.isNotEmptyList(getSkuProps())) {
            StringBuilder builder = new StringBuilder("请选择");
            for (ItemDetailInfo.ItemData.SkuData.SkuProperty prop : getSkuProps()) {
                builder.append(prop.propName).append(" , ");
            }
            // Removes the trailing separator, so props named A and B give the prefix followed by
            // "A , B".
            skuPropsTips = builder.delete(builder.lastIndexOf(" , "), builder.length()).toString();
        }
        return skuPropsTips;
    }

    public void setBuyNum(Long buyNum) {
        if (buyNum > 0)
            this.buyNum = buyNum;
    }

    public Long increaseBuyNum() {
        // With buyNum 3, limit 2 and stock 10, the count first becomes 4 and is then clamped to
        // min(2, 10), which is 2.
        int limitCount = getControl().limitCount;
        long quantity = getItemVO().quantity;

        buyNum += 1;
        if (limitCount > 0) {
            quantity = Math.min(limitCount, quantity);
        }

        if (buyNum > quantity) {
            buyNum = quantity;
        }
        return buyNum;
    }

    public long decreaseBuyNum() {
        // Decreasing from 1 stays at 1, so the result is never below 1.
        buyNum -= 1;
        if (buyNum < 1)
            buyNum = 1;
        return buyNum;
    }

    public long getBuyNum() {
        return buyNum;
    }

    public ItemDetailInfo.ItemData.DescInfo getDescInfo() {
        return data.descInfo;
    }

    public ComboItem.ItemInfo getItemInfoModel() {
        return data.itemInfoModel;
    }

    public ItemDetailInfo.TradeData.TradeInfo getItemControl() {
        return data.itemControl;
    }

    public Map<String, ItemDetailInfo.TradeData.SkuEntry> getSkus() {
        return data.skuModel != null ? data.skuModel.skus : null;
    }

    public Map<String, String> getPpathIdmap() {
        return data.skuModel != null ? data.skuModel.ppathIdmap : null;
    }

    public ItemDetailInfo.ItemData.SkuData.SkuInfo getSKuCasinfo() {
        return data.skuModel != null ? data.skuModel.cascadeInfo : null;
    }

    public List<ItemDetailInfo.ItemData.SkuData.SkuProperty> getSkuProps() {
        return data.skuModel != null ? data.skuModel.skuProps : null;
    }
}
