/*
 * Renders review rows for a list. getView inflates a row, or reuses a recycled one through its
 * GoodsRateViewHolder tag, and reads the item at that position as an ItemDataObject wrapping a
 * rate record. From it, getView fills the avatar, nickname, buyer level, feedback text, date, SKU
 * text and seller reply, plus up to MAX_IMAGE_NUM thumbnails each for the first review and any
 * appended review. Because rows are recycled, the code that adds or shows views also clears or
 * hides them for rows that lack that data. onDestory releases the image binder and clears the
 * per-position cache.
 */
package com.taobao.apad.goods.helper;

import android.content.Context;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImagePoolBinder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.view.CircleImageView;
import com.taobao.apad.view.UserLevel;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.ListBaseAdapter;
import com.veltara.datalogic.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyvolor.mtop.wdetail.getItemRates.MtopWdetailGetItemRatesResponseDataRateList;

import unnamed.CollectionUtils;
import unnamed.StringUtils3;
import unnamed.GoodsPriceUtils;
import unnamed.RateImageClickListener;
import unnamed.RateImageClickHandler;

public class GoodsRateListAdapter extends ListBaseAdapter {
	
	/**
	 * Caps the thumbnails built per strip: with seven picture paths only indexes 0 to 4 are shown,
	 * counted separately for the first and the appended review.
	 */
	private static final int MAX_IMAGE_NUM = 5;
	
	/**
	 * Caches each row's data object by list position each time that row is shown. It is
	 * cleared only in onDestory; every bind reads the current item from the adapter.
	 */
	private SparseArray<Object> dataHolder = new SparseArray<Object>();
	/**
	 * Holds the row's child views, found once when a row is inflated and then reused through the
	 * view tag, so recycled rows skip the findViewById lookups.
	 */
	public static class GoodsRateViewHolder extends ViewHolder {
		public CircleImageView avatar;
		public TextView feedback;
		public TextView nick;
		public UserLevel level;
		public TextView feedbackdate;
		public TextView feedbacksku;
		public ImageView line;
		public TextView tracefeed;
		public TextView traceday;
		public LinearLayout reply;
		public TextView replayfeed;
		public LinearLayout pics;
		public LinearLayout appendPics;
	}

	/**
	 * Used to create the thumbnail ImageViews added to each row.
	 */
	public Context mContext;
	/**
	 * Released and set to null in onDestory.
	 */
	private ImagePoolBinder mImagePoolBinder;

	public GoodsRateListAdapter(Context context, int resource) {
		super(context, resource);
		this.mContext = context;
        this.mImagePoolBinder = new ImagePoolBinder("GoodsRateImageBinder", APadApplication.getInstance(), 1, 2);
	}
	
	/**
	 * getView is overridden and builds and binds rows itself, so this hook creates no holder.
	 */
	@Override
	protected ViewHolder view2Holder(View view) {
		return null;
	}

