/*
 * Backs a list in which each row shows one main rate from rateList, matched by trade id against
 * boughtItems for title, price and sku. Rows whose rate can still be appended show an input box
 * and, if allowed, picture upload slots. Other rows show the first existing append rate. Typed
 * text reaches appendRateMap through AppendRateTextListener, keyed by trade id, and getView puts
 * it back when a recycled row is rebound. Upload progress lists are created lazily per position
 * and kept in uploadProgressLists, so they survive recycling and can be read through
 * getUploadProgressListInPosition.
 */
package unnamed;

import android.content.Context;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taobao.apad.R;
import com.taobao.apad.appendrate.view.AppendRateEditText;
import com.taobao.apad.appendrate.view.RatePicView;
import com.taobao.apad.picexplorer.view.ImageUploadView;
import com.taobao.apad.view.ChineseLabel;
import com.taobao.apad.view.EnglishLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem;
import cyvolor.mtop.wdetail.getAppendRates.MtopWdetailGetAppendRatesResponseDataResult;
import cyvolor.mtop.wdetail.getAppendRates.MtopWdetailGetAppendRatesResponseDataResultMainRate;
import cyvolor.mtop.wdetail.getAppendRates.MtopWdetailGetAppendRatesResponseDataResultMainRateRatePic;

public class AppendRateListAdapter extends BaseAdapter{
	final String logTag = "AppendRateListAdapter";
	Context context = null;
	LayoutInflater inflater = null;
	ImageBinder imageBinder = null;
	List<MtopWdetailGetAppendRatesResponseDataResult> rateList = null;
	List<MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem> boughtItems = null;

	/**
	 * Append text per trade id, written trimmed by AppendRateTextListener as the user types, read
	 * back in getView and cleared by destory.
	 */
	HashMap<String,String> appendRateMap = new HashMap<String,String>();
	AppendRateEditText.TextChangeListener textChangeListener = null;
	/**
	 * Five upload progress entries per row position, created the first time a row that allows
	 * pictures is shown.
	 */
	SparseArray<ArrayList<UploadProgress>> uploadProgressLists = null;
	LocalImageLoader localImageLoader = null;
	
	public AppendRateListAdapter(Context c, 
			ImageBinder b, 
			final List<MtopWdetailGetAppendRatesResponseDataResult> list,
			final List<MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem> itemList,
			LocalImageLoader lil){
		imageBinder = b;
		rateList = list;
		context = c;
		boughtItems = itemList;
		inflater = LayoutInflater.from(context);
		textChangeListener = new AppendRateTextListener(this);
		uploadProgressLists = new SparseArray<ArrayList<UploadProgress>>();
		localImageLoader = lil;
	}
	
	/**
	 * Maps -1, 0 and 1 to the negative, neutral and positive labels; any other level gives null.
	 */
	private String getRateLevelText(int rateLevel){
		String rateText = null;
		switch(rateLevel){
			case -1:rateText = "差评";break;
			case 1:rateText = "好评";break;
			case 0:rateText = "中评";break;
		}
		return rateText;
	}
	
	/**
	 * Starts from the up icon, so level 1 and any unmatched level share it; only -1 and 0 switch
	 * to the down and middle icons.
	 */
	private int getRateLevelIcon(int rateLevel){
		int icon = R.drawable.common_item_str_small_up;
		switch(rateLevel){
			case -1:icon = R.drawable.common_item_str_small_down;
			break;
			case 0:icon = R.drawable.common_item_str_small_middle;
			break;
		}
		return icon;
	}
	
	/**
	 * 规格的显示方式是  属性1:属性值1;属性2:属性值2;
	 */
	private String formatSkuDesc(String rawSkuDesc){
		// Keeps the text after the first colon of each semicolon-separated pair, joined by spaces:
		// "color:red;size:L;" gives "red L". Parts without a colon are dropped. Empty input gives
		// null, but input with no usable pair gives an empty string, and getView still shows that.
		if(TextUtils.isEmpty(rawSkuDesc)){
			return null;
		}
		
		StringBuilder descBuilder = new StringBuilder();
		String[] subs = rawSkuDesc.split(";");
		for(String sub : subs){
			String[] refined = sub.split(":");
			if(refined != null && 2 <= refined.length){
				if(descBuilder.length() > 0){
					descBuilder.append(" ");
				}
				descBuilder.append(refined[1]);
			}
		}
		return descBuilder.toString();
	}
	
	@Override
	public int getCount() {
		return rateList.size();
	}

