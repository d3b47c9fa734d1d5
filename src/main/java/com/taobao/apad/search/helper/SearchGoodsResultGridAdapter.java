/*
 * Lays out search results as a grid in which each list row is a horizontal LinearLayout holding
 * getListItemCountOfRow() goods cells. The picture size comes from the screen width, padding and
 * spacing: 5 columns are tried in landscape and 4 in portrait, and one column is dropped when a
 * cell would be narrower than the minimum image size. view2Holder applies that size to each
 * picture. getView builds or reuses a row, then walks the flat data list from the row's first
 * index and calls bindView only for items that changed. registerRowManager must run before
 * getView, which reads every row metric from mRowManager.
 */
package com.taobao.apad.search.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.taobao.common.TaoToolBox;
import android.taobao.util.TaoLog;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.ExpandableListAdapter;
import com.veltara.datalogic.RichListRowManager;
import com.veltara.datalogic.ViewHolder;

import java.math.BigDecimal;

import unnamed.GoodsItemData;
import unnamed.ImageSizeUtils;

public class SearchGoodsResultGridAdapter extends ExpandableListAdapter{
	private static final String TAG = "GoodsFourGridAdapter";
	/**
	 * Static, so each new adapter overwrites this value for all instances with the dimension
	 * resource read in the constructor.
	 */
	private static int minImageSize =160;
	private static final String NO_PIC_URL_160 = "http://cdn.example/mw/s/common/icons/nopic/nopic-160.png";
	
	
	private Context context;
	
	/**
	 * Square picture size in pixels; it stays 0 when the orientation is neither landscape nor
	 * portrait, and view2Holder then leaves the picture's layout size alone.
	 */
	private int mImageWidth = 0;
	private int mImageHeight=0;
	private RichListRowManager mRowManager;

	
	/**
	 * Column count that measureImageSize settled on, which can be one fewer than the count it was
	 * asked for.
	 */
	private int currentColumns;
	
