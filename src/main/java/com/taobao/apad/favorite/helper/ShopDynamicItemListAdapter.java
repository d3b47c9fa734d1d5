/*
 * Renders each list entry as a goods picture with a price label. getView unwraps the auction
 * record held by each ItemDataObject and inflates a row on first use, caching its views in a
 * holder kept in the view tag. It sizes the picture's height for the current orientation, using
 * heights read once and then cached. Picture paths that do not start with "http" get a CDN host
 * prefix with a random index, and the URL is then resized to mImageSize. Prices arrive in cents
 * and are shown as two-decimal amounts.
 */
package com.taobao.apad.favorite.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImagePoolBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.ListBaseAdapter;
import com.veltara.datalogic.ViewHolder;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Random;

import cyvolor.mtop.dongtaimobile.aution.getAuctionList.MtopDongtaimobileAutionGetAuctionListResponseDataAuctionListVOAuctions;

import unnamed.ImageSizeUtils;

public class ShopDynamicItemListAdapter extends ListBaseAdapter {
	
	/**
	 * Pixel size derived from the goods image dimension by ImageSizeUtils; passed to picUrlProcess
	 * so requested pictures match the on-screen size.
	 */
	private int mImageSize;
	
	/**
	 * Always yields two decimals, e.g. 12.5 becomes "12.50".
	 */
	DecimalFormat mPriceDf = new DecimalFormat("0.00");
	Random mRandom = new Random();
	
	/**
	 * 横屏模式下的商品图片的高度
	 */
	private int mImageViewHeightLand = 0;
	/**
	 * 竖屏模式下的商品图片的高度
	 */
	private int mImageViewHeightPort = 0;

	/**
	 * The layout resource is fixed here, and the image size is computed once rather than per row.
	 */
	public ShopDynamicItemListAdapter(Context context, ImagePoolBinder binder) {
		super(context, R.layout.favorites_shopdynamics_goodslist_item);
		mImageSize = ImageSizeUtils.getImageSize(context.getResources()
				.getDimensionPixelSize(R.dimen.shopdynamic_goods_image_size));
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	protected void bindView(ViewHolder holder, ItemDataObject values) {
	}

	@Override
	protected ViewHolder view2Holder(View view) {
		return null;
	}

	public class FavorityShopGoodsListViewHolder extends ViewHolder {
		public ImageView mGoodsPicImageView;
		public TextView mGoodsPriceLabel;
		public int orientation;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		Object obj = getItem(position);
		if (obj instanceof ItemDataObject) {
			// getData must hold an auction record; any other payload type throws
			// ClassCastException at this cast.
			MtopDongtaimobileAutionGetAuctionListResponseDataAuctionListVOAuctions goods = (MtopDongtaimobileAutionGetAuctionListResponseDataAuctionListVOAuctions)((ItemDataObject) obj).getData();
			
			// Only freshly inflated rows get a holder; recycled rows are expected to already carry
			// one in their tag.
			if (convertView == null) {
				convertView = mInflater.inflate(mResource, null);
				FavorityShopGoodsListViewHolder holder = new FavorityShopGoodsListViewHolder();
				holder.mGoodsPicImageView = (ImageView)convertView.findViewById(R.id.iv_goods_pic);
				holder.mGoodsPriceLabel = (TextView)convertView.findViewById(R.id.tv_goods_price);
				holder.orientation = getOrientation();
				convertView.setTag(holder);
			}
			FavorityShopGoodsListViewHolder cItemHolder = (FavorityShopGoodsListViewHolder)convertView.getTag();
			
			// 设置商品图片
			if (getOrientation()== Configuration.ORIENTATION_LANDSCAPE) {
				// Zero marks "not yet read", so the dimension is looked up once and reused for
				// later rows.
				if (mImageViewHeightLand == 0) {
					mImageViewHeightLand = APadApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.shopdynamic_goods_list_item_height_land);
				}
				// New layout params on every bind, so a recycled row also takes the height for the
				// current orientation.
				RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mImageViewHeightLand);
				cItemHolder.mGoodsPicImageView.setLayoutParams(rllp);
			} else {
				if (mImageViewHeightPort == 0) {
					mImageViewHeightPort = APadApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.shopdynamic_goods_list_item_height_land);
				}
				RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mImageViewHeightPort);
				cItemHolder.mGoodsPicImageView.setLayoutParams(rllp);
			}
			String pictureUrl = goods.getPictUrl();
			// A null or empty URL skips rewriting and goes straight to setImageDrawable, where a
			// false result leads to the placeholder.
			if (!TextUtils.isEmpty(pictureUrl)) {
				String tempUrl = pictureUrl;
				// Relative paths get a host prefix whose index comes from getRandomCdnIndex (1 to
				// 4), which spreads requests across hosts.
				if (!tempUrl.startsWith("http")) {
					tempUrl = "http://img0" + getRandomCdnIndex()
							+ ".imagecdn.example/tfscom/" + pictureUrl;
				}
				pictureUrl = TaoToolBox.picUrlProcess(tempUrl, mImageSize);
			}
			if (!setImageDrawable(pictureUrl, cItemHolder.mGoodsPicImageView)) {
				cItemHolder.mGoodsPicImageView
						.setImageResource(R.drawable.common_nopic_80);
			}
			
			// 商品价格
			if (goods.getPurchasePrice() > 0) {
				cItemHolder.mGoodsPriceLabel.setText(getPriceText(goods.getPurchasePrice()));
			} else {
				cItemHolder.mGoodsPriceLabel.setText(getPriceText(goods.getPrice()));
			}
			
			
			// Only data rows replace the returned view; other entries return convertView as passed
			// in.
			view = convertView;
		}
		return view;
	}


	/**
	 * Decodes a raw resource as RGB_565, which uses 2 bytes per pixel instead of 4, with the
	 * purgeable and input-shareable flags set.
	 */
	public Bitmap readBitmap(Context context, int id) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(id);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	private int getRandomCdnIndex() {
		// nextInt(4) returns 0 to 3, so the index is 1 to 4.
		return mRandom.nextInt(4) + 1;
	}
	
	/**
	 * Price is in cents: 1999 becomes "￥19.99"; zero or negative values give an empty string.
	 */
	private String getPriceText(long price) {
		String priceText = "";
		if (price > 0) {
			priceText = "￥" + mPriceDf.format(price / 100.0);
		}
		return priceText;
	}
	
	private int getOrientation() {
		return APadApplication.getInstance().getResources().getConfiguration().orientation;
	}
	

}
