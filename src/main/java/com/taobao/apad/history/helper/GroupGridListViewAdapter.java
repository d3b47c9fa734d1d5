/*
 * Shows browsing-history items as grouped grid rows inside a ListView. A row manager, registered
 * after construction, maps each position to a group and an inclusive item range. getView builds
 * each row as a group header above a frame of fixed item slots, rebuilds it when the orientation
 * differs from the one in its tag, then fills or hides the slots. In select mode each item shows a
 * delete button whose click sends a delete request and remembers the item; deleteLocalItem later
 * finds that item and animates its view away.
 */
package com.taobao.apad.history.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.HistoryBusiness;
import com.taobao.apad.core.APadApplication;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.ListBaseAdapter;
import com.veltara.datalogic.ViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cyvolor.mtop.taobao.mustang.deleteviewitem.MtopTaobaoMustangDeleteviewitemRequest;
import cyvolor.mtop.taobao.mustang.newmypath.MtopTaobaoMustangNewmypathResponseDataItem;
import cyvolor.mtop.taobao.mustang.newmypath.MtopTaobaoMustangNewmypathResponseDataItemItem;

import unnamed.HeightAnimator;
import unnamed.HistoryFragment;
import unnamed.HistoryGroup;
import unnamed.HtmlDecoder;
import unnamed.ImageUrlUtils;
import unnamed.ItemRemovalListener;

public class GroupGridListViewAdapter extends ListBaseAdapter {

	private Context					mContext;

	private HistoryBusiness			historyBusiness;
	public HistoryFragment			mHistoryFragment;
	HtmlDecoder						htmlTools;

	public List<HistoryGroup>		mData;
	/**
	 * getCount returns 0 until this is registered and reports itself initialised.
	 */
	private GroupGridListViewRowManager	mListRowManager;

	/**
	 * When true, each item's delete button is shown; change it through setSelectMode.
	 */
	boolean							selectMode				= false;
	int								itemWidth				= 0;
	int								mGroupHeaderPaddingTop	= 0;
	/**
	 * Set while a delete request is pending so that further delete clicks are ignored;
	 * deleteLocalItem clears it.
	 */
	boolean							isDeletingItem			= false;
	/**
	 * The item and layout of the last delete click, which deleteLocalItem uses to find what to
	 * animate.
	 */
	private MtopTaobaoMustangNewmypathResponseDataItemItem	pendingToDelItem;
	private View							pendingToDelView;

	public GroupGridListViewAdapter(Context context, HistoryBusiness business, HistoryFragment fragment) {
		super(context, R.layout.item_extend_fixed);
		mHistoryFragment = fragment;
		mContext = context;
		historyBusiness = business;
		htmlTools = new HtmlDecoder();
		itemWidth = (int) context.getResources().getDimension(R.dimen.extend_product_icon_width);
	}

	/**
	 * 
	 * @param mData
	 *            需要显示的数据
	 */
	public void setData(List<HistoryGroup> mData) {
		this.mData = mData;
	}

	/**
	 * 
	 * @param mListRowManager
	 *            ListView每行管理者
	 */
	public void registerRowManager(GroupGridListViewRowManager mListRowManager) {
		this.mListRowManager = mListRowManager;
	}

	@Override
	public int getCount() {
		if (mListRowManager != null && mListRowManager.isInited()) {
			return mListRowManager.getTotalRowCount();
		}
		return 0;
	}

	public String getGroupName(int groupIndex) {
		if (groupIndex > mData.size() - 1) {
			return null;
		}
		return mData.get(groupIndex).getName();
	}

	public int getGroupIndex(int position) {
		return mListRowManager.getGroupIndex(position);
	}

