/*
 * Holds a buyer's choices for one item on top of a ComboItem detail (SKU path, quantity, extra
 * services and delivery area) and turns them into prices and display objects. The constructor
 * checks the property values that match a given SKU path and builds the quoted text of their
 * names. getServices, getAvailableAreas and getCurrentArea build their results lazily from the
 * detail and cache them in fields until reset clears them for a new detail. setSelectedServices
 * sums the chosen paid services into servicePrice, which price methods add to the ControlVO price
 * for the current skuPath.
 */
package com.taobao.apad.goods.sku.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taobao.apad.goods.model.vo.ControlVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.BaseSkuModel;
import unnamed.GoodsControlBuilder;
import unnamed.AreaNode;
import unnamed.ComboItem;
import unnamed.AreaData;
import unnamed.ServiceOption;
import unnamed.NameValuePair;
import unnamed.ServiceCatalog;
import unnamed.FeatureUtils;
import unnamed.PropItem;
import unnamed.PropValueItem;
import unnamed.TextUtils2;
import unnamed.ParseUtils;
import unnamed.StringUtils3;

public class SkuModel extends BaseSkuModel implements Parcelable {
	public int buyNums = 1;
	/**
	 * Cache built by getServices, one inner list per service row; null until first built and again
	 * after reset.
	 */
	private List<List<ServiceUnitItemVO>> services;
	public String selectedServiceIds;
	/**
	 * Sum of the selected paid services; getPrice, getPriceDbl and getSkuTitleBarVO add it to the
	 * control price only when it is above 0.
	 */
	private double servicePrice = 0;
	public String selectedPropTexts;

	/*--------------地址相关-------------*/
	public String areaId;
	public String areaName;
	private List<AreaData> allAreas;
	/**
	 * Built once by getAvailableAreas and reused until reset.
	 */
	private List<AreaNode> availableAreas;// 商品支持的地址
	private AreaNode currentArea;// 当前选中的地址

	/**
	 * When skuPath is a value in ppathIdmap, finds its key, stores skuPath and checks the matching
	 * property values. With no match it returns early, leaving skuPath unassigned here and
	 * selectedPropTexts null. With no skuPath or no SKU map, selectedPropTexts is empty.
	 */
	public SkuModel(ComboItem detail, String skuPath) {
		super(detail);
		this.detail = detail;
		// 有sku商品 + 外部有skuPath
		if (skuPath != null && detail.skuModel != null && detail.skuModel.ppathIdmap != null) {
			String key = null;
			// Reverse lookup for the key whose mapped id equals skuPath; the first hit wins.
			for (String obj : detail.skuModel.ppathIdmap.keySet()) {
				if (detail.skuModel.ppathIdmap.get(obj).equals(skuPath)) {
					key = obj;
					break;
				}
			}
			if (key == null)
				return;

			this.skuPath = skuPath;
			// 规格属性选中
			List<PropItem> props = getSkuProps();
			if (props != null) {
				StringBuilder descBuffer = new StringBuilder();
				for (PropItem item : props) {
					// Walks the subValues tree one level at a time. At each level the first sub
					// whose propValue occurs in key is checked and its name appended, using propId
					// when propValue is empty. The walk then goes down into that sub's children.
					if (key != null && item.subValues != null && !item.subValues.isEmpty()) {
						List<PropItem> subs = item.subValues;
						while (subs != null && !subs.isEmpty()) {
							List<PropItem> level = subs;
							for (PropItem sub : subs) {
								if (key.contains(TextUtils2.isEmpty(sub.propValue) ? sub.propId : sub.propValue)) {
									sub.checked = true;
									subs = sub.subValues;
									descBuffer.append("\"").append(sub.propName).append("\" ");// 规格属性文案
									break;
								}
							}
							// If no sub matched, subs still points at this level, and breaking
							// here keeps the loop from running forever. The walk also ends when a
							// matched sub has no children.
							if (subs == level) break;
						}
					}
					else if (item.values != null) {
						for (PropValueItem v : item.values) {
							if (v.checked) {
								descBuffer.append("\"").append(v.name).append("\" ");// 规格属性文案
							}
						}
					}
				}
				// Each name is quoted and followed by a space. For example, Red and XL give "Red"
				// "XL" with a trailing space.
				selectedPropTexts = descBuffer.toString();
			}
		}
		else {
			selectedPropTexts = "";
		}
	}

	/**
	 * Rebinds to the new detail and clears cached state so the getters rebuild from it. allAreas
	 * and the chosen SKU, its texts and quantity are kept.
	 */
	public void reset(ComboItem detail) {
		super.update(detail);

		services = null;// 服务列表缓存
		selectedServiceIds = null;// 选中的服务Ids

		servicePrice = 0;// 服务价格

		// clear() empties the same list object that getAvailableAreas returned, so callers still
		// holding it see it emptied; nulling it makes the next call rebuild.
		if (availableAreas != null) {
			availableAreas.clear();
			availableAreas = null;
		}
		currentArea = null;
		areaId = null;
	}

