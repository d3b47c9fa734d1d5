/*
 * Helpers for an address form: a connectivity check, and a validator that checks five text fields
 * in a fixed order. At the first bad field it focuses that field, paints the error background and
 * shows a tip.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;

public class AddressFormUtil {
	/**
	 * 可用网络
	 * */
	public static boolean isNetworkAvailable() {
		// Reads connectivity through the MainActivity singleton, so that activity must exist; a
		// missing service and a missing active network both give false.
		ConnectivityManager connectivity = (ConnectivityManager) MainActivity
				.getInstance().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			return (connectivity.getActiveNetworkInfo() == null) ? false
					: connectivity.getActiveNetworkInfo().isAvailable();
		}
	}

	/**
	 * 标记错误信息
	 * */
	public static void markView(View view) {
		if (view != null) {
			view.setBackgroundResource(R.drawable.mytao_address_input_bg_error);
		}
	}

	/**
	 * 校验填写信息
	 * */
	public static boolean checkAddressValid(View formView) {
		// Each findViewById assumes the form contains that id; a missing view throws as soon as
		// getText is called on it.
		TextView fullNameView, phoneView, codeView, areaView, detailView;
		// 检查参数合法性
		fullNameView = (TextView) formView
				.findViewById(R.id.address_name);
		// The name must trim to 2–15 characters inclusive; "  A  " trims to length 1 and fails.
		if (fullNameView.getText().toString().trim().length() < 2
				|| fullNameView.getText().toString().trim().length() > 15) {
			fullNameView.requestFocus();
			markView(fullNameView);
			ToastHelper.showTip(R.string.mytao_2_address_fullname_empty_error);
			return false;
		}
		phoneView = (TextView) formView
				.findViewById(R.id.address_mobile);
		// The phone is not trimmed, so a leading space fails the digits-only test.
		if (StringUtils3.isEmpty(phoneView.getText().toString())
				|| !TextUtils.isDigitsOnly(phoneView.getText().toString())) {
			ToastHelper.showTip(R.string.mytao_2_address_phone_nonnumber_error);
			phoneView.requestFocus();
			markView(phoneView);
			return false;
		}
		codeView = (TextView) formView
				.findViewById(R.id.address_postcode);
		// The postcode is trimmed first, and TextUtils.isDigitsOnly returns true for an empty
		// string, so a blank postcode passes.
		if (!TextUtils.isDigitsOnly(codeView.getText().toString().trim())) {
			codeView.requestFocus();
			markView(codeView);
			ToastHelper.showTip(R.string.mytao_2_address_code_error);
			return false;
		}
		areaView = (TextView) formView
				.findViewById(R.id.address_region);
		if (StringUtils3.isEmpty(areaView.getText().toString())) {
			areaView.requestFocus();
			markView(areaView);
			ToastHelper.showTip(R.string.mytao_2_address_area_error);
			return false;
		}
		detailView = (TextView) formView
				.findViewById(R.id.address_detail);
		// The detail must trim to between 5 and 60 characters inclusive.
		if (detailView.getText().toString() == null
				|| detailView.getText().toString().trim().length() < 5
				|| detailView.getText().toString().trim().length() > 60) {
			detailView.requestFocus();
			ToastHelper.showTip(R.string.mytao_2_address_detail_error);
			markView(detailView);
			return false;
		}
		return true;

	}
}