	/**
	 * ListView的每一行
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View innerView;
		ViewGroup rootLayout;

		// 得到横竖屏状态
		int mConfiguration = mContext.getResources().getConfiguration().orientation;

		// Rows carry the orientation they were built for as an Integer tag, and a recycled row
		// from the other orientation is built again.
		if (convertView == null || ((Integer) convertView.getTag()).intValue() != mConfiguration) {
			// 如果缓存可用，且横竖屏状态没有改变过，则使用缓存中的,否则就重新布局
			rootLayout = new LinearLayout(mContext);
			innerView = rootLayout;
			((LinearLayout) rootLayout).setOrientation(LinearLayout.VERTICAL);

			// 创建“分组标题”栏
			ViewGroup part1 = (ViewGroup) mInflater.inflate(R.layout.section_header_item_history, null, false);
			part1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			rootLayout.addView(part1);

			// 创建“每一行的内容ListItem”栏,这部分是每一行的容器
			FrameLayout part2 = new FrameLayout(mContext);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp2.topMargin = (int) mContext.getResources().getDimension(R.dimen.extend_product_section_goods_layout_margin_top);
			part2.setLayoutParams(lp2);
			rootLayout.addView(part2);

			// 加载每一个条目,part2填入每个条目
			for (int j = 0; j < mListRowManager.getListItemCountOfRow(); j++) {
				View v;
				v = mInflater.inflate(mResource, null, false);
				FrameLayout.LayoutParams rltv2Param = new FrameLayout.LayoutParams(mListRowManager.getRealItemWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
				rltv2Param.gravity = Gravity.LEFT;
				// Slots sit side by side by left margin: with a real item width of 200 and a
				// spacing of 20, slot 2 starts at 440.
				rltv2Param.leftMargin = mListRowManager.getRealItemWidth() * j + mListRowManager.getColumnSpacing() * j;
				v.setLayoutParams(rltv2Param);
				HistoryGoodsViewHolder holder = getHolder(v);
				v.setTag(holder);

				// 设置条目的高度
				if (mListRowManager.getItemHeight() == 0) {
					// With no fixed item height, the slot is measured with unspecified specs, and
					// that height is used for both the slot and the frame.
					v.measure(0, 0);
					rltv2Param.height = v.getMeasuredHeight();
					lp2.height = v.getMeasuredHeight();
				}

				part2.addView(v);
				holders.add(holder);
			}

			// 计算最终返回的容器的宽和高
			rootLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mListRowManager.getItemHeight() > 0 ? mListRowManager.getItemHeight() : AbsListView.LayoutParams.WRAP_CONTENT));
			rootLayout.setTag(Integer.valueOf(mConfiguration));
		} else {
			rootLayout = (ViewGroup) convertView;
			innerView = rootLayout;
		}

		// 下面是判断绑定数据
		// 当前行属于第n组，对应该组中第srIntInGroup到erIntInGroup项
		int n = mListRowManager.getGroupIndex(position);
		// Start and end are inclusive item indexes within group n.
		int srIntInGroup = mListRowManager.getStartIndexInGroup(position);
		int erIntInGroup = mListRowManager.getEndIndexInGroup(position);

		// 得到分组标题及内容
		HistoryGroup resGP2 = mData.get(n);

		ViewGroup m1 = (ViewGroup) rootLayout.getChildAt(0);
		((TextView) m1.findViewById(R.id.header_text)).setText(resGP2.getName());// 先设置分组标题
		// The header in the very first row gets no top padding; the others get a padding read once
		// from resources and cached.
		if (position == 0) {
			m1.setPadding(m1.getPaddingLeft(), 0, m1.getPaddingRight(), m1.getPaddingBottom());
		} else {
			if (mGroupHeaderPaddingTop == 0) {
				mGroupHeaderPaddingTop = (int) mContext.getResources().getDimension(R.dimen.extend_product_headview_padding_top);
			}
			m1.setPadding(m1.getPaddingLeft(), mGroupHeaderPaddingTop, m1.getPaddingRight(), m1.getPaddingBottom());
		}
		// 判断该position是不是每组的第一排？
		if (mListRowManager.isFirstRowInGroup(position)) {
			// Only a group's first row shows the header; later rows set it to GONE so it takes no
			// space.
			m1.setVisibility(View.VISIBLE);
		} else {
			m1.setVisibility(View.GONE);
		}
		

		ViewGroup m2 = (ViewGroup) rootLayout.getChildAt(1);
		for (int j = 0; j < mListRowManager.getListItemCountOfRow(); j++) {
			View v = m2.getChildAt(j);
			// Slots past the group's end are hidden: with 4 slots, start 8 and end 9, slots 0 and
			// 1 show items 8 and 9, and slots 2 and 3 are gone.
			if (srIntInGroup + j <= erIntInGroup) {
				v.setVisibility(View.VISIBLE);
				HistoryGoodsViewHolder holder = (HistoryGoodsViewHolder) v.getTag();
				ItemDataObject res = (ItemDataObject) resGP2.getData().get(srIntInGroup + j);
				holder.groupIndex = n;
				holder.itemIndex = srIntInGroup + j;
				setViewForItem(holder, res);
			} else {
				v.setVisibility(View.GONE);
			}

		}

		return innerView;
	}

	private HistoryGoodsViewHolder getHolder(View v) {
		HistoryGoodsViewHolder hd = new HistoryGoodsViewHolder();
		hd.item_pic = (ImageView) v.findViewById(R.id.item_pic);
		hd.item_title = (TextView) v.findViewById(R.id.item_title);
		hd.layout = (RelativeLayout) v.findViewById(R.id.item_layout);
		hd.imageview_del = (ImageView) v.findViewById(R.id.btn_item_delete);
		// The image height becomes the real item width less 15 dp on each side.
		if (mListRowManager.getRealItemWidth() > 0)
			hd.item_pic.getLayoutParams().height = mListRowManager.getRealItemWidth() - 2 * APadApplication.getScreen().dp2px(15);
		return hd;
	}


	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	protected void bindView(ViewHolder holder, ItemDataObject res) {
	}

	@Override
	protected ViewHolder view2Holder(View view) {
		return null;
	}

	public class HistoryGoodsViewHolder extends ViewHolder {
		public ImageView	item_pic;
		public TextView		item_title;
		public RelativeLayout	layout;
		public ImageView			imageview_del;
		public int				groupIndex;
		public int				itemIndex;
	}

	private void setViewForItem(ViewHolder holder, ItemDataObject iInfo) {

		if (holder instanceof HistoryGoodsViewHolder) {
			HistoryGoodsViewHolder hd = (HistoryGoodsViewHolder) holder;

			// Only items of the history response type are bound; any other kind leaves the slot
			// unchanged.
			if (iInfo instanceof MtopTaobaoMustangNewmypathResponseDataItemItem) {
				MtopTaobaoMustangNewmypathResponseDataItemItem item = (MtopTaobaoMustangNewmypathResponseDataItemItem) iInfo;
				String html = item.getTitle();
				String title = htmlTools.decode(html);
				hd.item_title.setText(title);

				if (isSelectMode()) {
					hd.imageview_del.setVisibility(View.VISIBLE);
					// The listener gets the item's inner layout, which is the view that is
					// animated away on deletion.
					hd.imageview_del.setOnClickListener(new ItemDeleteListener(item, hd.layout));
				} else {
					hd.imageview_del.setVisibility(View.GONE);
				}

				String pic_url = item.getPic_path();
				pic_url = picUrlProcess(pic_url, ImageUrlUtils.getValidImageSize(itemWidth));

				// If the binder does not accept the URL, a placeholder drawable is shown.
				if (!binder.setImageDrawable(pic_url, hd.item_pic)) {
					hd.item_pic.setImageResource(R.drawable.img);
				}
			}
		}
	}

	public HistoryDataModel getItemDataObject(int groupIndex, int itemIndex) {
		return (HistoryDataModel) mData.get(groupIndex).getData().get(itemIndex);
	}

	public boolean isSelectMode() {
		return selectMode;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		// Rebinds all rows so the delete buttons appear or vanish at once.
		notifyDataSetChanged();
	}

	public String picUrlProcess(String pic_url, int defsize) {

		// Only URLs containing one of the two host substrings are rewritten; any other URL, or
		// null, is returned unchanged.
		if (pic_url != null && (pic_url.contains("taobao") || pic_url.contains("alicdn"))) {
			int index = pic_url.indexOf('|');
			// Keeps the text before the first '|', unless that '|' is at index 0.
			if (index > 0) {
				pic_url = pic_url.substring(0, index);
			}
			pic_url = pic_url.replace(" ", "");
			Pattern p = Pattern.compile("_\\d+x\\d+\\.jpg", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(pic_url);
			String before = pic_url;
			String after = "_" + defsize + "x" + defsize + "q90.jpg";
			// Every _WxH.jpg suffix is replaced, ignoring case, by the requested square size with
			// q90: with a defsize of 240, _120x120.jpg becomes _240x240q90.jpg. Without such a
			// suffix the new one is appended, so a.png becomes a.png_240x240q90.jpg.
			if (m.find()) {
				pic_url = m.replaceAll(after);
			} else {
				pic_url = before + after;
			}
		}
		return pic_url;
	}

	class ItemDeleteListener implements View.OnClickListener {

		private MtopTaobaoMustangNewmypathResponseDataItemItem	item;
		private View						itemView;

		public ItemDeleteListener(MtopTaobaoMustangNewmypathResponseDataItemItem item, View itemView) {
			this.item = item;
			this.itemView = itemView;
		}

		@Override
		public void onClick(View v) {
			// Only one delete runs at a time; clicks made while a request is pending do nothing.
			if (isDeletingItem) {
				return;
			}

			isDeletingItem = true;

			pendingToDelItem = item;
			pendingToDelView = itemView;

			MtopTaobaoMustangDeleteviewitemRequest req = new MtopTaobaoMustangDeleteviewitemRequest();

			String item_id = item.getItem_id();
			String time = item.getTime();

			req.setItemId(item_id);
			req.setTime(time);
			req.setWangwang("demo_user");
			req.setEmail("demo_user@mail.example");
			// isDeletingItem stays set until deleteLocalItem is called.
			historyBusiness.deleteGoodsHistoryItem(req);

		}
	}

	public void deleteLocalItem(boolean success)
	{
		// Cleared first, so new delete clicks are accepted whatever the outcome.
		isDeletingItem = false;
		for (int i=0; i< mData.size(); i++) {
			// 得到分组标题及内容
			MtopTaobaoMustangNewmypathResponseDataItem resGP2 =(MtopTaobaoMustangNewmypathResponseDataItem) mData.get(i);
			List<MtopTaobaoMustangNewmypathResponseDataItemItem> itemInfoseList = resGP2.getMyPathItemDOs();
			if (itemInfoseList != null) {
				for (MtopTaobaoMustangNewmypathResponseDataItemItem e : itemInfoseList) {

					// Matched by reference, so only the exact object captured by the click counts.
					// Its view shrinks over 400 ms, and ItemRemovalListener receives the outcome,
					// the list, the item and the group.
					if (pendingToDelItem != null && pendingToDelItem == e) {
						HeightAnimator anim = new HeightAnimator(pendingToDelView);
						anim.setDuration(400);
						anim.setListener(new ItemRemovalListener(this, success, itemInfoseList, e, resGP2) );
						anim.startAnimation();
					}
				}
			}
		}
	}

}
