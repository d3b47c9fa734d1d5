/*
 * Shows a dropdown list of categories from a remote request, with a full-screen dim popup behind
 * it. The constructor inflates the list and starts the request at once. The success listener
 * builds the adapter, the list header and the item click listener, then checks the first category.
 * The failure and error listeners only post an IntResult to the application. show() creates both
 * popups on first use and shows the dim layer before the dropdown; hide() dismisses both.
 */
package com.taobao.apad.history.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.HistoryCateBusiness;
import com.taobao.apad.core.APadApplication;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import java.util.List;

import cyvolor.mtop.taobao.mustang.viewcat1s.MtopTaobaoMustangViewcat1sRequest;
import cyvolor.mtop.taobao.mustang.viewcat1s.MtopTaobaoMustangViewcat1sResponse;
import cyvolor.mtop.taobao.mustang.viewcat1s.MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s;

import unnamed.CateItemClickListener;
import unnamed.CateListAdapter;
import unnamed.CateWindowDismissListener;
import unnamed.IntResult;

public class CateWindow {
	Context context;
	ListView listView;
	PopupWindow dropDownWindow;
	PopupWindow dimWindow;
	public CateListAdapter cateAdapter;
	View contentView;
	/**
	 * Kept as a public field; the dropdown itself gets a CateWindowDismissListener built from this
	 * window, which can read this field.
	 */
	public PopupWindow.OnDismissListener dismissListener;
	public CateSelectedListener cateSelectedListener;
	HistoryCateBusiness historyCateBusiness;

	/**
	 * All three listeners are registered before the first request, so no result event is missed.
	 * The list may already be filled before show() is first called.
	 */
	public CateWindow(Context context) {
		this.context = context;
		this.contentView = LayoutInflater.from(context).inflate(
				R.layout.history_cate_list, null);
		listView = (ListView) contentView.findViewById(R.id.listView);
		// Single choice mode lets setItemChecked in the success listener mark exactly one row;
		// checking another row unchecks the previous one.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		historyCateBusiness = new HistoryCateBusiness();
		historyCateBusiness.addListener(new CateListSuccessListener());
		historyCateBusiness.addListener(new CateListFailureListener());
		historyCateBusiness.addListener(new CateListErrorListener());
		historyCateBusiness.getGoodHistoryCate(new MtopTaobaoMustangViewcat1sRequest());
	}

	/**
	 * Each reload goes through the same success listener, which builds a new adapter but skips the
	 * header if one is already attached.
	 */
	public void reloadHistoryCate() {
		historyCateBusiness.getGoodHistoryCate(new MtopTaobaoMustangViewcat1sRequest());
	}

	/**
	 * Both popups are created lazily by show(), so either may still be null here.
	 */
	public void hide() {
		if (dropDownWindow != null)
			dropDownWindow.dismiss();
		if (dimWindow != null)
			dimWindow.dismiss();
	}