	// -----------------地址相关
	public boolean isAreaSold() {
		// getAvailableAreas also needs the cityids inside saleRegionInfo, so true here does not
		// promise a non-null area list.
		return detail.delivery != null && detail.delivery.saleRegionInfo != null;
	}

	/**
	 * 当前选中地址
	 */
	public AreaNode getCurrentArea() {
		AreaNode area;
		if (currentArea != null) {
			area = currentArea;
		}
		else if (detail.delivery == null) {
			area = null;
		}
		else {
			area = new AreaNode();
			area.areaId = detail.delivery.areaId;
			area.name = detail.delivery.destination;
			currentArea = area;
		}

		return area;
	}

	public NameValuePair getAllAreaApi() {
		return detail.delivery == null ? null : detail.delivery.getAreaApi;
	}

	public NameValuePair getUpdateAreaApi() {
		return detail.delivery == null ? null : detail.delivery.updateAreaApi;
	}

	/**
	 * 所有可选地址
	 * 
	 * @param allAreas
	 */
	public boolean setAllAreas(List<AreaData> allAreas) {
		boolean changed;
		if (allAreas == null) {
			this.allAreas = new ArrayList<AreaData>(0);
			changed = false;
		}
		else {
			this.allAreas = allAreas;
			changed = true;
		}
		return changed;
	}

	/**
	 * Returns null when the delivery lacks cityids. Otherwise it builds, once, a province-to-city
	 * tree that holds only the cities in cityids; provinces are unselected and cities selected.
	 * For example, cityids [101] and one province with cities 101 and 102 give one province node
	 * with the single child 101. setAllAreas must have run first.
	 */
	public List<AreaNode> getAvailableAreas() {

		if (detail.delivery == null || detail.delivery.saleRegionInfo == null || detail.delivery.saleRegionInfo.cityids == null) return null;

		if (availableAreas != null) return availableAreas;

		availableAreas = new ArrayList<AreaNode>();

		int[] cityids = detail.delivery.saleRegionInfo.cityids;
		Set<String> cityIdSet = new HashSet<String>();
		// The int city ids become strings once so they can be looked up against each city's
		// getAreaId().
		for (int i : cityids)
			cityIdSet.add(String.valueOf(i));
		for (AreaData province : allAreas) {
			AreaNode parent = null;
			if (province.getAreas() != null) {
				for (AreaData city : province.getAreas()) {
					if (cityIdSet.contains(city.getAreaId())) {
						// The province node is created on its first matching city, so provinces
						// with no listed city are left out.
						if (parent == null) {
							parent = new AreaNode();
							parent.name = province.getName();
							parent.areaId = province.getAreaId();
							parent.selected = false;
							parent.children = new ArrayList<AreaNode>();
						}
						AreaNode child = new AreaNode();
						child.name = city.getName();
						child.areaId = city.getAreaId();
						child.selected = true;

						parent.children.add(child);
					}
				}
			}
			if (parent != null) {
				availableAreas.add(parent);
			}
		}

		return availableAreas;
	}

	/**
	 * Returns the cached rows if present. Non-SKU items use serviceUnit. A SKU item with no chosen
	 * skuPath uses the "0" entry of skuServiceUnit, or else the first entry the map yields.
	 * Otherwise it uses the entry for skuPath. A missing catalog or row list gives null, and
	 * nothing is cached.
	 */
	public List<List<ServiceUnitItemVO>> getServices() {
		if (services != null) return services;
		ServiceCatalog vo = detail.serviceInfo;
		if (vo == null) return null;

		List<List<ServiceOption>> rows;
		if (!isSkuItem()) {
			rows = vo.serviceUnit;
		}
		else {
			if (StringUtils3.isEmpty(skuPath)) {
				rows = vo.skuServiceUnit.get("0");
				if (rows == null && !vo.skuServiceUnit.isEmpty()) {
					rows = vo.skuServiceUnit.values().iterator().next();
				}
			}
			else {
				rows = vo.skuServiceUnit.get(skuPath);
			}
		}
		if (rows == null) return null;

		List<List<ServiceUnitItemVO>> vos = new ArrayList<List<ServiceUnitItemVO>>();
		for (List<ServiceOption> row : rows) {
			List<ServiceUnitItemVO> rowVos = new ArrayList<ServiceUnitItemVO>();
			vos.add(rowVos);
			for (ServiceOption item : row) {
				ServiceUnitItemVO unitVo = new ServiceUnitItemVO();
				rowVos.add(unitVo);

				unitVo.free = item.isFree();
				unitVo.multi = item.isMulti();
				unitVo.price = item.getPrice();
				// valueId joins serId and uniqId with '|', so serId 12 and uniqId 3 give 12|3;
				// setSelectedServices matches selections against this string.
				unitVo.valueId = item.getSerId() + "|" + item.getUniqId();
				// The name comes from serIdMap, and the unqIdMap text for this uniqId is appended
				// when it is not empty.
				unitVo.name = vo.serIdMap.get(item.getSerId());
				if (vo.unqIdMap != null) {
					String add = ParseUtils.asString(vo.unqIdMap.get(item.getUniqId()));
					if (!StringUtils3.isEmpty(add)) {
						unitVo.name += add;
					}
				}
			}
		}

		this.services = vos;
		return this.services;
	}

