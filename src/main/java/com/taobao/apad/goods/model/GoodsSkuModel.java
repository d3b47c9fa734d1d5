/*
 * Holds the SKU, price, delivery and trade state for one product and derives display values from
 * it. getPrice takes the first entry after sorting the spriceUnits prices, else the apriceUnits
 * prices, else the plain price. getSoldAreas builds a province-to-city tree from the delivery's
 * allowed city ids and the list given to setAllRreas, and caches it once it is non-empty;
 * setDelivery and setAllRreas must therefore run first. isSoldAreaAddr matches the current
 * destination against that tree, the buy and cart flags come from the trade's unitControl, and the
 * button drawables need the Context passed to the public constructor.
 */
package com.taobao.apad.goods.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.model.vo.GoodsDeliveryVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CollectionUtils;
import unnamed.StringUtils3;
import unnamed.DecimalPrefixComparator;
import unnamed.GoodsSkuModelCreator;
import unnamed.AreaNode;
import unnamed.StrokedRoundRectDrawable;
import unnamed.ComboItem;
import unnamed.ItemDetailInfo.ItemData.SkuData.SkuInfo;
import unnamed.ItemDetailInfo.ItemData.SkuData.SkuProperty;
import unnamed.ItemDetailInfo.TradeData.SkuEntry;
import unnamed.ItemDetailInfo.TradeData.TradeInfo;
import unnamed.AreaData;
import unnamed.ServicePriceInfo;
import unnamed.ItemInfo;

public class GoodsSkuModel implements Parcelable,Serializable {
	private static final long serialVersionUID = 1L;
	private Map<String, SkuEntry> skus;
	private String goodsId;
	/**
	 * Stock count behind getQuantity, getQuantityL and getStockNumber; it is separate from the
	 * stock field.
	 */
	private long quantity = 0;
	private String pic = "";
	
	private String tips = "";
	/**
	 * Top-level area list whose children are matched against the sold city ids; it starts empty
	 * and is replaced by setAllRreas.
	 */
	private List<AreaData> areas = new ArrayList<AreaData>();
	/**
	 * Cache filled by getSoldAreas; no setter replaces it, so it is only ever appended to.
	 */
	private List<AreaNode> soldAreas = new ArrayList<AreaNode>();
	private GoodsDeliveryVO delivery;
	private SkuInfo sinfo;
	private List<SkuProperty> skuProps;
	private long skuId;
	/**
	 * Price lists read by getPrice; spriceUnits wins whenever it is non-empty, even if apriceUnits
	 * is also set.
	 */
	private List<ServicePriceInfo> apriceUnits = new ArrayList<ServicePriceInfo>();
	private List<ServicePriceInfo> spriceUnits;
	private String title = "";
	private int mData;
	private TradeInfo trade;
	private String limitCounts;
	private ComboItem.ItemInfo item;
	
	private boolean isJhsGoods = false;
	private boolean isSecKillGoods = false;
	
	public boolean isJhsGoods() {
		return isJhsGoods;
	}

	public void setJhsGoods(boolean isJhsGoods) {
		this.isJhsGoods = isJhsGoods;
	}

	public boolean isSecKillGoods() {
		return isSecKillGoods;
	}

	public void setSecKillGoods(boolean isSecKillGoods) {
		this.isSecKillGoods = isSecKillGoods;
	}

	private ItemInfo jhsItemInfo;
	
	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * Formats the stock count for display; for example, 12 becomes "(库存12件)".
	 */
	public String getQuantity() {
		return "(库存" + quantity + "件)";
	}
	
