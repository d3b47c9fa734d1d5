package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mtopsdk.mtop.cache.CacheManagerImpl;
import mtopsdk.mtop.global.SDKUtils;

public class CartManager {
	private static volatile CartManager instance = null;
	private CartContext context;
	private CartParseModule parseModule = new CartParseModule();
	private SubmitModule submitModule = new SubmitModule();
	private CartOperateModule operateModule = new CartOperateModule();

	private CartManager() {
	}

	/**
	 * Single instance
	 * 
	 */
	public static CartManager getInstance() {
        // Double-checked locking: the unsynchronized check keeps later calls lock-free, and the
        // inner check stops two threads that both saw null from each creating an instance. It
        // relies on the field being volatile, so no thread sees a half-built object.
        if (instance == null) {
            synchronized(CartManager.class) {
                    if(instance == null) {
                            instance = new CartManager();
                    }
            }
        }
        return instance;
	}

	/**
	 * To register all the processing rules
	 *
	 * @param tag parsing rule
	 * @param processor rule processer
	 */
	public void registerSplitJoinRule(ComponentTag tag, ItemProcessor processor) {
		parseModule.registerSplitJoinRule(tag, processor);
	}
	
	/**
	 * Drops the shared context, but the parse and submit modules keep their own state. Until
	 * initModules runs again, the context readers below return their defaults or null.
	 */
	public void free(){
		this.context = null;
		this.parseModule.context = null;
		this.submitModule.context = null;
	}

	/**
	 * Initialize the Mods
	 *
	 * Creates a new cart context and hands it to the parse and submit modules
	 *
	 */
	protected void initModules() {
		// Both modules must get the same context object: the parse module fills it and the submit
		// module reads it. The operate module is wired to the submit module, not to the context.
		this.context = new CartContext();
		this.parseModule.context = context;
		this.submitModule.context = this.context;
		this.operateModule.setSubmitModule(submitModule);
	}

	/**
	 * GetList OrderComponent By BundleId
	 *
	 * @param bundleId bundle id
	 */
	public List<ItemComponent2> getItemComponentIdsByBundleId(String bundleId) {
		return parseModule.getItemComponentsByBundleId(bundleId);
	}
	
	public List<ItemComponent2> getItemComponentIdsByOrderId(String orderId) {
		return parseModule.getItemComponentsByOrderId(orderId);
	}
	
	/**
	 * Get All Item Components
	 *
	 * Returns all valid item components
	 * 
	 */
	public List<ItemComponent2> getAllValidItemComponents() {
		return this.parseModule.getAllValidItemComponents();
	}
	/**
	 * To query the contents of the cart
	 * 
	 * @param cartRequestParams request param map
	 * @param cartQueryParams request query map
	 * @param listener logic layer processor listener
	 * @param context system context
	 * @param cartType cart type
	 */
	public void queryCartswWithParam(CartRequestParams cartRequestParams, CartQueryParams cartQueryParams, IRemoteBaseListener listener, Context context, String cartType) {
		this.operateModule.queryCartswWithParam(cartRequestParams, cartQueryParams, listener, context, cartType);
	}

	/**
	 * To modify the product items in the cart , etc.
	 *
	 * @param cartRequestParams request param map
	 * @param cartUpdateComponents update items
	 * @param listener logic layer processor listener
	 * @param context system context
	 * @param cartType cart type
	 */
	public void updateCartSKUs(CartRequestParams cartRequestParams, List<CartComponent> cartUpdateComponents, IRemoteBaseListener listener, Context context, String cartType) {
		operateModule.updateCartSKUs(cartRequestParams, cartUpdateComponents, listener, context, cartType);
	}

	/**
	 * To modify the quantity of the product items in the cart
	 *
	 * @param cartRequestParams request param map
	 * @param cartUpdateComponents update items
	 * @param listener logic layer processor listener
	 * @param context system context
	 * @param cartType cart type
	 */
	public void updateCartQuantities(CartRequestParams cartRequestParams, List<CartComponent> cartUpdateComponents, IRemoteBaseListener listener, Context context, String cartType) {
		operateModule.updateCartQuantities(cartRequestParams, cartUpdateComponents, listener, context, cartType);
	}

	/**
	 * To add cart product items to favorites
	 *
	 * @param cartRequestParams request param map
	 * @param cartUpdateComponents update items
	 * @param listener logic layer processor listener
	 * @param context system context
	 * @param cartType cart type
	 */
	public void addFavorites(CartRequestParams cartRequestParams, List<CartComponent> cartUpdateComponents, IRemoteBaseListener listener, Context context, String cartType) {
		operateModule.addFavorites(cartRequestParams, cartUpdateComponents, listener, context, cartType);
	}
	
