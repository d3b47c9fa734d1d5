/*
 * Static helpers for goods detail screens that share no state. They bucket buyer ranks, scan price
 * rows by their name label or limit-time field to find the original price, deals and time-limited
 * offers, and pick a deal price with a comparator. They also step quantities within bounds, choose
 * a delivery label, turn area nodes into arrays and shorten large counts.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
/**
 * 商品相关数据处理中的工具类
 *
 */
public class GoodsPriceUtils {
	/**
	 * 获取买家等级
	 * 
	 * @param userRank
	 *            买家等级
	 * @return 皇冠数
	 */
	public static int getBuyerLevelNumber(int userRank) {
		// Ranks up to 5, including zero and negatives, come back unchanged; 6–10 lose 5, 11–15
		// lose 10, 16–20 lose 15, and anything above 20 gives 0, e.g. 13 gives 3 and 18 gives 3.
		int number = userRank;
		if (userRank > 5) {
			if (userRank > 5 && userRank <= 10) {
				number = userRank - 5;
			} else if (userRank > 10 && userRank <= 15) {
				number = userRank - 10;
			} else if (userRank > 10 && userRank <= 20) {
				number = userRank - 15;
			} else {
				number = 0;
			}
		}
		return number;
	}

	/**
	 * 获取买家等级
	 * 
	 * @param userRank
	 *            买家等级
	 * @return 等级档位（1-3，其他为0）
	 */
	public static int getBuyerLevel(int userRank) {
		// Gives tier 1 for ranks 6–10, 2 for 11–15, 3 for 16–20, and 0 for everything else.
		int buyerLevel = 0;
		if (userRank > 5) {
			if (userRank > 5 && userRank <= 10) {
				buyerLevel = 1;
			} else if (userRank > 10 && userRank <= 15) {
				buyerLevel = 2;
			} else if (userRank > 10 && userRank <= 20) {
				buyerLevel = 3;
			}
		}
		return buyerLevel;
	}

	public static boolean isSoldAreaPriceDeals(List<SoldAreaPrice> areas) {
		for (SoldAreaPrice area : areas) {
			// A row is a deal when its name is neither of these two labels; an empty list gives
			// false and a null list throws.
			if (!"价格".equals(area.getName())
					&& !"限时打折".equals(area.getName())) {
				return true;
			}
		}
		return false;
	}

	public static boolean isAreaSkuPriceDeals(List<AreaSkuPrice> skus) {
		for (AreaSkuPrice sku : skus) {
			if (!"价格".equals(sku.getName())
					&& !"限时打折".equals(sku.getName())) {
				return true;
			}
		}
		return false;
	}

	public static boolean isSoldAreaLimitedTimeOffer(List<SoldAreaPrice> areas) {
		for (SoldAreaPrice area : areas) {
			// True as soon as any row carries a non-empty limit time.
			if (!TextUtils.isEmpty(area.getLimitTime())) {
				return true;
			}
		}
		return false;
	}

