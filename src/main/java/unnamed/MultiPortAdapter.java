/*
 * Flattens shop sections into one list of rows and renders them for a list view. addAll stores a
 * recommend or rank section by title and calls rebuildRows, which turns each stored section into a
 * header row, rows of up to columns items, and an optional more row. getView inflates or reuses a
 * view for each row kind. The click listeners it attaches either navigate away or, for rank tabs,
 * change the section's selection and call rebuildRows again. Each rebuild replaces the whole row
 * list from the sections map.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.shop.helper.ShopItemSearchResultViewHolder;
import com.taobao.apad.shop.model.multiend.section.RankSectionData;
import com.taobao.apad.shop.model.multiend.section.RecommendSectionData;
import com.taobao.apad.shop.model.multiend.section.SectionData;
import com.veltara.datalogic.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiPortAdapter extends BaseAdapter {
	private ImageBinder imageBinder;
	/**
	 * Flattened rows in display order; viewType 0 is a header, 1 a row of items, 2 a more row.
	 */
	private List<BaseItemData> rows;
	/**
	 * Sections keyed by title; adding a section whose title is already present replaces the old
	 * one.
	 */
	private Map<String, SectionData> sections;
	/**
	 * Horizontal gap between item cells, split into left and right margins in buildRowView.
	 */
	private int spacing;
	private Resources resources;
	private int columns = 3;

	public MultiPortAdapter(Context context, ImagePoolBinder imageBinder,
			int columns, int spacing) {
		super();
		this.imageBinder = imageBinder;

		this.columns = columns;
		this.spacing = spacing;
		sections = new HashMap<String, SectionData>();
		rows = new ArrayList<BaseItemData>();
		resources = APadApplication.me().getResources();
	}

	public void clear() {

		sections.clear();
		rows.clear();
	}

	public int getCount() {
		return rows == null ? 0 : rows.size();
	}

	public BaseItemData getItem(int position) {
		return rows.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Values must stay within 0 to getViewTypeCount() - 1, and the three cases in getView
		// cover that range.
		return getItem(position).viewType;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BaseItemData data = getItem(position);
		switch (data.viewType) {
		case 0: // section header
			convertView = buildHeaderView((SingleValueData)data, convertView,
					parent);
			break;
		case 1: // row of items
			convertView = buildRowView(convertView, parent,
					(PagedListData<Item2>) data);
			break;
		case 2: // "more" row
			convertView = buildMoreView(convertView, parent,
					(LoadMoreItemData) data);
			break;
		default:
			break;
		}
		return convertView;
	}

	private View buildMoreView(View convertView, ViewGroup parent,
			LoadMoreItemData data) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.showcase_list_more, null, false);
		}
		View moreButton = convertView.findViewById(R.id.more_btn);
		// A new listener is set on every bind because a recycled view may have shown another
		// section.
		moreButton.setOnClickListener(new MoreClickListener(this, data));
		// The label joins the more text with the section name stored in actionUrl.
		String label = resources.getString(R.string.showcase_more)
				+ data.actionUrl;
		TextView moreBtn = (TextView) convertView.findViewById(R.id.more_btn);
		View line = convertView.findViewById(R.id.include_divider);
		moreBtn.setVisibility(View.VISIBLE);
		moreBtn.setText(label);
		line.setVisibility(View.GONE);

		return convertView;
	}

	private View buildRowView(View convertView, ViewGroup parent, final PagedListData<Item2> data) {
		// A row built for a different item count is rebuilt. With 7 items in 3 columns the rows
		// hold 3, 3 and 1, so a recycled 3-cell row cannot show the last one.
		if (convertView == null || ((ViewGroup) convertView).getChildCount()!=data.count ) {
			LinearLayout row = new LinearLayout(parent.getContext());

			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setPadding(6, 0, 6, 0);  
			for (int i = 0; i < data.count; i++) {

				View item = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.shop_item_search_result_row, parent, false);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				params.gravity = Gravity.LEFT;
				// With spacing 5 the left margin is 2 and the right is 3, so the two always add up
				// to spacing, even when it is odd.
				params.leftMargin = spacing / 2;
				params.rightMargin = spacing - params.leftMargin;
				item.setLayoutParams(params);
				// The holder is kept as the tag so rebinding needs no further view lookups.
				item.setTag(createViewHolder(item));
				// Zero specs mean unspecified in both directions, so the cell's natural height
				// becomes its layout height; params is the object already set on the item, so the
				// change takes effect.
				item.measure(0, 0);

				params.height = item.getMeasuredHeight();

				row.addView(item);
			}
			convertView = row;

		}
		ViewGroup row = (ViewGroup) convertView;
		ShopItemSearchResultViewHolder holder ;
		int count = row.getChildCount();
		for(int i = 0; i<count;i++){
			holder  = (ShopItemSearchResultViewHolder) row.getChildAt(i).getTag();
			// Each cell is bound to the item that data.get(i) returns for its slot in this row.
			bindItem(data.get(i), holder);
		}
		return convertView;
	}

	private View buildHeaderView(SingleValueData<?> data, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.multiend_row_header, parent, false);
		}
		TextView label = (TextView) convertView.findViewById(R.id.headerTitle);
		label.setText(data.name);
		// Only rank sections show the three tab labels, and getSubTitles must return at least
		// three entries.
		if (data.value!=null && data.value instanceof RankSectionData) {

			
			convertView.findViewById(R.id.header_rank_category).setVisibility(View.VISIBLE);
			TextView category0,category1,category2;
			category0 =(TextView) convertView.findViewById(R.id.rank_category_0);
			category1 =(TextView) convertView.findViewById(R.id.rank_category_1);
			category2 =(TextView) convertView.findViewById(R.id.rank_category_2);
				RankSectionData section = (RankSectionData)data.value;
				category0.setText(section.getSubTitles()[0]);
				category1.setText(section.getSubTitles()[1]);
				category2.setText(section.getSubTitles()[2]);
				// The selected tab is highlighted and the other two dimmed; a selection outside 0
				// to 2 sets no colors.
				if (section.getCurSelected()==0) {
					category0.setTextColor(convertView.getResources().getColor(R.color.text_color_highlight));
					category1.setTextColor(convertView.getResources().getColor(R.color.text_color_hint));
					category2.setTextColor(convertView.getResources().getColor(R.color.text_color_hint));
					
				} else if(section.getCurSelected()==1) {
					category1.setTextColor(convertView.getResources().getColor(R.color.text_color_highlight));
					category0.setTextColor(convertView.getResources().getColor(R.color.text_color_hint));
					category2.setTextColor(convertView.getResources().getColor(R.color.text_color_hint));
				} else if (section.getCurSelected()==2){
					category2.setTextColor(convertView.getResources().getColor(R.color.text_color_highlight));
					category1.setTextColor(convertView.getResources().getColor(R.color.text_color_hint));
					category0.setTextColor(convertView.getResources().getColor(R.color.text_color_hint));
				} 

				// One listener serves all three tabs and tells them apart by view id.
				RankTabClickListener l= new RankTabClickListener(this, section);
				category0.setOnClickListener(l);
				category1.setOnClickListener(l);
				category2.setOnClickListener(l);
				
		} else {
			convertView.findViewById(R.id.header_rank_category).setVisibility(View.GONE);
		}
		return convertView;
	}

	private void bindItem(Item2 item, ShopItemSearchResultViewHolder holder) {

		// The type tag decides the cast, because Rank and Recommend items expose id, title, sold
		// count and price through different getters.
		switch (item.type) {
		case Rank:
			RankItem r = (RankItem) item;
			holder.aucId = r.getId();
			holder.item_title.setText(r.getName());
			holder.new_price.setText(resources.getString(R.string.shop_price_unit)
					+ r.getPrice());
			holder.sales_volume.setText(resources.getString(
					R.string.shop_item_sold_count).replace("?",
					r.getTotalSold()));
			bindImage(holder, r.getImgUrl());
			
			break;
		case Recommend:
			RecommendItem rm = (RecommendItem) item;
			holder.aucId = rm.getNid();
			holder.item_title.setText(rm.getTitle());
			holder.new_price.setText(resources.getString(R.string.shop_price_unit)
					+ rm.getPrice());

			holder.sales_volume.setText(resources.getString(
					R.string.shop_item_sold_count).replace("?",
					rm.getSold30daysQuantity()));
			bindImage(holder, rm.getImgUrl());
			break;

		default:
			break;
		}
		
		// Every cell gets a click listener, whatever its item type.
		holder.view.setOnClickListener(new ItemClickListener3(this, holder));
	}

	private void bindImage(ShopItemSearchResultViewHolder holder, String url) {
		APadApplication app = APadApplication.me();
		int dimenPixelSize = app.getResources().getDimensionPixelSize(
				(R.dimen.shop_search_item_pic_small));
		// The picture URL is adjusted to a size derived from the small item picture dimension in
		// pixels.
		String destPicUrl = TaoToolBox.picUrlProcess(url,
				ImageUrlUtils.getValidImageSize(dimenPixelSize));
		TaoLog.Logd("MultiPortAdapter", "bind image:" + destPicUrl);
		// When the binder returns false, the cell shows the loading drawable instead.
		if (!setImage(destPicUrl, holder.item_pic)) {
			holder.item_pic.setImageResource(R.drawable.ic_loading);
		}
	}

	/**
	 * Subclasses can override this to change how pictures are bound.
	 */
	protected boolean setImage(String imgUrl, ImageView targetImageView) {
		return imageBinder.setImageDrawable(imgUrl, targetImageView);
	}

	/**
	 * Looks up each child view once so buildRowView can store the result as the cell's tag.
	 */
	protected ViewHolder createViewHolder(View view) {

		ShopItemSearchResultViewHolder holder = new ShopItemSearchResultViewHolder();
		holder.view = view;
		holder.item_pic = (ImageView) view
				.findViewById(R.id.shop_search_item_pic);
		holder.item_title = (TextView) view
				.findViewById(R.id.shop_search_item_title);
		holder.new_price = (TextView) view
				.findViewById(R.id.shop_search_item_cur_price);
		holder.old_price = (TextView) view
				.findViewById(R.id.shop_search_item_old_price);
		holder.tmall_icon = (ImageView) view
				.findViewById(R.id.shop_search_item_tmall_icon);
		holder.sales_volume = (TextView) view
				.findViewById(R.id.shop_search_item_salesvolume);

		return holder;
	}

	// insert / update
	public void addAll(RecommendSectionData section) {
		// A section with no items adds nothing, not even a header.
		if (section == null || section.getList() == null
				|| section.getList().isEmpty()) {
			return;
		}
		// An empty title falls back to a default string, which then becomes the map key.
		String title = TextUtils.isEmpty(section.getTitle()) ? resources
				.getString(R.string.mulitend_recommend) : section.getTitle();
		sections.put(title, section);
		rebuildRows();

	}

	public void addAll(RankSectionData section) {
		if (section == null) {
			return;
		}
		String title = TextUtils.isEmpty(section.getTitle()) ? resources
				.getString(R.string.multiend_ranklist) : section.getTitle();
		sections.put(title, section);
		// The first non-empty list picks the starting tab: diamonds gives 0, totalSold 1,
		// totalCollect 2, and none gives -1. Example: no diamond entries and four sold entries
		// give tab 1. Re-adding the section resets any tab chosen earlier.
		if (section.getFavoredByDiamonds()!=null && !section.getFavoredByDiamonds().isEmpty() ) {
				section.setCurSelected(0);
		} else if( section.getTotalSold() !=null && !section.getTotalSold().isEmpty() ) {
				section.setCurSelected(1);
			} else if (section.getTotalCollect()!=null && !section.getTotalCollect().isEmpty() ) {
				section.setCurSelected(2);
			}else {
				section.setCurSelected(-1);
			}
		rebuildRows();
	}

	final void rebuildRows() {
		// Rows are rebuilt from scratch each time, and sections appear in HashMap key order, not
		// in the order they were added.
		do {
			if (rows == null) {
				rows = new ArrayList<BaseItemData>();
			}
			rows.clear();

			SectionData section;
			for (String name : sections.keySet()) {
				section = sections.get(name);
				switch (section.mSectionType) {
				case ITEM_RANK_LIST: {
					RankSectionData section2 = (RankSectionData) section;
					SingleValueData row_Header = new SingleValueData();
					row_Header.value = section2;
					row_Header.name = section2.getTitle();
					
					int catId =-1;
					// The header and item rows are added only when the list for the selected tab
					// is non-null, so a selection of -1 shows neither.
					if (section2.getCurSelected() == 0
							&& section2.getFavoredByDiamonds() != null) {
						rows.add(row_Header);
						addItemRows(section2.getFavoredByDiamonds());
					} else if (section2.getCurSelected() == 1 && section2.getTotalSold() != null) {
						rows.add(row_Header);
						addItemRows(section2.getTotalSold());
					
					} else if (section2.getCurSelected() == 2
							&& section2.getTotalCollect() != null) {
						rows.add(row_Header);
						addItemRows(section2.getTotalCollect());
						
					}
					// A missing or non-numeric catId leaves catId at -1, so no more row is added;
					// "123" gives a more row whose position 123 MoreClickListener posts as a
					// category.
					if(section2.getCatId()!=null){
						try {
							catId = Integer.parseInt( section2.getCatId() );
						} catch (NumberFormatException e) {
						}
					}
				
					if (catId>0) {
						
						LoadMoreItemData row_more = new LoadMoreItemData();
						row_more.actionUrl = name;
						row_more.position= catId;
						rows.add(row_more);
						
					} 
				}

					break;
				case ITEM_RECOMMEND: {
					RecommendSectionData section2 = (RecommendSectionData) section;
					SingleValueData row_Header = new SingleValueData();
					row_Header.value = section2;
					// The recommend header uses the map key, which may be the fallback title,
					// while the rank header uses the section's own title.
					row_Header.name = name;
					rows.add(row_Header);
					
					addItemRows(section2.getList());

					// The more row carries the more link as its label, which MoreClickListener
					// opens in a web page.
					if (!TextUtils.isEmpty(section2.getMoreLink())) {
						LoadMoreItemData row_more = new LoadMoreItemData();
						row_more.actionUrl = name;
						row_more.label = section2.getMoreLink();
						rows.add(row_more);
					}
				}
					break;

				default:
					break;
				}

			}

		} while (false);

		// Tells the list view to redraw after every rebuild, including rebuilds from tab clicks.
		notifyDataSetChanged();
	}

	/**
	 * Splits a list into rows that share the same list and differ by offset and count. For
	 * example, 7 items in 3 columns give offsets 0, 3 and 6 with counts 3, 3 and 1. An empty list
	 * adds nothing, and columns must be positive or the division fails.
	 */
	private void addItemRows(List<? extends Item2> lists) {

		int p = lists.size() / columns;
		PagedListData<Item2> row;
		for (int i = 0; i < p; i++) {
			row = new PagedListData<Item2>();
			row.offset = i*columns;
			row.count = columns;
			row.items = lists;
			rows.add(row);
		}
		int m = lists.size() % columns;
		if (m>0) {
			row = new PagedListData<Item2>();
			row.offset = p*columns;
			row.count = m;
			row.items = lists;
			rows.add(row);
		} 
			
		
		
	}

	/**
	 * A new column count and spacing take effect only through a rebuild, because row sizes depend
	 * on columns.
	 */
	public void onConfigurationChanged(int columns, int spacing) {
		this.columns = columns;
		this.spacing = spacing;
		rebuildRows();
		notifyDataSetChanged();
	}
}