	public boolean isShowing() {
		return dropDownWindow != null && dropDownWindow.isShowing();
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	/**
	 * The x offset centres the dropdown under the anchor. For example, with a 200px anchor and a
	 * 400px window it is 100 - 200 = -100, so the popup starts 100px left of the anchor's left
	 * edge.
	 */
	public void show(View anchor) {
		Resources res = context.getResources();
		final int windowWidth = res
				.getDimensionPixelSize(R.dimen.history_cate_window_width);
		int windowHeight = res
				.getDimensionPixelSize(R.dimen.history_cate_window_height);

		if (dropDownWindow == null) {
			dropDownWindow = new PopupWindow(contentView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			// A focusable PopupWindow needs a background drawable to be dismissed by touches
			// outside it or by the back key on older Android releases.
			dropDownWindow.setBackgroundDrawable(new ColorDrawable());
			dropDownWindow.setOnDismissListener(new CateWindowDismissListener(this));
			dropDownWindow.setWidth(windowWidth);
			dropDownWindow.setHeight(windowHeight);
		}
		// The dim layer is full size and not focusable, so the dropdown keeps the focus.
		if (dimWindow == null) {
			RelativeLayout dimBg = new RelativeLayout(context);
			dimBg.setBackgroundResource(android.R.drawable.screen_background_dark_transparent);
			dimWindow = new PopupWindow(dimBg,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			dimWindow
					.setAnimationStyle(R.style.DimPopupAnimation);
		}
		// The dim layer is shown first so the dropdown, added after it, sits above it.
		dimWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		dropDownWindow.showAsDropDown(anchor, anchor.getWidth() / 2
				- windowWidth / 2, 0);
	}

	public CateSelectedListener getCateSelectedListener() {
		return cateSelectedListener;
	}

	public void setCateSelectedListener(
			CateSelectedListener cateSelectedListener) {
		this.cateSelectedListener = cateSelectedListener;
	}

	class CateListErrorListener implements
			IBusinessListener<APIEvent.ErrorEvent> {

		private CateListErrorListener() {
		}

		@Override
		@Happen(safeUI = true, stopPropagation = true)
		public void onHappen(APIEvent.ErrorEvent event) {
			// Posts an IntResult of 3; the failure path posts 2 and the success path posts 1.
			APadApplication.me().postEvent(new IntResult(3));
		}
	}

	class CateListFailureListener implements
			IBusinessListener<APIEvent.FailureEvent> {

		private CateListFailureListener() {
		}

		@Override
		@Happen(safeUI = true, stopPropagation = true)
		public void onHappen(APIEvent.FailureEvent event) {
			APadApplication.me().postEvent(new IntResult(2));
		}
	}
	/**
	 * Public, and exposes the enclosing window through window, because this listener object is
	 * what CateItemClickListener receives.
	 */
	public class CateListSuccessListener implements
			IBusinessListener<APIEvent.SuccessEvent> {
		public final CateWindow window = CateWindow.this;

		private CateListSuccessListener() {
		}

		@Override
		@Happen(safeUI = true, stopPropagation = true)
		public void onHappen(APIEvent.SuccessEvent event) {
			if (event != null) {
				// The returned list is changed in place by the insert below, so it must be a
				// modifiable list.
				List<MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s> cates = event
						.getResponse(MtopTaobaoMustangViewcat1sResponse.class)
						.getData().getCat1s();
				// A synthetic entry with id 0 and a fixed label is put at adapter index 0, ahead
				// of the server categories.
				MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s c = new MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s();
				c.setCat1Id(0l);
				c.setCat1Name("全部宝贝");
				cates.add(0, c);
				cateAdapter = new CateListAdapter(context, cates);

				RelativeLayout descLayout = new RelativeLayout(context);

				Resources res = context.getResources();
				final int textSize = res
						.getDimensionPixelSize(R.dimen.history_cate_desc_text_size);
				final int descHeight = res
						.getDimensionPixelSize(R.dimen.history_cate_desc_height);
				final int descLineHeight = res
						.getDimensionPixelSize(R.dimen.history_cate_desc_line_height);

				// AbsListView.LayoutParams is used because this layout becomes a direct child of
				// the ListView as a header.
				descLayout.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.WRAP_CONTENT, descHeight));

				TextView tv = new TextView(context);
				tv.setText(R.string.history_browsed_cate);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				tv.setTextColor(res
						.getColor(R.color.history_cate_desc_text_color));
				tv.setGravity(Gravity.CENTER);
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				param.addRule(RelativeLayout.CENTER_IN_PARENT);
				tv.setLayoutParams(param);
				descLayout.addView(tv);

				View line = new View(context);
				param = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, descLineHeight);
				param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				line.setBackgroundResource(R.color.cate_window_line);
				line.setLayoutParams(param);
				descLayout.addView(line);

				// The guard keeps repeated reloads from stacking headers. Passing false makes the
				// header not selectable.
				if (listView.getHeaderViewsCount() == 0)
					listView.addHeaderView(descLayout, null, false);

				// On the first load the header is added before setAdapter, which older ListView
				// versions require.
				listView.setAdapter(cateAdapter);

				listView.setOnItemClickListener(new CateItemClickListener(this));
				APadApplication.me().postEvent(new IntResult(1));
				// List position 1 is the first row after the header, which is the synthetic id-0
				// entry inserted above.
				listView.setItemChecked(1, true);
			}
		}
	}
	
	public void destory(){
		historyCateBusiness.destroy();
	}

	public interface CateSelectedListener {
		public void onCateSelected(
				MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s cate);
	}
}