	public static boolean isAreaSkuLimitedTimeOffer(List<AreaSkuPrice> skus) {
		for (AreaSkuPrice sku : skus) {
			if (!TextUtils.isEmpty(sku.getLimitTime())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取商品的原价格（售卖区）
	 */
	public static String getSoldAreaOriginalPrice(List<SoldAreaPrice> areas) {
		String originalPrice = "";
		// The loop does not stop at a match, so the last row with either label wins, and "" is
		// returned when none match.
		for (SoldAreaPrice area : areas) {
			if ("价格".equals(area.getName()) || "专柜价".equals(area.getName())) {
				originalPrice = area.getPrice();
			}
		}
		return originalPrice;
	}

	/**
	 * 获取商品的原价格（售卖组合）
	 */
	public static String getAreaSkuOriginalPrice(List<AreaSkuPrice> skus) {
		String originalPrice = "";
		for (AreaSkuPrice sku : skus) {
			if ("价格".equals(sku.getName()) || "专柜价".equals(sku.getName())) {
				originalPrice = sku.getPrice();
			}
		}
		return originalPrice;
	}

	/**
	 * 获取限时打折的时间（售卖区）
	 */
	public static SoldAreaPrice getSoldAreaLimitTime(List<SoldAreaPrice> areas) {
		SoldAreaPrice limitTimeModel = null;
		// The last row with a limit time wins; null when no row has one.
		for (SoldAreaPrice area : areas) {
			if (!TextUtils.isEmpty(area.getLimitTime())) {
				limitTimeModel = area;
			}
		}
		return limitTimeModel;
	}

	/**
	 * 获取限时打折的时间（售卖组合）
	 */
	public static AreaSkuPrice getAreaSkuLimitTime(List<AreaSkuPrice> skus) {
		AreaSkuPrice limitTimeModel = null;
		for (AreaSkuPrice sku : skus) {
			if (!TextUtils.isEmpty(sku.getLimitTime())) {
				limitTimeModel = sku;
			}
		}
		return limitTimeModel;
	}

	/**
	 * 获取处理后的打折的价格信息（售卖区）
	 */
	public static String getSoldAreaDealsPrice(List<SoldAreaPrice> areas) {
		String[] priceList = new String[areas.size()];
		for (int i = 0; i < areas.size(); i++) {
			priceList[i] = areas.get(i).getPrice();
		}
		// Returns whichever price DecimalPrefixComparator orders first; an empty list throws at
		// priceList[0].
		Arrays.sort(priceList, new DecimalPrefixComparator());
		return priceList[0];
	}

	/**
	 * 获取处理后的打折的价格信息（售卖组合）
	 */
	public static String getAreaSkuDealsPrice(List<AreaSkuPrice> skus) {
		String[] priceList = new String[skus.size()];
		for (int i = 0; i < skus.size(); i++) {
			priceList[i] = skus.get(i).getPrice();
		}
		Arrays.sort(priceList, new DecimalPrefixComparator());
		return priceList[0];
	}

	/**
	 * 数量加一
	 */
	public static int plusQuantity(int currentQuantity) {
		return ++currentQuantity;
	}

	/**
	 * 数量减一
	 */
	public static int minusQuantity(int currentQuantity) {
		return --currentQuantity;
	}

	/**
	 * 数量加一，不超过上限
	 */
	public static long plusQuantity(long currentQuantity, long maxLimit) {
		// Capped at maxLimit, e.g. (3, 5) gives 4 and (5, 5) gives 5.
		currentQuantity += 1;
		if (currentQuantity <= maxLimit) {
			return currentQuantity;
		} else {
			return maxLimit;
		}
	}

	/**
	 * 数量减一，不大于0时返回给定值
	 */
	public static long minusQuantity(long currentQuantity, long minLimit) {
		// Only a result of 0 or less falls back to minLimit, e.g. (1, 1) gives 1, while (10, 20)
		// still gives 9.
		currentQuantity -= 1;
		if (currentQuantity > 0) {
			return currentQuantity;
		} else {
			return minLimit;
		}
	}

	/**
	 * 库存数量加一
	 */
	public static int plusStock(int currentStock) {
		return ++currentStock;
	}

	/**
	 * 库存数量减一
	 */
	public static int minusStock(int currentStock) {
		return --currentStock;
	}

	/**
	 * 获取快递信息（售卖区）
	 */
	@SuppressLint("UseSparseArrays")
	public static String[] getSoldAreaExpressInfo(List<DeliveryOption> areas) {
		// Keys 1–3 hold the latest title containing each keyword, so a later row of the same kind
		// overwrites an earlier one.
		Map<Integer, String> deliverInfoMap = new HashMap<Integer, String>();
		String expressName = null;
		String[] deliverInfo = null;
		for (DeliveryOption area : areas) {
			if (area.getTitle().contains("快递")) {
				deliverInfoMap.put(1, area.getTitle());
			} else if (area.getTitle().contains("平邮")) {
				deliverInfoMap.put(2, area.getTitle());
			} else if (area.getTitle().contains("EMS")) {
				deliverInfoMap.put(3, area.getTitle());
			}
		}

		// 优先级：快递 > 平邮 > EMS
		if (!deliverInfoMap.isEmpty()) {
			if (deliverInfoMap.get(1) != null) {
				expressName = deliverInfoMap.get(1);
			} else if (deliverInfoMap.get(2) != null) {
				expressName = deliverInfoMap.get(2);
			} else if (deliverInfoMap.get(3) != null) {
				expressName = deliverInfoMap.get(3);
			}
		}

		// 只根据第一项决定结果
		Iterator<DeliveryOption> iterator = areas.iterator();
		if (iterator.hasNext()) {
			DeliveryOption area = iterator.next();
			// Example: rows "平邮 10元" then "快递 5元" give the 快递 title split into ["快递", "5元"]. An
			// empty list returns null.
			if (area.getTitle().contains("快递")
					|| area.getTitle().contains("平邮")
					|| area.getTitle().contains("EMS")) {
				deliverInfo = getExpressArray(expressName);
			} else {
				deliverInfo = getExpressArray(area.getTitle());
			}
		}
		return deliverInfo;
	}

	public static String[] getExpressArray(String deliverInfo) {
		String[] strings = null;
		if (deliverInfo != null) {
			// Splits on single spaces; a null input gives a null array.
			strings = deliverInfo.split(" ");
		}
		return strings;
	}

	public static String[] getSoldAreaProvince(List<AreaNode> areas) {
		String[] areasArray = new String[areas.size()];
		for (int i = 0; i < areas.size(); i++) {
			areasArray[i] = areas.get(i).name;
		}
		return areasArray;
	}

	public static boolean isCity(AreaNode area) {
		return area.selected;
	}

	public static String[] getSoldAreaCity(List<AreaNode> cities) {
		String[] citiesArray = new String[cities.size()];
		for (int i = 0; i < cities.size(); i++) {
			citiesArray[i] = cities.get(i).name;
		}
		return citiesArray;
	}

	public static String[] getCityIds(List<AreaNode> cities) {
		String[] citiesArray = new String[cities.size()];
		for (int i = 0; i < cities.size(); i++) {
			citiesArray[i] = String.valueOf(cities.get(i).areaId);
		}
		return citiesArray;
	}
	
	/**
	 * 格式化数字
	 */
	public static String formatNumber(String amount) {
		if (TextUtils.isEmpty(amount)) {
			amount = "";
		}else{
			// Values of 10000 or more become ten-thousands with one decimal, rounded half up, plus
			// 万, e.g. "12345" gives "1.2万". longValue truncates, so "9999.9" is returned as given.
			// Empty input gives "", and non-numeric text throws NumberFormatException.
			BigDecimal amountDecimal = new BigDecimal(amount);
			if (amountDecimal.longValue() >= 10000) {
				BigDecimal result = amountDecimal
						.divide(new BigDecimal(10000), 1,
								BigDecimal.ROUND_HALF_UP);
				amount = result.toString() + "万";
			}
		}
		return amount;
	}
}