	public SkuTitleBarVO getSkuTitleBarVO() {
		SkuTitleBarVO bar = new SkuTitleBarVO();
		bar.itemTitle = detail.itemInfoModel.title;
		// The prompt is set only for SKU items whose SKU has not been chosen yet.
		if (StringUtils3.isEmpty(skuPath) && isSkuItem()) {
			bar.unSelectText = "请选择: " + FeatureUtils.getSkuTitles(detail);
		}
		// quantity, price and limitCount stay unset when no ControlVO exists for this skuPath.
		ControlVO vo = GoodsControlBuilder.getControl(detail, skuPath);
		if (vo != null) {
			bar.quantity = ParseUtils.asString(vo.quantity);
			bar.price = formatPrice(vo);
			bar.limitCount = vo.limitCount;
		}
		bar.picUrl = GoodsControlBuilder.getMainPic(detail);
		bar.isSkuSet = !TextUtils.isEmpty(skuPath);
		return bar;
	}

	public boolean isSkuItem() {
		return detail.skuModel != null && detail.skuModel.skuProps != null;
	}

	public String getPrice() {
		ControlVO vo = GoodsControlBuilder.getControl(detail, skuPath);
		return vo != null ? formatPrice(vo) : "";
	}

	public double getPriceDbl() {
		ControlVO vo = GoodsControlBuilder.getControl(detail, skuPath);
		return vo != null ? parsePrice(vo) : 0;
	}

	/**
	 * Adds servicePrice only when positive. For example, servicePrice 20 and price "99.5" give
	 * 119.5.
	 */
	private double parsePrice(ControlVO vo) {
		return servicePrice > 0 ? addPrice(servicePrice, vo.price) : Double.valueOf(vo.price);
	}

	/**
	 * Same sum as parsePrice, prefixed with ￥; with no service price, vo.price is shown as the
	 * string it is.
	 */
	private String formatPrice(ControlVO vo) {
		return servicePrice > 0 ? "￥" + addPrice(servicePrice, vo.price) : "￥" + vo.price;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {

	}

	@Override
	public void setSelectedPropTexts(String title) {
		this.selectedPropTexts = title;
	}

	public void setBuyNums(int count) {
		this.buyNums = count;
	}

	/**
	 * Ids are joined with '-', e.g. ["1|2","3|4"] becomes "1|2-3|4". Only non-free entries whose
	 * valueId is selected add to servicePrice. With no services or an empty selection,
	 * servicePrice is 0.
	 */
	public void setSelectedServices(List<String> seleItems) {
		selectedServiceIds = ParseUtils.join(seleItems, "-");
		List<List<ServiceUnitItemVO>> vos = getServices();
		// Reset before the early return so a previous selection's price does not carry over.
		servicePrice = 0;
		if (vos == null || seleItems == null || seleItems.size() == 0) return;

		double sp = 0;
		for (List<ServiceUnitItemVO> items : vos) {
			for (ServiceUnitItemVO vo : items) {
				// Free services never add to the price even when selected, and matching uses the
				// whole serId|uniqId string.
				if (!vo.free && seleItems.contains(vo.valueId)) {
					sp = addPrice(sp, vo.price);
				}
			}
		}
		servicePrice = sp;
	}

	/**
	 * Any failure to parse price, including null, is caught and sp is returned unchanged, so one
	 * bad price drops only that service from the sum.
	 */
	private double addPrice(double sp, String price) {
		try {
			sp += Double.valueOf(price);
		}
		catch (Throwable e) {
			// 价格无法解析时忽略
		}
		return sp;
	}

	/**
	 * Replaces the cached currentArea so getCurrentArea returns this choice instead of the
	 * delivery default; availableAreas is left as is.
	 */
	public void setSelectedArea(String areaId, String area) {
		this.areaId = areaId;
		this.areaName = area;

		currentArea = new AreaNode();
		currentArea.areaId = areaId;
		currentArea.name = area;
	}

	public ControlVO getControl() {
		return GoodsControlBuilder.getControl(detail, skuPath);
	}

	@Override
	public boolean isSkuSelected() {
		// Items without a ppathIdmap count as selected, since there is no SKU to choose.
		return !StringUtils3.isEmpty(skuPath) || detail.skuModel == null || detail.skuModel.ppathIdmap == null;
	}

	public String getItemNumId() {
		return detail.itemInfoModel.itemId;
	}

	public String getH5Url() {
		return detail.skuModel != null && detail.skuModel.h5Url != null ? detail.skuModel.h5Url.value : null;
	}
}