	@Override
	public Object getItem(int position) {
		return rateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids can't distinguish items.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaoLog.Logd(logTag, "getView " + position);
		AppendRateViewHolder holder = null;
		// A new view does all child lookups once and caches them in an AppendRateViewHolder stored
		// as its tag. The shared text listener, local image loader and image binder are attached
		// here only, because recycled views keep them.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.append_rate_list_cell, null);
			holder = new AppendRateViewHolder();
			holder.scoreIcon = (ImageView)convertView.findViewById(R.id.score_icon);
			holder.itemImage = (ImageView)convertView.findViewById(R.id.item_image);
			holder.titleLabel = (ChineseLabel)convertView.findViewById(R.id.item_title);
			holder.skuLabel = (ChineseLabel)convertView.findViewById(R.id.item_sku);
			holder.priceLabel = (EnglishLabel)convertView.findViewById(R.id.item_price);
			holder.scoreLabel = (ChineseLabel)convertView.findViewById(R.id.rate_level);
			holder.feedbackLabel = (ChineseLabel)convertView.findViewById(R.id.rate_feedback);
			holder.appendContainer = convertView.findViewById(R.id.append_layout);
			holder.appendFeedbackLabel = (ChineseLabel)convertView.findViewById(R.id.append_feedback);
			holder.appendStatusLabel = (ChineseLabel)convertView.findViewById(R.id.status_label);
			holder.replyEditText = (AppendRateEditText)convertView.findViewById(R.id.reply_content);
			holder.scoreContainer = convertView.findViewById(R.id.rate_score_layout);
			holder.itemContainer = convertView.findViewById(R.id.rate_item_layout);
			holder.appendItemContainer = convertView.findViewById(R.id.append_item_layout);
			holder.uploadView = (ImageUploadView)convertView.findViewById(R.id.upload_container);
			
			holder.uploadView.setLocalImageLoader(localImageLoader);
			
			holder.appendPicsView = (RatePicView)convertView.findViewById(R.id.append_pics_layout);
			holder.mainPicsView = (RatePicView)convertView.findViewById(R.id.rate_pics);
			holder.appendPicsView.setImageBinder(imageBinder);
			holder.mainPicsView.setImageBinder(imageBinder);
			
			convertView.setTag(holder);
			holder.replyEditText.setTextChangeListener(textChangeListener);
		}
		else{
			holder = (AppendRateViewHolder)convertView.getTag();
		}
		
		MtopWdetailGetAppendRatesResponseDataResult rateResult = rateList.get(position);
		
