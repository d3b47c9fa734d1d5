/*
 * Shows a list of seller score rows. setValue stores the list and builds a new SellerScoreAdapter
 * over it, and the ListView found in the inflated layout then draws those rows. For each row the
 * adapter does one of two things. If the score string is exactly "0.0" it shows a fixed
 * empty-state text. Otherwise it shows the score, an arrow icon and a percent text, both chosen
 * from the item's standard percent. The adapter keeps the list reference it was given rather than
 * copying it.
 */
package com.taobao.apad.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.apad.R;

import java.text.NumberFormat;
import java.util.List;

import unnamed.ScoreItemData;

public class ShopInfoSellerScoreView extends LinearLayout {
    
    private ListView       listView;
    private List<ScoreItemData> scores;
    private SellerScoreAdapter adapter;

    public ShopInfoSellerScoreView(Context context) {
        this(context, null);
    }

    public ShopInfoSellerScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
        
    /**
     * The layout is inflated with no root, so the layout_* attributes of its root element are not
     * applied. addView then gives it default LinearLayout parameters.
     */
    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.shop_info_seller_score_detail_view,null,false);
        this.addView(v);
        this.listView = (ListView) v.findViewById(R.id.shop_info_seller_score_detail_view);
    }
    
    /**
     * A new adapter is created on every call and replaces the previous one on the ListView,
     * instead of the old adapter being notified of a change.
     */
    private void bindAdapter(){
    	adapter = new SellerScoreAdapter(this.getContext(), scores);
    	listView.setAdapter(adapter);
    }
    
    /**
     * getCount calls size() on this list, so it must not be null by the time the ListView asks for
     * rows.
     */
    public void setValue(List<ScoreItemData> scores){
    	this.scores = scores;
    	this.bindAdapter();
    }

	class SellerScoreAdapter extends BaseAdapter{
		
		private final Context context;
		private LayoutInflater inflater;
		private List<ScoreItemData> items;
		
		public SellerScoreAdapter(Context context,List<ScoreItemData> items) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are recycled. The child views are looked up once, when a view is first
			// inflated, and are kept in a ViewHolder stored as the view's tag.
			ScoreItemData item = items.get(position);
            if (convertView == null) {
                // Inflating against the parent without attaching lets the row use the parent's
                // layout parameters, while ListView adds the row itself.
                convertView = inflater.inflate(R.layout.shop_info_seller_scroe_detail_item,parent, false);
                ViewHolder v = new ViewHolder();
                v.title = (TextView) convertView.findViewById(R.id.sisitem_title);
                v.score = (TextView) convertView.findViewById(R.id.sisitem_score);
                v.gapImage = (ImageView) convertView.findViewById(R.id.sisitem_gap_icon);
                v.gapPercent = (TextView) convertView .findViewById(R.id.sisitem_gap_percent);
                v.emptyText = (TextView) convertView.findViewById(R.id.sisitem_empty_text);
                convertView.setTag(v);
            }
            ViewHolder v = (ViewHolder) convertView.getTag();
            if (item != null) {
                v.title.setText(item.getTitle()+":");
                // This is an exact string comparison. "0.0" hides the score, arrow and percent and
                // shows the empty text, while "0" or "0.00" take the normal branch.
                if("0.0".equals(item.getScore())){
                    v.score.setVisibility(View.GONE);
                    v.gapImage.setVisibility(View.GONE);
                    v.gapPercent.setVisibility(View.GONE);
                    v.emptyText.setVisibility(View.VISIBLE);
                    v.emptyText.setText("目前无人打分");
                }else{
                    // Every visibility is set again here because a recycled view may last have
                    // shown the empty state.
                    v.score.setVisibility(View.VISIBLE);
                    v.gapImage.setVisibility(View.VISIBLE);
                    v.gapPercent.setVisibility(View.VISIBLE);
                    v.emptyText.setVisibility(View.GONE);
                    v.score.setText(item.getScore());
                    String standardPercent;
                    // A missing standard percent is treated as "100". That maps to the up arrow
                    // and, in a locale using a dot, the text "100.00%".
                    if(item.getStandardPercent()!=null){
                        standardPercent = item.getStandardPercent();
                    }else{
                        standardPercent = "100";
                    }
                    v.gapImage.setImageResource(getGapResId(standardPercent));
                    // When the arrow is the equal arrow, dashes replace the number. Otherwise the
                    // sign is dropped because the arrow already shows direction: "-3.5" gives a
                    // down arrow and "3.50%".
                    if(getGapResId(standardPercent) == R.drawable.store_item_arrow_eq)
                        v.gapPercent.setText("------");
                    else
                        v.gapPercent.setText(formatNumber(Math.abs(Double.valueOf(standardPercent)))+"%");
                }
            }

            return convertView;
        }
		
		class ViewHolder{
            TextView title;
            TextView score;
            ImageView gapImage;
            TextView gapPercent;
            TextView emptyText;
        }
		
		/**
		 * Uses the default locale's format with at least two fraction digits. For example, 12.5
		 * becomes "12.50" and, in an English locale, 1234.5 becomes "1,234.50".
		 */
		public String formatNumber(Object obj){
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMinimumFractionDigits(2);
            return nf.format(obj);
        }
		
		/**
		 * A null input counts as 100. Values strictly between -0.5 and 0.5 map to the equal arrow,
		 * so 0.4 gives equal, 0.5 gives up and -0.6 gives down.
		 */
		public int getGapResId(String gap){
			double d = 100.0;
			if(gap != null)
				d = Double.valueOf(gap);
			int result = 0;
			if(d>-0.5 && d<0.5)
				result = R.drawable.store_item_arrow_eq;
			else if(d< 0)
				result = R.drawable.store_item_arrow_down;
			else if(d>0)
				result = R.drawable.store_item_arrow_up;
			return result;
		}
		
		
	}

}