	public SearchGoodsResultGridAdapter(Context context, int resource) {
		super(context,resource);
		this.context =context;
		// Read before setSreenOrientation runs so that the column check in measureImageSize
		// compares against the resource value.
		this.minImageSize = context.getResources().getDimensionPixelSize(R.dimen.good_item_pic_size_min);
		setSreenOrientation(context.getResources().getConfiguration().orientation);
		
	}
	
	
	/**
	 * Example: with width 1280, padding 20, spacing 10 and 5 columns, (1280-40-100)/5 = 228; if
	 * the minimum is 240, one column is dropped and the result is (1280-40-80)/4 = 290. Only one
	 * column is ever removed, and the new width is not checked again.
	 */
	private int measureImageSize(int columns){
		currentColumns = columns;
		int padding = context.getResources().getDimensionPixelSize(R.dimen.goodlist_padding);
		int spacing = context.getResources().getDimensionPixelSize(R.dimen.good_column_spacing);
		
		int width = APadApplication.getScreen().screenWidth;
		int cWidth  = (width - padding*2 - 2*spacing*columns) / columns;
		if(cWidth < minImageSize){
			currentColumns = columns-1;
		}
		return (width - padding*2 - 2*spacing*currentColumns) / currentColumns;
	}
	
	

	
	/**
	 * Other orientation values leave the sizes and currentColumns unchanged and do not notify the
	 * list.
	 */
	public void setSreenOrientation(int orientation) {
		if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mImageWidth = measureImageSize(5);
			mImageHeight = mImageWidth;
			this.notifyDataSetChanged();
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			mImageWidth = measureImageSize(4);
			mImageHeight = mImageWidth;
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Callers get the column count from the last measurement, not necessarily 4 or 5.
	 */
	public int getCurrentColumns(){
		return this.currentColumns;
	}
	/**
	 * 绑定行管理器
	 */
	@Override
	public void registerRowManager(RichListRowManager rowManager)
	{
		// Kept so that getView can read the row's item count, padding, spacing and item height.
		mRowManager = rowManager;
		super.registerRowManager(rowManager);
		TaoLog.Logw("SearchGoodsResultGrideAdapter", "registerRowManger");
	}
	
	
	@Override
	public void destroy() {
		



	}
	
	/**
	 * Forces exactly two decimals after the first dot by truncating, not rounding. Examples: null
	 * or "" becomes "0.00", "12" becomes "12.00", "12.5" becomes "12.50", and "12.345" becomes
	 * "12.34". A leading "￥" is kept as it is.
	 */
	public static String formatPriceStr(String price)
	{
		if(TextUtils.isEmpty(price))
		{
			price = "0.00";

		}else {
			if(price.indexOf(".")<0)
			{
				price +=".00";
			}else {
				if(price.indexOf(".") !=(price.length()-3))
				{
					String decimal = price.substring(price.indexOf("."));
					if(decimal.length()>3)
					{
						price = price.substring(0, price.indexOf(".")+3);


					}else if(decimal.length()<3){
						// Appends zeros until the dot is third from the end, so "7." becomes
						// "7.00".
						while(price.indexOf(".")!=(price.length()-3))
						{
							price +="0";
						}
					}
				}
			}
		}
		return price;
	}

    /**
     * Looks each view up by id once per cell, so later bindings reuse the references held by the
     * holder.
     */
    @Override
    protected ViewHolder view2Holder(View convertView) {
        SearchGoodsViewHolder holder = new SearchGoodsViewHolder();

        holder.item_pic = (ImageView) convertView.findViewById(R.id.good_pic);
        holder.item_title = (TextView) convertView.findViewById(R.id.good_title);
        holder.new_price = (TextView) convertView.findViewById(R.id.good_price);
        holder.sales_volume = (TextView) convertView.findViewById(R.id.sales_volume);
        holder.tv_chandi = (TextView) convertView.findViewById(R.id.tv_chandi);
        holder.tv_yunfei = (TextView) convertView.findViewById(R.id.tv_yunfei);
        holder.tv_zttype = (TextView) convertView.findViewById(R.id.tv_ztfromuser);
        holder.img_hotOrTmall = (ImageView) convertView.findViewById(R.id.iv_new_tmall);
        holder.icon_dy5z = (ImageView)convertView.findViewById(R.id.icon_dy5z);
        holder.icon_khj = (ImageView)convertView.findViewById(R.id.icon_khj);

        
        // 设置图片大小
        if (mImageHeight > 0) {
			holder.item_pic.getLayoutParams().height = mImageHeight;
			holder.item_pic.getLayoutParams().width = mImageWidth;
		}
		
        return holder;
    }
    
    
	/**
	 * Builds an HTML title with up to three colored parts. The first is the pre-title, shown only
	 * when the icon list lacks "khj". The second is the recommend reason wrapped in 【】. The third
	 * is the title itself, in #444444, which is also the default color for the first two parts.
	 * Any exception, such as a null item, is logged and null is returned, so the title view ends
	 * up empty.
	 */
	public Spanned titleAddTips(GoodsItemData item){
		try
		{
			String title="";
			if(!TextUtils.isEmpty(item.getPre_title()))
	        {
				if(item.getIconList()==null||(item.getIconList() !=null&&!item.getIconList().contains("khj")) )
				    title += "<font color=\""+( item.getPre_title_color()!=null?item.getPre_title_color():"#444444")+"\">"+item.getPre_title()+"</font>";
			
	        }
			if(!TextUtils.isEmpty(item.getRecommendReason()))
			{
				   title += "<font color=\""+( item.getRecommendColor()!=null?item.getRecommendColor():"#444444")+"\">【"+item.getRecommendReason()+"】</font>";
			}
		    title += "<font color=\"#444444\">"+item.getTitle()+"</font>";
		    return Html.fromHtml(title);
		}catch (Exception e) {
			TaoLog.Loge("SearchGoodsResultGrideAdapter", "titleAddTips() error:"+e.toString());
		}
	    return null;
	
		
    }
	


    @Override
    protected void bindView(ViewHolder holder, ItemDataObject data) {
        SearchGoodsViewHolder goodsHolder = (SearchGoodsViewHolder) holder;
        GoodsItemData goodsItem = (GoodsItemData) data.getData();

		// Returning here leaves the reused cell showing the previous item's content.
		if(goodsItem==null)
		{
			TaoLog.Loge(TAG, "data is null");
			return;
		}
		String picUrl = NO_PIC_URL_160;
		
		// Without a usable picture path, the placeholder URL is loaded; otherwise the path is
		// sized for the CDN to match mImageWidth.
		if(goodsItem.getPic_path()!=null&&!goodsItem.getPic_path().trim().isEmpty()){
			picUrl = TaoToolBox.picUrlProcess(goodsItem.getPic_path(), ImageSizeUtils.getImageCdnSize(mImageWidth));
		}
		// item pic 显示
		boolean hasCache = setImageDrawable(picUrl,goodsHolder.item_pic);
		
        // When setImageDrawable returns false, the default image is shown in the picture's place.
        if(!hasCache){
			goodsHolder.item_pic.setImageResource(R.drawable.default_image);
		}
		
		// title 显示
		goodsHolder.item_title.setText(titleAddTips(goodsItem));

		String price = "";
		// The rate price is used only if, after removing "元", it parses to a value above 0. For
		// example, "12.5元" is used, while "0元" or text that will not parse falls back to
		// getPrice().
		if(goodsItem.getPriceWithRate() != null && !goodsItem.getPriceWithRate().isEmpty()) {

			float priceFloat=0.0f;
			try{
				String priceWithRateFormat = goodsItem.getPriceWithRate().replace("元", "");
				priceFloat = Float.parseFloat(priceWithRateFormat);
			} catch (NumberFormatException ne){
				priceFloat = 0.0f;
				TaoLog.Loge(TAG, "String to long error, new_price_str:"+goodsItem.getPriceWithRate());
			}
			
			if(priceFloat>0){
				price = goodsItem.getPriceWithRate();
			} else {
				price = goodsItem.getPrice();
			}
	
			
		}else{
			price = goodsItem.getPrice();
		}
		// For example, "12.5元" becomes "￥12.5" and then "￥12.50"; an empty price becomes "￥.00".
		if( price != null){
			price = "￥" + price.replace("元", "");
			
			price = formatPriceStr(price);
		}
		
		// When the price is null, the view's visibility and text keep whatever the reused cell had
		// before.
		if( price!=null ){
			goodsHolder.new_price.setVisibility(View.VISIBLE);
			goodsHolder.new_price.setText(price);
		}
		
		// A null location likewise leaves the previous item's text in place.
		if(goodsItem.getLocation() != null) {
			goodsHolder.tv_chandi.setText(goodsItem.getLocation());
		}
		
		// 运费
		if (goodsItem.getFastPostFee() > 0.0 )
		{
			goodsHolder.tv_yunfei.setText("运费:"+"￥" + goodsItem.getFastPostFee());
		}else {
			goodsHolder.tv_yunfei.setText("免运费");
		}
		goodsHolder.tv_yunfei.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(goodsItem.getZkType()))
		{
			//手机改为无线
			goodsHolder.tv_zttype.setVisibility(View.VISIBLE);
			if(goodsItem.getZkType().contains("手机")){
				goodsHolder.tv_zttype.setText(goodsItem.getZkType().replace("手机", "无线"));
			} else {
				goodsHolder.tv_zttype.setText(goodsItem.getZkType());
			}
		}else{
			// INVISIBLE keeps the label's space in the layout, unlike GONE.
			goodsHolder.tv_zttype.setVisibility(View.INVISIBLE);
		}
		
		goodsHolder.sales_volume.setText("月售"+formatGoodsSold(goodsItem.getSold())+"件" );
		
		// A P4P flag of "true" takes priority and shows the hot icon; otherwise a trimmed user
		// type of "1" shows the Tmall icon.
		if(!TextUtils.isEmpty(goodsItem.getIsP4p()) && goodsItem.getIsP4p().equals("true")){
			goodsHolder.img_hotOrTmall.setVisibility(View.VISIBLE);
			goodsHolder.img_hotOrTmall.setImageResource(R.drawable.hot);
		}else if(goodsItem.getUserType().trim().equals("1"))
		{
			goodsHolder.img_hotOrTmall.setVisibility(View.VISIBLE);
			goodsHolder.img_hotOrTmall.setImageResource(R.drawable.tmall_icon_small);

		}else {
			goodsHolder.img_hotOrTmall.setVisibility(View.INVISIBLE);
		}

		// The three icon blocks below may each set tv_yunfei visibility, so the last one that sets it decides it.
		if(!TextUtils.isEmpty(goodsItem.getIconList())&&goodsItem.getIconList().contains("dy5z")){
			goodsHolder.icon_dy5z.setVisibility(View.VISIBLE);
			//显示标识时运费不显示
			goodsHolder.tv_yunfei.setVisibility(View.GONE);

		} else {
			goodsHolder.icon_dy5z.setVisibility(View.GONE);
			goodsHolder.tv_yunfei.setVisibility(View.VISIBLE);
			
		} 

		// contains() is a substring test on the icon list string, so "khj" anywhere in it matches.
		if(!TextUtils.isEmpty(goodsItem.getIconList())&&goodsItem.getIconList().contains("khj"))
		{
			goodsHolder.icon_khj.setImageResource(R.drawable.khj);
			goodsHolder.icon_khj.setVisibility(View.VISIBLE);
			goodsHolder.tv_yunfei.setVisibility(View.GONE);


		}else {
			goodsHolder.icon_khj.setImageResource(0);
			goodsHolder.icon_khj.setVisibility(View.GONE);
			goodsHolder.tv_yunfei.setVisibility(View.VISIBLE);

		}

		// This block reuses icon_khj and runs last, so its icon, when shown, is the final state of
		// that icon and of the freight label.
		if(!TextUtils.isEmpty(goodsItem.getIconList())&&goodsItem.getIconList().contains("qmfq"))
		{
			// When the list holds both "khj" and "qmfq", the qq drawable replaces the khj drawable
			// in the same view.
			goodsHolder.icon_khj.setImageResource(R.drawable.qq);
			goodsHolder.icon_khj.setVisibility(View.VISIBLE);
			goodsHolder.tv_yunfei.setVisibility(View.GONE);


		}else if(TextUtils.isEmpty(goodsItem.getIconList())||!goodsItem.getIconList().contains("khj")) {
			// This branch is skipped when "khj" is present, so the khj icon set above is not
			// cleared.
			goodsHolder.icon_khj.setImageResource(0);
			goodsHolder.icon_khj.setVisibility(View.GONE);
			goodsHolder.tv_yunfei.setVisibility(View.VISIBLE);
		}

	}
	
	
	/**
	 * Counts above 10000 are divided by 10000 to one decimal using rounding mode 4, which is
	 * half-up. For example, 12345 gives "1.2万" and 12500 gives "1.3万". Exactly 10000 stays
	 * "10000".
	 */
	private String formatGoodsSold(long sold)
	{
		if(sold > 10000l)
		{
			BigDecimal soldDecimal = new BigDecimal(sold);
			BigDecimal thousand =  new BigDecimal(10000);			
			return soldDecimal.divide(thousand,1,4) +"万";
		}else {
			return sold+"";
		}
		
		
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup lineGroup = null;
        // A row is rebuilt when there is nothing to reuse or when the per-row item count differs
        // from the recycled row's child count, for example after a column change.
        if(convertView == null || ((ViewGroup)convertView).getChildCount() != mRowManager.getListItemCountOfRow()){
			// clear holder pool, because the new row will replace the old
        	holders.clear();
 
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setPadding(mRowManager.getRealRowPadding(), 0,
					mRowManager.getRealRowPadding(), 0);

			lineGroup = linearLayout;

			// 循环放列数的Item进去
			for (int i = 0; i < mRowManager.getListItemCountOfRow(); i ++) {
				View rowItem = mInflater.inflate(mResource,
						null, false);
				// A freshly inflated view has not been measured yet, so this is 0 when the row
				// manager gives no height. It is corrected by the measure call below.
				int height = mRowManager.getItemHeight() == 0 ? rowItem.getMeasuredHeight() : mRowManager.getItemHeight();
				TaoLog.Logw("SearchGoodsResultGrideAdapter", "convert is new , itemHeight:"+height);
				LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, height);
				
				itemLayoutParams.gravity = Gravity.LEFT;
				int columnSpacing = mRowManager.getColumnSpacing();
				// Spacing is split between the two sides, with any odd pixel going to the right;
				// for example, 9 gives a left margin of 4 and a right margin of 5.
				itemLayoutParams.leftMargin = columnSpacing/2;
				itemLayoutParams.rightMargin = columnSpacing - itemLayoutParams.leftMargin;
				rowItem.setLayoutParams(itemLayoutParams);
				
				
				
				ViewHolder holder = view2Holder(rowItem);
				
				
				
				// The reuse path reads the holder back from this tag.
				rowItem.setTag(holder);
                if (mRowManager.getItemHeight() == 0)
                {
                    rowItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    itemLayoutParams.height = rowItem.getMeasuredHeight();
                }
                
				lineGroup.addView(rowItem);
				holders.add(holder);
				TaoLog.Logw("SearchGoodsResultGrideAdapter", "width:"+rowItem.getWidth()+" measured:"+rowItem.getMeasuredWidth()+" real:"+mRowManager.getRealItemWidth());
			}
			
			// The row height is fixed when the row manager knows the item height, and otherwise
			// wraps its content.
			AbsListView.LayoutParams rowParams = new android.widget.AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, mRowManager.getItemHeight() > 0 ? mRowManager.getItemHeight() : AbsListView.LayoutParams.WRAP_CONTENT);
			
 
			lineGroup.setLayoutParams(rowParams);
		} else {
			// 使用convertView，直接拿出已经生成的基础View
			lineGroup = (ViewGroup) convertView;
		}

		// 逐列绑定本行的数据
		int i = mRowManager.getRawPosition(position);
		// i starts at the flat index getRawPosition gives for the row's first cell. Cells past the
		// end of the data are hidden, so with 10 items and 4 per row, a row starting at 8 shows
		// items 8 and 9 and hides the other two cells.
		for (int j = 0; j < mRowManager.getListItemCountOfRow(); j ++) {
			View rowItem = lineGroup.getChildAt(j);
			if (i < mData.size()) {
				SearchGoodsViewHolder holder = (SearchGoodsViewHolder) rowItem.getTag();
				
				ItemDataObject currrentData = mData.get(i);
				// The check compares references, so an item is rebound only when it is a different
				// object from the one last bound or is flagged as changed.
				if (holder.getDo() != currrentData || currrentData.isChanged()) {
					
					holder.setDo(currrentData);
					rowItem.setVisibility(View.VISIBLE);
					bindView(holder, currrentData);
				} else {
					// 数据没变，不要刷新
					rowItem.setVisibility(View.VISIBLE);
				}
			} else {
				rowItem.setVisibility(View.GONE);
			}
			
			i++;
		
		}
		return lineGroup;
	}

}
