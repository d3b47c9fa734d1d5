/*
 * Android activity that, after base setup in onCreate, calls the user-info helper and then the
 * login helper.
 */
package com.veltara.sample;

import android.os.Bundle;

import com.veltara.framework.XActivity;

public class MainActivity extends XActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base onCreate must run before the helpers.
		super.onCreate(savedInstanceState);

		testGetUserInfo();

		testLogin();
	}

	private void testLogin() {
	}

	private void testGetUserInfo() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
