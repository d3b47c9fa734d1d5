/*
 * Shows the user's coupon wallet as a list. onCreate creates an ImagePoolBinder and caches the
 * host activity, then onViewCreated builds a CouponBusiness, registers three listener objects that
 * receive this fragment, and sends the wallet-list request. The static accessors let code outside
 * the fragment read the activity and image binder and store or read the adapter. The binder's
 * downloads follow the lifecycle: resumed in onResume, paused in onPause, stopped in onStop, and
 * destroyed and nulled in onDestroy, which also drops the cached activity.
 */
package com.taobao.apad.coupon.ui;

import android.content.Context;
import android.os.Bundle;
import android.taobao.imagebinder.ImagePoolBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.CouponBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.coupon.ui.CouponFragment$2;
import com.taobao.apad.coupon.ui.CouponFragment$3;
import com.taobao.apad.coupon.ui.CouponFragment$4;
import com.veltara.injector.InjectView;

import cyvolor.mtop.wallet.coupon.getWalletList.MtopWalletCouponGetWalletListRequest;
import unnamed.BackClickListener2;
import unnamed.BaseFragment;
import unnamed.CouponListAdapter;
import unnamed.PageConfig;

@PageConfig(needLogin = true)
public class CouponFragment extends BaseFragment {
    @InjectView(R.id.head_title)
    TextView titleView;
    @InjectView(R.id.list_view)
    public ListView listView;
    private Context activity;
    /** 网络资源的下载图片等的相关组件 */
    private ImagePoolBinder imageBinder;
    private CouponListAdapter adapter;

    // 供业务监听类访问内部状态
    public static Context activityOf(CouponFragment fragment) {
        return fragment.activity;
    }

    public static CouponListAdapter setAdapter(CouponFragment fragment, CouponListAdapter adapter) {
        fragment.adapter = adapter;
        return adapter;
    }

    public static ImagePoolBinder imageBinderOf(CouponFragment fragment) {
        return fragment.imageBinder;
    }

    public static CouponListAdapter adapterOf(CouponFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before the list is built; onDestroy nulls it, and the
        // null checks in the lifecycle methods rely on that.
        imageBinder = new ImagePoolBinder("CouponImageBinder", APadApplication.getInstance(), 1, 2);
        // Cached so the static accessor can hand it out; it is cleared again in onDestroy.
        this.activity = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's layout params are not taken from the container.
        return inflater.inflate(R.layout.coupon_window, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first: couponBusiness stays null until initBusiness assigns it, so the request
        // call would fail otherwise.
        initBusiness();
        // 加载优惠券列表
        final MtopWalletCouponGetWalletListRequest request = new MtopWalletCouponGetWalletListRequest();
        couponBusiness.getWalletList(request);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clicking the title calls XRouter.cancleWindow through the listener.
        this.titleView.setOnClickListener(new BackClickListener2(this));
    }

    private CouponBusiness couponBusiness;

    /**
     * Each call builds a fresh CouponBusiness and registers the listeners in the order $2, $3, $4.
     */
    private void initBusiness() {
        couponBusiness = new CouponBusiness();
        couponBusiness.addListener(new CouponFragment$2(this));
        couponBusiness.addListener(new CouponFragment$3(this));
        couponBusiness.addListener(new CouponFragment$4(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (imageBinder != null) {
            imageBinder.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (imageBinder != null) {
            imageBinder.pauseDownload();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (imageBinder != null) {
            imageBinder.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageBinder != null) {
            imageBinder.destroy();
            // Nulled so any later lifecycle callback skips the binder through its null check.
            imageBinder = null;
        }
        activity = null;
    }
}
