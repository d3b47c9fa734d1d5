/*
 * Base dialog fragment for the scan library. Subclasses add their views in addContent, which runs
 * inside onCreateView on a padded vertical LinearLayout. A tap anywhere on that layout dismisses
 * the dialog and then calls the listener set by setOnClickListener. Cancel and dismiss events go
 * to the optional IKaDialogCallback, and isShow stays true from show until onDismiss.
 */
package com.cyrarex.kakalib.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 扫码库对话框的基类：内容由子类加入一个竖向的LinearLayout，点击内容时关闭对话框并回调OnClickListener
 */
public class KaDialogFragment extends DialogFragment {
	private IKaDialogCallback kaCallback;
	private View.OnClickListener onClickListener;
	/**
	 * Set by show and cleared in onDismiss, so a dialog shown by other means leaves it false.
	 */
	private boolean isShow;

	public void setKaCallback(IKaDialogCallback kaCallback) {
		this.kaCallback = kaCallback;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public boolean isShow() {
		return isShow;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		isShow = true;
		super.show(manager, tag);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must run before the dialog's content is set, as the no-title window feature requires.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		// Converts 16 dp of padding to pixels, e.g. 48 px at density 3.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		addContent(layout);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses only when the fragment is shown as a dialog; an embedded fragment
				// stays.
				if (getShowsDialog()) {
					dismissAllowingStateLoss();
				}
				if (onClickListener != null) {
					onClickListener.onClick(v);
				}
			}
		});
		return layout;
	}

	/**
	 * 加入对话框的内容
	 */
	protected void addContent(LinearLayout layout) {
	}

	protected TextView addText(LinearLayout layout, CharSequence text) {
		TextView textView = new TextView(getActivity());
		textView.setText(text);
		layout.addView(textView);
		return textView;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (kaCallback != null) {
			kaCallback.onCancel();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Cleared before the callback runs, so the callback already sees isShow() as false.
		isShow = false;
		if (kaCallback != null) {
			kaCallback.onDismiss();
		}
	}
}
