/*
 * Registers one split-join rule per component tag on the shared CartManager: ShopComponentMerger
 * for shops, and separate rules for items, orders and bundles. registerSplitJoinRule is the single
 * public entry point and calls each private registrar in turn. The reserved and spare registrars
 * register nothing.
 */
package unnamed;

import android.taobao.windvane.util.TaoLog;

public class CartViewBuilderRegister {
	public static void registerSplitJoinRule(){
		registerShopRule();
		registerItemRule();
		registerOrderRule();
		registerReservedRule();
		registerSpareRule();
        registerBundleRule(); //bundle
	}
	
	private static void registerShopRule(){
		ShopComponentMerger rule = new ShopComponentMerger();
		CartManager.getInstance().registerSplitJoinRule(ComponentTag.SHOP, rule);
	}
	
	private static void registerItemRule(){
		ItemSplitJoinRule rule = new ItemSplitJoinRule();
		CartManager.getInstance().registerSplitJoinRule(ComponentTag.ITEM, rule);
	}
	
	private static void registerOrderRule(){
		OrderSplitJoinRule rule = new OrderSplitJoinRule();
		CartManager.getInstance().registerSplitJoinRule(ComponentTag.ORDER, rule);
	}
	
	private static void registerReservedRule(){
		
	}
	
	private static void registerSpareRule(){
		
	}
	
	private static void registerBundleRule(){
        // Logged so the bundle registration shows up in debug output.
        TaoLog.d("CartViewBuilderRegister", "registerCartBundleBottomComponent");
        BundleSplitJoinRule rule = new BundleSplitJoinRule();
        CartManager.getInstance().registerSplitJoinRule(ComponentTag.BUNDLE, rule);
	}
}
