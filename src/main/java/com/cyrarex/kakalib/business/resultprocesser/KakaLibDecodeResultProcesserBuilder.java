/*
 * Static factory that maps each scan mode to a result processer and returns it as the common
 * KakaLibAbsDecodeResultProcesser type, so callers need not know the concrete class. Every call
 * builds a new instance bound to the given controller and activity; nothing is cached.
 */
package com.cyrarex.kakalib.business.resultprocesser;

import android.support.v4.app.FragmentActivity;

import com.cyrarex.kakalib.KakaLibScanController;

/**
 * 创建具体的ResultProcesser对象
 *
 */
public class KakaLibDecodeResultProcesserBuilder {
	/**
	 * 条码使用mtop通讯的ResultProcesser
	 * @param controller
	 * @param activity
	 */
	public static KakaLibAbsDecodeResultProcesser builderAccessMtopProcesser(KakaLibScanController controller, FragmentActivity activity) {
		return new KakaLibDecodeResultAccessMtopProcesser(controller, activity);
	}
	
	/**
	 * 只跳转到淘宝商品页面的ResultProcesser
	 * @param controller
	 * @param activity
	 */
	public static KakaLibAbsDecodeResultProcesser builderTaobaoProductProcesser(KakaLibScanController controller, FragmentActivity activity) {
		// In this mode barcodes are looked up only as Taobao products, and the lookup needs a
		// network.
		return new KakaLibDecodeResultOnlyTaobaoProductProcesser(controller, activity);
	}
	
	/**
	 * 只识别原始图片数据
	 * @param controller
	 * @param activity
	 */
	public static KakaLibAbsDecodeResultProcesser builderRawProcesser(KakaLibScanController controller, FragmentActivity activity) {
		return new KakaLibDecodeResultDefaultProcesser(controller,activity);
	}
	
	/**
	 * 只识别原始图片数据,从相册中使用
	 * @param controller
	 * @param activity
	 */
	public static KakaLibAbsDecodeResultProcesser builderQrFromAlbumRawProcesser(KakaLibScanController controller, FragmentActivity activity) {
		// Album images and raw camera frames use different classes, so pick the album variant for
		// pictures chosen from the album.
		return new KakaLibDecodeResultQrFromAlbumRawProcesser(controller,activity);
	}
	
	/**
	 * 二维码使用mtop通讯的ResultProcesser，条码只识别原始图片数据,从相册中使用
	 * @param controller
	 * @param activity
	 */
	public static KakaLibAbsDecodeResultProcesser builderQrFromAlbumAccessMtopProcesser(KakaLibScanController controller, FragmentActivity activity) {
		return new KakaLibDecodeResultQrFromAlbumAccessMtopProcesser(controller, activity);
	}
}