		// A probe item carrying only the order id is built so indexOf can find the bought item.
		// indexOf compares with equals, so it finds a match only if the bought item's equals
		// treats equal order ids as equal.
		MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem item = new MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem();
		item.setOrderId(rateResult.getMainRate().getTradeId());
		int index = boughtItems.indexOf(item);
		// The trade id is reset on every bind so that text typed into a recycled box is reported
		// under the trade of the row now shown.
		holder.replyEditText.setTradeId(rateResult.getMainRate().getTradeId());
		// Title, price, main pictures and sku are rebound when the order is found, and cleared
		// otherwise.
		if(index >= 0){
			MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem boughtItem = boughtItems.get(index);
			if (boughtItem != null) {
				holder.titleLabel.setText(boughtItem.getTitle());
				// Price is shown as a currency sign, the price, "X" and the quantity, e.g. 12.5
				// and 2 give the sign followed by 12.5X2.
				holder.priceLabel.setText(
						"\uffe5" + boughtItem.getPrice() + "X" + boughtItem.getQuantity());
				MtopWdetailGetAppendRatesResponseDataResultMainRate mainRate = rateResult.getMainRate();
				holder.feedbackLabel.setText(mainRate.getFeedback());
				List<MtopWdetailGetAppendRatesResponseDataResultMainRateRatePic> ratePics = mainRate.getRatePics();
				if(ratePics != null && ratePics.size() > 0){
					holder.mainPicsView.setVisibility(View.VISIBLE);
					holder.mainPicsView.setPicList(ratePics);
				}
				else{
					holder.mainPicsView.setVisibility(View.GONE);
				}
				String desc = formatSkuDesc(boughtItem.getSkuDesc());
				if(desc == null){
					holder.skuLabel.setVisibility(View.GONE);
				}
				else{
					holder.skuLabel.setVisibility(View.VISIBLE);
					holder.skuLabel.setText(desc);
				}
			}
		}
		else{
			holder.titleLabel.setText("");
			holder.priceLabel.setText("");
			holder.feedbackLabel.setText(rateResult.getMainRate().getFeedback());
			holder.mainPicsView.setVisibility(View.GONE);
			holder.skuLabel.setVisibility(View.GONE);
		}
		holder.itemContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);		
		// The thumbnail pixel size comes from a dimension resource.
		// ImageUrlUtils.getValidImageSize adjusts it before picUrlProcess builds the sized picture
		// URL.
		int thumbSize = context.getResources().getDimensionPixelSize(R.dimen.append_dialog_pic_width);
		String picUrl = TaoToolBox.picUrlProcess(
					rateResult.getMainRate().getAuctionPicUrl(), ImageUrlUtils.getValidImageSize(thumbSize));
		imageBinder.setImageDrawable(picUrl, holder.itemImage);
		
		// 分数不大于-2时不显示评分
		int score = rateResult.getMainRate().getScore();
		// Scores -1 to 1 get a label and icon. A score above 1, e.g. 2, still shows the container
		// but with null text and the up icon.
		if(score > -2){
			holder.scoreContainer.setVisibility(View.VISIBLE);
			holder.scoreLabel.setText(getRateLevelText(score));
			holder.scoreIcon.setImageResource(getRateLevelIcon(score));
		}
		else{
			holder.scoreContainer.setVisibility(View.GONE);
		}
		// Appendable rows show the input box and the anonymity label and hide the existing-append
		// views; other rows do the reverse. Each bind sets every one of these views explicitly, so
		// a recycled row never keeps the other state.
		if(rateResult.isCanAppend()){
			holder.appendPicsView.setVisibility(View.GONE);
			holder.appendContainer.setVisibility(View.GONE);
			holder.replyEditText.setVisibility(View.VISIBLE);
			holder.appendStatusLabel.setVisibility(View.VISIBLE);
			holder.appendStatusLabel.setText(rateResult.isAnony() ? "匿名" : "公开");
			
			// With no stored text the box is set to an empty string, so a recycled box does not
			// keep the previous row's text.
			String text = appendRateMap.get(rateResult.getMainRate().getTradeId());
			if(text == null){
				text = "";
			}
			holder.replyEditText.setText(text);
			
			boolean needUpload = rateResult.isAllowUploadPic();
			if(needUpload){
				holder.uploadView.setVisibility(View.VISIBLE);
				// Progress lists are keyed by position, not trade id. Each new list gets five
				// entries tagged with the position and slot index 0–4, so rateList must keep its
				// order for the lists to stay with their rows.
				ArrayList<UploadProgress> pgList = uploadProgressLists.get(position);
				if(pgList == null){
					pgList = new ArrayList<UploadProgress>();
					for(int i = 0; i < 5; i++){
						pgList.add(new UploadProgress(position, i));
					}
					uploadProgressLists.append(position, pgList);
				}
				holder.uploadView.setProgressList(pgList);
				holder.uploadView.setPositionInParent(position);
			}
			else{
				holder.uploadView.setVisibility(View.GONE);
			}
		}
		else{
			List<MtopWdetailGetAppendRatesResponseDataResultMainRate> appendRateList = rateResult.getAppendRateList();
			if(appendRateList != null && appendRateList.size() > 0){
				// Only the first append rate is shown, with its feedback prefixed by a bracketed
				// label.
				MtopWdetailGetAppendRatesResponseDataResultMainRate rate = appendRateList.get(0);
				holder.appendContainer.setVisibility(View.VISIBLE);
				holder.appendFeedbackLabel.setText("[追加评价]" + rate.getFeedback());
				holder.appendItemContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				
				List<MtopWdetailGetAppendRatesResponseDataResultMainRateRatePic> ratePics = rate.getRatePics();
				if(ratePics != null && ratePics.size() > 0){
					holder.appendPicsView.setVisibility(View.VISIBLE);
					holder.appendPicsView.setPicList(ratePics);
				} else{
					holder.appendPicsView.setVisibility(View.GONE);
				}
			} else{
				holder.appendContainer.setVisibility(View.GONE);
				holder.appendPicsView.setVisibility(View.GONE);
			}

			holder.replyEditText.setVisibility(View.GONE);
			holder.uploadView.setVisibility(View.GONE);
			holder.appendStatusLabel.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	public HashMap<String,String> getAppendRateMap(){
		return appendRateMap;
	}
	
	class AppendRateViewHolder{
		ImageView itemImage;
		ImageView scoreIcon;
		ChineseLabel titleLabel;
		EnglishLabel priceLabel;
		ChineseLabel skuLabel;
		ChineseLabel feedbackLabel;
		ChineseLabel scoreLabel;
		ChineseLabel appendFeedbackLabel;
		ChineseLabel appendStatusLabel;
		View appendContainer;
		AppendRateEditText replyEditText;
		View scoreContainer;
		View itemContainer;
		View appendItemContainer;
		ImageUploadView uploadView;
		RatePicView appendPicsView;
		RatePicView mainPicsView;
	}
	
	/**
	 * Returns null for a position that was never shown with picture upload allowed.
	 */
	public ArrayList<UploadProgress> getUploadProgressListInPosition(int position){
		return uploadProgressLists.get(position);
	}
	
	/**
	 * Clears only the typed text; the upload progress lists stay in place.
	 */
	public void destory(){
		appendRateMap.clear();
	}
}