	public void addBag(String actionType, String settlement, long sellerId, String activityValue, IRemoteBaseListener listener, Context context, String activityId) {
		operateModule.addBag(actionType, settlement, sellerId, activityValue, listener, context, activityId);
	}

	/**
	 * Delete cart products item
	 *
	 * @param cartRequestParams request param map
	 * @param cartUpdateComponents update items
	 * @param listener logic layer processor listener
	 * @param context system context
	 * @param cartType cart type
	 */
	public void deleteCarts(CartRequestParams cartRequestParams, List<CartComponent> cartUpdateComponents, IRemoteBaseListener listener, Context context, String cartType) {
		operateModule.deleteCarts(cartRequestParams, cartUpdateComponents, listener, context, cartType);
	}

	/**
	 * To delete the failed product items in the cart
	 *
	 * @param cartRequestParams request param map
	 * @param cartUpdateComponents update items
	 * @param listener logic layer processor listener
	 * @param context system context
	 * @param cartType cart type
	 */
	public void deleteInvalidItemCarts(CartRequestParams cartRequestParams, List<CartComponent> cartUpdateComponents, IRemoteBaseListener listener, Context context, String cartType) {
		operateModule.deleteInvalidItemCarts(cartRequestParams, cartUpdateComponents, listener, context, cartType);
	}

	/**
	 * Checks or unchecks the given cart products
	 *
	 * @param cartRequestParams request param map
	 * @param cartUpdateComponents update items
	 * @param listener logic layer processor listener
	 * @param context system context
	 * @param cartType cart type
	 */
	public void checkCartItems(CartRequestParams cartRequestParams, List<CartComponent> cartUpdateComponents, IRemoteBaseListener listener, Context context, String cartType) {
		operateModule.checkCartItems(cartRequestParams, cartUpdateComponents, listener, context, cartType);
	}
	
	/**
	 * The maximum number of goods that may be checked for settlement
	 * 
	 * @return int, 0 when unknown
	 */
	public int getCheckMax() {
		int result = 0;
		if (this.context != null) {
			JSONObject pageData = this.context.getPageMeta();
			if (pageData != null) {
				result = pageData.getIntValue("checkMax");
			}
		}
		return result;
	}
	/**
	 * Cart ids to settle
	 * @return String
	 */
	public String buyCartIds() {
		return operateModule.buyCartIds();
	}
	
	/**
	 * Builds the cart structure from the parsed data.
	 * @return CartStructure
	 */
	public CartStructure getCartStructureData() {
		return this.parseModule.generateCartStructure();
	}
	/**
	 * Access to all cart products list
	 *
	 * @return all cart components, or null without a context
	 */
	public List<CartComponent> getAllCartComponents() {
		if (this.context != null) {
			return this.context.getOutput();
		}
		return null;
	}
	/**
	 * To get the cart of context
	 *
	 * @return cart environment context
	 */
	public CartContext getContext() {
		return context;
	}
	
	public CartParseModule getParseModule() {
		return this.parseModule;
	}

	public SubmitModule getSubmitModule() {
		return this.submitModule;
	}
	
	public List<ItemComponent2> getAllCheckedValidItemComponents() {
		return parseModule.getAllCheckedValidItemComponents();
	}
	
	/**
	 * To remove all caches of the cart query
	 *
	 * @return whether successful clear
	 */
	public boolean removeAllCartQueryCache() {
		// The cache block name is built from the query API name and version. If the cart query
		// moves to another version, these literals must change too, or the wrong block is cleared.
		CacheManagerImpl  manger = new CacheManagerImpl(null);
		String blockName = manger.getBlockName("mtop.trade.queryBag", "4.1");
		return SDKUtils.clearCacheBlock(blockName);
	}
	
