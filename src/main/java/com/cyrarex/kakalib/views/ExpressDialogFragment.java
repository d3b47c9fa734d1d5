/*
 * Shows a tracking number and its logistics records as text rows. newInstance stores the number
 * and records in the fragment arguments, and addContent reads them back when the view is built.
 */
package com.cyrarex.kakalib.views;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.cyrarex.kakalib.R;
import com.cyrarex.kakalib.express.ExpressResult;

import java.util.ArrayList;

/**
 * 快递单号的物流信息
 */
public class ExpressDialogFragment extends KaDialogFragment {
	public static ExpressDialogFragment newInstance(String expressCode, ArrayList<ExpressResult> results, int hasMore) {
		ExpressDialogFragment fragment = new ExpressDialogFragment();
		Bundle args = new Bundle();
		args.putString("code", expressCode);
		args.putSerializable("results", results);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void addContent(LinearLayout layout) {
		addText(layout, getString(R.string.kakalib_express_no) + "：" + getArguments().getString("code"));
		addText(layout, getString(R.string.kakalib_express_info));
		ArrayList<ExpressResult> results = (ArrayList<ExpressResult>) getArguments().getSerializable("results");
		if (results != null) {
			for (ExpressResult result : results) {
				// Writes one row per record as the time, two spaces, then the description. A null
				// field prints as "null".
				addText(layout, result.getTime() + "  " + result.getDesc());
			}
		}
	}
}