	public long getQuantityL() {
		return quantity;
	}
	/**
	 * A null or empty limit text is returned as "".
	 */
	public String getLimitCount() {
		return StringUtils3.isNotEmpty(limitCounts) ? limitCounts : "";
	}
	public void setLimitCounts(String limitCounts) {
		this.limitCounts = limitCounts;
	}
	/**
	 * Narrowing conversion: a count beyond the int range keeps only its low 32 bits.
	 */
	public int getStockNumber() {
		return Long.valueOf(quantity).intValue();
	}

	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}

	/**
	 * Copies each price string into a new array, sorts it with DecimalPrefixComparator and returns
	 * the first element, so the unit lists keep their own order. With no units at all, the price
	 * field, "" by default, is returned.
	 */
	public String getPrice() {
		
		String finalPrice=price;
		if(CollectionUtils.isNotEmptyList(spriceUnits)) {
			String[] priceArray=new String[spriceUnits.size()];
			for(int i=0;i<spriceUnits.size();i++) {
				priceArray[i]=spriceUnits.get(i).price;
			}
			Arrays.sort(priceArray,new DecimalPrefixComparator());
			finalPrice=priceArray[0];
		}
		else if(CollectionUtils.isNotEmptyList(apriceUnits)) {
			String[] priceArray=new String[apriceUnits.size()];
			for(int i=0;i<apriceUnits.size();i++) {
				priceArray[i]=apriceUnits.get(i).price;
			}
			Arrays.sort(priceArray,new DecimalPrefixComparator());
			finalPrice=priceArray[0];
		}
		return finalPrice;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public long getSkuId() {
		return skuId;
	}

	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}

	public List<ServicePriceInfo> getSpriceUnits() {
		return spriceUnits;
	}

	public void setSpriceUnits(List<ServicePriceInfo> spriceUnits) {
		this.spriceUnits = spriceUnits;
	}

	private String price = "";

	public void setSkuProps(List<SkuProperty> skuProps) {
		this.skuProps = skuProps;
	}

	public List<SkuProperty> getSkuProps() {
		return skuProps;
	}

	public void setSkus(Map<String, SkuEntry> skus) {
		this.skus = skus;
	}

	public Map<String, SkuEntry> getSkus() {
		return skus;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public SkuInfo getSinfo() {
		return sinfo;
	}

	public void setSinfo(SkuInfo sinfo) {
		this.sinfo = sinfo;
	}

	public GoodsDeliveryVO getDelivery() {
		return delivery;
	}

	public void setDelivery(GoodsDeliveryVO delivery) {
		this.delivery = delivery;
	}

	public void setAllRreas(List<AreaData> areas) {
		this.areas = areas;
	}

	/**
	 * True only when delivery is set and carries sale region info, even if that info has no city
	 * ids.
	 */
	public boolean isRestrictedArea() {
		if (this.delivery == null) {
			return false;
		} else if (this.delivery.saleRegionInfo != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A new node is built on every call, so the List.contains in isSoldAreaAddr matches it only
	 * through AreaNode's equals.
	 */
	public AreaNode getCurrentArea() {
		AreaNode node = null;
		if (this.delivery == null) {
			return node;
		}
		node = new AreaNode();
		node.areaId = this.delivery.areaId;
		node.name = this.delivery.destination;
		return node;
	}

	/**
	 * Once the tree holds at least one province it is returned as is, and later changes to
	 * delivery or areas are not reflected; an empty result is rebuilt on every call.
	 */
	public List<AreaNode> getSoldAreas() {
		if (this.soldAreas == null || this.soldAreas.isEmpty()) {
			if (this.delivery != null) {
				if (this.delivery.saleRegionInfo == null) {
					return this.soldAreas;
				}
				if (this.delivery.saleRegionInfo.cityids == null) {
					return this.soldAreas;
				}
				int cityIds[] = this.delivery.saleRegionInfo.cityids;
				// City ids are turned into strings so they can be matched against the area ids.
				Set<String> citySets = new HashSet<String>();
				for (int id : cityIds) {
					citySets.add(String.valueOf(id));
				}
				// For each top-level area, children whose id is in the set become leaf nodes under
				// one parent, created on the first match; areas with no match add nothing. With
				// city ids {5, 9} and a top area holding children 5, 7 and 9, one parent with
				// leaves 5 and 9 is added.
				for (AreaData ad : areas) {
					AreaNode pParent = null;
					if (CollectionUtils.isEmptyList(ad.getAreas())) {
						continue;
					}
					for (AreaData cad : ad.getAreas()) {
						if (citySets.contains(cad.getAreaId())) {
							if (pParent == null) {
								pParent = new AreaNode();
								pParent.name = ad.getName();
								pParent.areaId = ad.getAreaId();
								pParent.isLeaf = false;
								pParent.children = new ArrayList<AreaNode>();
							}
							AreaNode sonNode = new AreaNode();
							sonNode.name = cad.getName();
							sonNode.areaId = cad.getAreaId();
							sonNode.isLeaf = true;
							pParent.children.add(sonNode);
						}
					}
					if (pParent != null) {
						this.soldAreas.add(pParent);
					}
				}
			}
		}
		return this.soldAreas;
	}

	/**
	 * Calls getSoldAreas, which may build the cache, and returns false when there are no sold
	 * areas.
	 */
	public boolean isSoldAreaAddr() {
		if (CollectionUtils.isNotEmptyList(this.getSoldAreas())) {
			return this.getSoldAreas().contains(getCurrentArea());
		}
		return false;
	}

	public List<ServicePriceInfo> getApriceUnits() {
		return apriceUnits;
	}

	public void setApriceUnits(List<ServicePriceInfo> apriceUnits) {
		this.apriceUnits = apriceUnits;
	}

	public TradeInfo getTrade() {
		return trade;
	}

	public void setTrade(TradeInfo trade) {
		this.trade = trade;
	}

	/**
	 * Without trade data, both buy and cart support read as false.
	 */
	public boolean isBuySupport() {
		if(this.trade != null){
			return this.trade.unitControl.buySupport;
		}else{
			return false;
		}
	}

	public boolean isCartSupport() {
		if(this.trade != null){
			return this.trade.unitControl.cartSupport;
		}else{
			return false;
		}
	}

	/**
	 * True only when trade exists, direct buying is off and a degraded item URL is present;
	 * getSaleUrl returns that URL under the same test and "" otherwise.
	 */
	public boolean isH5Buy() {
		if ((this.trade != null) && (!this.trade.unitControl.buySupport)
				&& (StringUtils3.isNotEmpty(this.trade.degradedItemUrl))) {
			return true;
		}
		return false;
	}

	public String getSaleUrl() {
		if (this.trade != null) {
			if ((!this.trade.unitControl.buySupport)
					&& (StringUtils3.isNotEmpty(this.trade.degradedItemUrl))) {
				return this.trade.degradedItemUrl;
			}
		}
		return "";
	}

	public ComboItem.ItemInfo getItem() {
		return item;
	}

	public void setItem(ComboItem.ItemInfo item) {
		this.item = item;
	}

	public ItemInfo getJhsItemInfo() {
		return jhsItemInfo;
	}

	public void setJhsItemInfo(ItemInfo jhsItemInfo) {
		this.jhsItemInfo = jhsItemInfo;
	}
	
	/**
	 * Unlike isCartSupport, these four methods read trade without a null check, so setTrade must
	 * first have been given a non-null value.
	 */
	public boolean hasShowAddCartButton(){
		return this.trade.unitControl.cartSupport;
	}
	
	/**
	 * Returns a color resource id, not a color value; getJhsButtonDrawable resolves it.
	 */
	public int getJhsItemBackgroundColor(){
		return trade.unitControl.buySupport?R.color.jhs_blue:R.color.jhs_light_blue;
	}
	
	public String getJhsItemText(){
		return trade.unitControl.buyText;
	}
	
	public boolean getJuBuyClickableStatus(){
		return trade.unitControl.buySupport;
	}
	
	/**
	 * Set only by the public Context constructor and not serialized; the drawable methods need it,
	 * and the Parcel constructors leave it null.
	 */
	private transient Context mContext;
	
	/**
	 * Pressed is added before enabled because StateListDrawable uses the first matching state, and
	 * a pressed button is also enabled. Each state uses a 4dp corner radius converted to pixels
	 * and the jhs_strock_yellow border colour.
	 */
	public Drawable getJhsButtonDrawable() {
		int baseColor = mContext.getResources().getColor(getJhsItemBackgroundColor());
		int border = mContext.getResources().getColor(R.color.jhs_strock_yellow);
        int radius = APadApplication.getScreen().dp2px(4);
        StateListDrawable list = new StateListDrawable();
        list.addState(new int[] { android.R.attr.state_pressed },
                new StrokedRoundRectDrawable(radius, pressedColor(baseColor), border, 1));
        list.addState(new int[] { android.R.attr.state_enabled },
                new StrokedRoundRectDrawable(radius, baseColor, border, 1));
        list.addState(new int[] { -android.R.attr.state_enabled },
                new StrokedRoundRectDrawable(radius, disabledColor(baseColor), border, 1));
        return list;
    }
	
	/**
	 * Same state layout as getJhsButtonDrawable, built for any color resource.
	 */
	public Drawable getButtonDrawable(int colorId) {
		int baseColor = mContext.getResources().getColor(colorId);
		int border = mContext.getResources().getColor(R.color.jhs_strock_yellow);
        int radius = APadApplication.getScreen().dp2px(4);
        StateListDrawable list = new StateListDrawable();
        list.addState(new int[] { android.R.attr.state_pressed },
                new StrokedRoundRectDrawable(radius, pressedColor(baseColor), border, 1));
        list.addState(new int[] { android.R.attr.state_enabled },
                new StrokedRoundRectDrawable(radius, baseColor, border, 1));
        list.addState(new int[] { -android.R.attr.state_enabled },
                new StrokedRoundRectDrawable(radius, disabledColor(baseColor), border, 1));
        return list;
    }
	
	/**
	 * Keeps the RGB channels and sets alpha to 102 of 255, about 40 percent opacity.
	 */
	private int disabledColor(int baseColor) {
        return Color.argb(102, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }

    /**
     * Darkens each channel by 50, floored at 0, and returns an opaque colour: (200, 30, 120)
     * becomes (150, 0, 70).
     */
    private int pressedColor(int baseColor) {
        int red = Color.red(baseColor);
        int green = Color.green(baseColor);
        int blue = Color.blue(baseColor);
        return Color.rgb(darkenChannel(red), darkenChannel(green), darkenChannel(blue));
    }

    private int darkenChannel(int channel) {
        int amount = 50;
        return channel < amount ? 0 : channel - amount;
    }
	
	private int ac = 0;

	public int getAc() {
		return ac;
	}

	public void setAc(int ac) {
		this.ac = ac;
	}
	
	/**
	 * Requires setItem to have been called with a non-null item first.
	 */
	public boolean isSkuGoods() {
		return item.sku;
	}

	public GoodsSkuModel(Context context) {
		super();
		this.mContext = context;
	}
	
	/**
	 * The creator argument is not used; only the int read by the private constructor is restored.
	 */
	public GoodsSkuModel(Parcel source, GoodsSkuModelCreator creator) {
		this(source);
	}
	
	private GoodsSkuModel(Parcel source) {
		super();
		this.mData = source.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
	
	/**
	 * Parcelable creator that Android uses to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<GoodsSkuModel> CREATOR = new GoodsSkuModelCreator();
	
	/**
	 * Defaults to 1 and is independent of quantity.
	 */
	private long stock = 1;

	public long getStock() {
		return stock;
	}

	public void setStock(long stock) {
		this.stock = stock;
	}

	public final String EMPTY_STRING = "";
	
	private Map<String, String> ppathIdmap;
	private Map<String, String> query;
	

	public Map<String, String> getPpathIdmap() {
		return ppathIdmap;
	}

	public void setPpathIdmap(Map<String, String> ppathIdmap) {
		this.ppathIdmap = ppathIdmap;
	}

	public Map<String, String> getQuery() {
		return query;
	}

	public void setQuery(Map<String, String> query) {
		this.query = query;
	}
}