	/**
	 * Left empty for the same reason: all binding happens inside getView.
	 */
	@Override
	protected void bindView(ViewHolder holder, ItemDataObject itemDataObject) {
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsRateViewHolder holder = null;
		View view = null;
		// A null convertView means no recycled row is available, so a new one is inflated without
		// a parent and its holder is stored as the tag for later reuse.
		if (convertView == null) {
			view = mInflater.inflate(mResource, null);
			holder = new GoodsRateViewHolder();
			holder.avatar = (CircleImageView) view.findViewById(R.id.rate_avatar);
			holder.nick = (TextView) view.findViewById(R.id.rate_nick);
			holder.level = (UserLevel) view.findViewById(R.id.rate_level);
			holder.feedback = (TextView) view.findViewById(R.id.rate_feedback);
			holder.feedbackdate = (TextView) view.findViewById(R.id.rate_feedbackdate);
			holder.feedbacksku = (TextView) view.findViewById(R.id.rate_sku);
			holder.line = (ImageView) view.findViewById(R.id.line);
			holder.tracefeed = (TextView) view.findViewById(R.id.rate_trace_feed);
			holder.traceday = (TextView) view.findViewById(R.id.rate_trace_day);
			holder.reply = (LinearLayout) view.findViewById(R.id.rate_reply);
			holder.replayfeed = (TextView) view.findViewById(R.id.rate_reply_feed);
			holder.pics = (LinearLayout) view.findViewById(R.id.rate_pics);
			holder.appendPics = (LinearLayout) view.findViewById(R.id.rate_trace_pics);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (GoodsRateViewHolder) view.getTag();
		}
		// Every bind reads the current item at this position and refreshes the cache with it.
		Object obj = getItem(position);
		dataHolder.put(position, obj);
		// Items that are not ItemDataObject, or whose data is null, leave the view as inflated or
		// as it was last bound.
		if (obj instanceof ItemDataObject) {
			MtopWdetailGetItemRatesResponseDataRateList rate = (MtopWdetailGetItemRatesResponseDataRateList)((ItemDataObject)obj).getData();
			if (rate != null) {
				// The avatar is loaded only when the URL is non-empty.
				if (StringUtils3.isNotEmpty(rate.getHeadPicUrl())) {
					setImageDrawable(rate.getHeadPicUrl(), holder.avatar);
				}
				// An annoy value of exactly "1" marks an anonymous review and appends the
				// bracketed anonymous marker to the nickname.
				if ("1".equals(rate.getAnnoy())) {
					holder.nick.setText(rate.getUserNick()+"[匿名]");
				} else {
					holder.nick.setText(rate.getUserNick());
				}
				// An empty star string counts as 0; otherwise the text is parsed as a decimal
				// integer, and GoodsPriceUtils maps it to the two values the UserLevel widget
				// shows.
				int star = 0;
				if (TextUtils.isEmpty(rate.getUserStar())) {
					star = 0;
				} else {
					star = Integer.valueOf(rate.getUserStar());
				}
				holder.level.setLevel(0, GoodsPriceUtils.getBuyerLevel(star), GoodsPriceUtils.getBuyerLevelNumber(star));
				holder.feedback.setText(rate.getFeedback());
				// A recycled row still holds the previous review's thumbnails, so the strip is
				// emptied before new ones are added.
				if (holder.pics.getChildCount() > 0) {
					holder.pics.removeAllViews();
				}
				
				final List<String> feedPicPathList = rate.getFeedPicPathList();
				if (CollectionUtils.isNotEmptyList(feedPicPathList))
				{
					// One LayoutParams of 98 by 98 pixels with a 10 pixel right margin is shared
					// by every thumbnail in this strip.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(98, 98);
					params.setMargins(0, 0, 10, 0);
					for (int index = 0; index < feedPicPathList.size() && index < MAX_IMAGE_NUM; ++index)
					{
						ImageView imgView = new ImageView(mContext);
						imgView.setLayoutParams(params);
		                imgView.setPadding(1, 1, 1, 1);
		                // Each thumbnail's tag is its index in feedPicPathList, and every listener
		                // receives the whole list.
		                imgView.setTag(Integer.valueOf(index));
		                imgView.setScaleType(ScaleType.FIT_CENTER);
		                // The path goes through TaoToolBox.picUrlProcess with 100 before loading;
		                // if setImageDrawable returns false, a loading placeholder is shown
		                // instead.
		                if (!setImageDrawable(TaoToolBox.picUrlProcess(feedPicPathList.get(index), 100), imgView))
		                {
		                	imgView.setImageResource(R.drawable.jhs_loading1);
		                }
		                imgView.setOnClickListener(new RateImageClickListener(this, feedPicPathList));
		                holder.pics.addView(imgView);
					}
				}
				
				holder.feedbackdate.setText(rate.getFeedbackDate());
                HashMap<String, String> skuMap = rate.getSkuMap();
                if (CollectionUtils.isNotEmpty(skuMap)) {
	                // Joins the SKU entries as key:value pairs separated by spaces, in HashMap
	                // iteration order, then trims the trailing space; {color=red, size=L} gives
	                // "color:red size:L" or the reverse. The size argument only sets the builder's
	                // initial capacity.
	                StringBuilder sb = new StringBuilder(skuMap.size());
                	for (Map.Entry<String, String> entry : skuMap.entrySet())
	                {
                		sb.append(entry.getKey()).append(":").append(entry.getValue()).append(" ");
	                }
                	holder.feedbacksku.setText(sb.toString().trim());
                }
				if (rate.getAppendedFeed() != null) {
					holder.traceday.setVisibility(View.VISIBLE);
					holder.tracefeed.setVisibility(View.VISIBLE);
					// Builds the day label: an interval of -1 or "0" becomes the same-day word, so
					// "3" yields "确认收货后 3 天追加" and "0" yields "确认收货后 当 天追加".
					String d = "当";
					if (Integer.valueOf(rate.getAppendedFeed().getIntervalDay()) != -1)
					{
						d = rate.getAppendedFeed().getIntervalDay();
					}
					if ("0".equals(d)) {
						d = "当";
					}
					holder.traceday.setText("确认收货后 "+d+" 天追加");
					// A missing appended text still shows the bracketed prefix, followed by
					// nothing.
					String f = "";
					if (!TextUtils.isEmpty(rate.getAppendedFeed().getAppendedFeedback())) {
						f = rate.getAppendedFeed().getAppendedFeedback();
					}
					holder.tracefeed.setText("[追加评论] "+f);
					
					// Same reset as for the first strip, so an appended review never keeps another
					// row's pictures.
					if (holder.appendPics.getChildCount() > 0) {
						holder.appendPics.removeAllViews();
					}
					final List<String> appendFeedPicPathList = rate.getAppendedFeed().getAppendFeedPicPathList();
					if (CollectionUtils.isNotEmptyList(appendFeedPicPathList))
					{
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(98, 98);
						params.setMargins(0, 0, 10, 0);
						for (int index = 0; index < appendFeedPicPathList.size() && index < MAX_IMAGE_NUM; ++index)
						{
							ImageView imgView = new ImageView(mContext);
							imgView.setLayoutParams(params);
			                imgView.setPadding(1, 1, 1, 1);
			                imgView.setTag(Integer.valueOf(index));
			                imgView.setScaleType(ScaleType.FIT_CENTER);
			                if (!setImageDrawable(TaoToolBox.picUrlProcess(appendFeedPicPathList.get(index), 100), imgView))
			                {
			                	imgView.setImageResource(R.drawable.jhs_loading1);
			                }
			                // Appended thumbnails get a RateImageClickHandler built with the
			                // appended list, not the listener used for the first strip.
			                imgView.setOnClickListener(new RateImageClickHandler(this, appendFeedPicPathList));
			                holder.appendPics.addView(imgView);
						}
					}
				} else if (holder.appendPics.getChildCount() > 0) {
					holder.appendPics.removeAllViews();
				}
				// The reply block is shown only for a non-empty reply and hidden otherwise, so a
				// recycled row never keeps an old reply visible.
				if (!TextUtils.isEmpty(rate.getReply())) {
					holder.replayfeed.setText("[掌柜回复] "+ rate.getReply());
					holder.reply.setVisibility(View.VISIBLE);
				} else {
					holder.reply.setVisibility(View.GONE);
				}
				// The divider is shown only when the row has both an appended review and a reply.
				if (rate.getAppendedFeed() == null || TextUtils.isEmpty(rate.getReply())) {
					holder.line.setVisibility(View.GONE);
				} else {
					holder.line.setVisibility(View.VISIBLE);
				}
				
				// Sets the trace views' visibility for both cases; the earlier block only shows
				// them, so this step is what hides them on a recycled row without an appended
				// review.
				if (rate.getAppendedFeed() == null) {
					holder.traceday.setVisibility(View.GONE);
					holder.tracefeed.setVisibility(View.GONE);
				} else {
					holder.traceday.setVisibility(View.VISIBLE);
					holder.tracefeed.setVisibility(View.VISIBLE);
				}
			}
		}
		return view;
	}
	
	/**
	 * Recycles, then destroys the binder and nulls it, so a second call skips that block but still
	 * clears the cache.
	 */
	public void onDestory() {
    	if(mImagePoolBinder != null) {
            mImagePoolBinder.recycle();
            mImagePoolBinder.destroy();
            mImagePoolBinder = null;
        }
    	dataHolder.clear();
    }

}