	/**
	 * Checks the checked items against the exclude rules
	 *
	 * @return create order result
	 */
	public CreateOrderResult checkSubmitItems() {
		// Exclusion check over the checked items. Only the first rule that conflicts sets the
		// error and stops the scan, and the result is left as created when nothing conflicts.
		CreateOrderResult result = new CreateOrderResult();
		// The constructor is private, so this is the same context field as this.context.
		CartContext context = CartManager.getInstance().getContext();
		if (context != null) {
			List<ItemComponent2> list = parseModule.getAllCheckedValidItemComponents();
			// A single checked item can never conflict with itself, so one or zero items skip all
			// rules.
			if (list != null && list.size() > 1) {
				JSONObject excludes = context.getExcludes();
				JSONArray glEx = null;
				JSONObject inEx = null;
				JSONArray glInEx = null;
				if (excludes != null) {
					glEx = excludes.getJSONArray("global");
					inEx = excludes.getJSONObject("inner");
					glInEx = excludes.getJSONArray("innerGlobal");
				}
				// Three rules, each tripping once its set holds two distinct values. "global" is
				// an array of exclude keys. "inner" maps an exclude key to the mutex values it
				// guards. "innerGlobal" is an array of exclude keys whose items must share one
				// mutex value.
				if (glEx != null || inEx != null || glInEx != null) {
					boolean glExFlag = false;
					boolean inExFlag = false;
					boolean glInExFlag = false;
					Set<String> glExSet = new HashSet<String>();
					Set<String> inExSet = new HashSet<String>();
					Set<String> glInExSet = new HashSet<String>();
					String currentGrid = null;
					String currentInnerKey = null;
					String currentGlobalInnerKey = null;
					for (ItemComponent2 item : list) {
						if (item != null) {
							String k1 = item.getExclude();
							// Every non-null exclude key is collected, not only the listed ones.
							// So exclude keys "A" (listed) and "B" (unlisted) give a set of size 2
							// and trip the rule under "A".
							if (glEx != null && k1 != null) {
								glExSet.add(k1);
								if (glEx.contains(k1)) {
									glExFlag = true;
									// The tip is looked up under the most recent listed key, so
									// item order decides which message is shown.
									currentGrid = k1;
								}
							}
							if (glExFlag && glExSet.size() > 1) {
								applyExcludeTip(result, context, currentGrid);
								break;
							}
	
							String k2 = item.getMutex();
							// Only mutex values listed for the item's own exclude key count.
							// Matches under different exclude keys share one set, and the tip uses
							// the last matched key.
							if (inEx != null && k1 != null && k2 != null && inEx.containsKey(k1)) {
								JSONArray arr = inEx.getJSONArray(k1);
								if (arr != null && arr.contains(k2)) {
									inExFlag = true;
									inExSet.add(k2);// 在数组的处理逻辑中，key相当于exclude组，value相当于key
									currentInnerKey = k1;
								}
							}
							if (inExFlag && inExSet.size() > 1) {
								applyExcludeTip(result, context, currentInnerKey);
								break;
							}
	
							// For listed keys, any non-null mutex counts. Mutex values "m1" and
							// "m2" under the same or different listed keys trip the rule.
							if (glInEx != null && k1 != null && k2 != null && glInEx.contains(k1)) {
								glInExSet.add(k2);
								glInExFlag = true;
								currentGlobalInnerKey = k1;
							}
							if (glInExFlag && glInExSet.size() > 1) {
								applyExcludeTip(result, context, currentGlobalInnerKey);
								break;
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	
	/**
	 * The result changes only if "excludeTip" has text for this key. Without it the loop still
	 * stops, but the result stays as created.
	 */
	private void applyExcludeTip(CreateOrderResult result, CartContext context, String key) {
		JSONObject excludes = context.getExcludes();
		if (excludes != null && excludes.getJSONObject("excludeTip") != null && excludes.getJSONObject("excludeTip").getString(key) != null) {
			result.setSuccess(false);
			result.setErrorCode("excludedHost");
			result.setErrorMessage(excludes.getJSONObject("excludeTip").getString(key));
		}
	}

	/**
	 * Is the cart interface parsing latest page
	 *
	 * @return end of page require tag
	 */
	public boolean isEndPage() {
		boolean result = false;
		CartContext context = CartManager.getInstance().getContext();
		if (context != null) {
			JSONObject controlParas = context.getPageMeta();
			if (controlParas != null) {
				// containsKey keeps the default of false when the flag is absent.
				if (controlParas.containsKey("isEndPage")) {
					result = controlParas.getBoolean("isEndPage");
				}
			}
		}
		return result;
	}
	
	/**
	 * Whether preloading of the cart is enabled by the control parameters
	 *
	 * @return whether this switch opened
	 */
	public boolean isPreLoadOpen() {
		boolean result = false;
		CartContext context = CartManager.getInstance().getContext();
		if (context != null) {
			JSONObject controlParas = context.getControlParas();
			if (controlParas != null) {
				if (controlParas.containsKey("preLoadOpen")) {
					result = controlParas.getBoolean("preLoadOpen");
				}
			}
		}
		return result;
	}
	
	/**
	 * To get whether the settlement page is independent
	 *
	 * @return whether to use the standalone resources to do the page
	 */
	public boolean isSettlementAlone() {
		boolean result = false;
		CartContext context = CartManager.getInstance().getContext();
		if (context != null) {
			JSONObject controlParas = context.getControlParas();
			if (controlParas != null) {
				if (controlParas.containsKey("isSettlementAlone")) {
					result = controlParas.getBoolean("isSettlementAlone");
				}
			}
		}
		return result;
	}
	
	/**
	 *   Access to the find entrance rules
	 * 
	 * @return find entrance rules, or null when absent
	 */
	public PollingSettings getFindEntrenceRules() {
		PollingSettings rules = null;
		CartContext context = CartManager.getInstance().getContext();
		if (context != null) {
			JSONObject controlParas = context.getControlParas();
			if (controlParas != null) {
				if (controlParas.containsKey("findEntrenceRules")) {
					JSONObject findEntranceRules = controlParas.getJSONObject("findEntrenceRules");
					if (findEntranceRules != null) {
						rules = new PollingSettings();
						// fastjson's getIntValue and getLongValue give 0 for missing fields, so
						// absent fields become zeros, not nulls.
						rules.setFindInterval(findEntranceRules.getIntValue("findInterval"));
						rules.setFindIntervalNum(findEntranceRules.getIntValue("findIntervalNum"));
						rules.setFindMaxNum(findEntranceRules.getIntValue("findMaxNum"));
						rules.setCurrentTime(findEntranceRules.getLongValue("currentTime"));
					}
				}
			}
		}
		return rules;
	}
	
	/**
	 * Access to the aladdin rules
	 * 
	 * @return Pagination, or null when absent
	 */
	public Pagination getAladdinRules() {
		Pagination pagination = null;
		CartContext context = CartManager.getInstance().getContext();
		if (context != null) {
			JSONObject controlParas = context.getControlParas();
			if (controlParas != null) {
				if (controlParas.containsKey("aladdinRules")) {
					JSONObject aladdinRules = controlParas.getJSONObject("aladdinRules");
					if (aladdinRules != null) {
						// Missing curNum or limit become 0, the same as in getFindEntrenceRules.
						int curNum = aladdinRules.getIntValue("curNum");
						int limit = aladdinRules.getIntValue("limit");
						pagination = new Pagination();
						pagination.setCurNum(curNum);
						pagination.setLimit(limit);
					}
				}
			}
		}
		return pagination;
	}
	
	public CreateOrderResult orderByH5Check() {
		CreateOrderResult result = new CreateOrderResult();
		// Starts as failed, so every path that finds no URL reports failure.
		result.setSuccess(false);
		
		List<ItemComponent2> list = getAllCheckedValidItemComponents();
		Set<String> exSet = new HashSet<String>();
		// Items without an exclude key are ignored. Once the set has exactly one entry, this last
		// seen value is that single key.
		String currentExclude = "";
		if (list != null) {
			for (ItemComponent2 item : list) {
				if (item != null && item.getExclude() != null) {
					exSet.add(item.getExclude());
					currentExclude = item.getExclude();
				}
			}
		}
		
		CartContext context = CartManager.getInstance().getContext();
		if (context != null) {
			JSONObject controlParas = context.getControlParas();
			if (controlParas != null) {
				// No checked items with an exclude key, or two or more distinct keys, leave the
				// result failed.
				if (controlParas.containsKey("orderByH5Urls") 
						&& exSet.size() == 1) {// 这里不满足的话就是多组件了，直接报错就行了
					JSONObject orderByH5Urls = controlParas.getJSONObject("orderByH5Urls");
					if (orderByH5Urls != null && orderByH5Urls.containsKey(currentExclude)) {
						String url = orderByH5Urls.getString(currentExclude);
						if (url != null) {
							result.setSuccess(true);
							result.setOrderH5Url(url);
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Requests recommended items
	 * 
	 * @param currentPrice current price
	 * @param bizParamsMap biz params map
	 * @param listener logic layer processor listener
	 * @param context system context
	 * @param cartType  cart type
	 */
	public void getRecommendItems(Long currentPrice, HashMap<String, String> bizParamsMap, IRemoteBaseListener listener,
			Context context, String cartType) {
		this.operateModule.getRecommendItems(currentPrice, bizParamsMap, listener, context, cartType);
	}
	
	public String getInvalidItemRecommendUrl() {
		CartContext context = CartManager.getInstance().getContext();
		if (context != null) {
			JSONObject controlParas = context.getControlParas();
			if(controlParas != null && controlParas.containsKey("invalidItemRecommendUrl")) {
				return controlParas.getString("invalidItemRecommendUrl");
			}
		}
		return null;
	}
	
	public boolean allowClearCache() {
		CartContext context = CartManager.getInstance().getContext();
		if (context != null) {
			JSONObject controlParas = context.getControlParas();
			if(controlParas != null && controlParas.containsKey("allowClearCache")) {
				return controlParas.getBoolean("allowClearCache");
			}
		}
		// Clearing the cache is allowed by default; only an explicit flag in the control
		// parameters turns it off.
		return true;
	}
}
