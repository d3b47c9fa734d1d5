/*
 * Shows one saved delivery address inside a FaceDialog and lets the user edit it, make it the
 * default or delete it. The face reads "deliverId" from its arguments, registers listeners on four
 * separate AddressBusniess objects and then asks queryBusiness for that address; fillAddress
 * copies a response into the form. The header's right button, the status button and the delete
 * button each go through a listener class that checks and sets the shared public submitting flag
 * before calling back into saveAddress, the status request or deleteAddress. The region field is
 * driven by addressPicker, which is built in onCreate, given its view in onCreateView and
 * destroyed with the business objects in onDestory.
 */
package com.taobao.apad.mytao.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.AddressBusniess;
import com.taobao.apad.mytao.ui.DetailAddressFace$10;
import com.taobao.apad.mytao.ui.DetailAddressFace$11;
import com.taobao.apad.mytao.ui.DetailAddressFace$12;
import com.taobao.apad.mytao.ui.DetailAddressFace$13;
import com.taobao.apad.mytao.ui.DetailAddressFace$14;
import com.taobao.apad.mytao.ui.DetailAddressFace$15;
import com.taobao.apad.mytao.ui.DetailAddressFace$16;
import com.taobao.apad.mytao.ui.DetailAddressFace$7;
import com.taobao.apad.mytao.ui.DetailAddressFace$8;
import com.taobao.apad.mytao.ui.DetailAddressFace$9;
import com.taobao.apad.view.LoadPage;
import com.veltara.injector.InjectBusiness;
import com.veltara.injector.InjectView;

import cyvolor.com.taobao.mtop.deliver.deleteAddress.ComTaobaoMtopDeliverDeleteAddressRequest;
import cyvolor.com.taobao.mtop.deliver.editAddress.ComTaobaoMtopDeliverEditAddressRequest;
import cyvolor.com.taobao.mtop.deliver.getAddressById.ComTaobaoMtopDeliverGetAddressByIdRequest;
import cyvolor.com.taobao.mtop.deliver.getAddressById.ComTaobaoMtopDeliverGetAddressByIdResponseData;
import unnamed.AddressFormUtil;
import unnamed.AddressPickClickListener;
import unnamed.AddressPickFocusListener;
import unnamed.AddressPicker;
import unnamed.AddressStatusClickListener;
import unnamed.BorderResetFocusListener;
import unnamed.DeleteClickListener;
import unnamed.FaceDialog;
import unnamed.SaveClickListener;
import unnamed.ToastHelper;
import unnamed.StringUtils3;

/**
 *
 * 我的淘宝 -> 地址管理 -> 地址详情
 */
public class DetailAddressFace extends FaceDialog.Face {
    public static String TAG = "DetailAddressFace";
    /**
     * Shown instead of statusButton when the loaded address has status "1"; see fillAddress.
     */
    @InjectView(R.id.address_status_label)
    TextView statusLabel;
    /**
     * Visible only when the status is not "1"; its click goes through AddressStatusClickListener.
     */
    @InjectView(R.id.address_status_button)
    Button statusButton;
    @InjectView(R.id.address_delete_button)
    Button deleteButton;

    /**
     * Every use is null-checked in case the layout has no such view; loading is shown on entry and
     * before each request.
     */
    @InjectView(R.id.top_progress)
    public LoadPage loadPage;// 加载

    /**
     * Hidden in onViewCreated while the address loads.
     */
    @InjectView(R.id.address_givemeup)
    public ViewGroup container;

    @InjectView(R.id.address_name)
    public EditText fullNameEdit;

    @InjectView(R.id.address_mobile)
    public EditText mobileEdit;

    @InjectView(R.id.address_postcode)
    public EditText postEdit;

    /**
     * Holds the joined province, city and area text; clicking it or giving it focus opens
     * addressPicker.
     */
    @InjectView(R.id.address_region)
    public TextView regionView;

    @InjectView(R.id.address_detail)
    public EditText addressDetailEdit;

    /**
     * One business object per request kind, each injected separately so each keeps its own
     * listeners; all are destroyed and nulled in onDestory.
     */
    @InjectBusiness
    private AddressBusniess queryBusiness;
    @InjectBusiness
    private AddressBusniess editBusiness;
    @InjectBusiness
    private AddressBusniess deleteBusiness;
    /**
     * Public because AddressStatusClickListener sends the default-address request through it.
     */
    @InjectBusiness
    public AddressBusniess statusBusiness;

    /**
     * Created in onCreate so that onCreateView can call createView on it; supplies the division
     * code sent by saveAddress.
     */
    public AddressPicker addressPicker;
    /**
     * Set in initView from the "deliverId" argument and used by deleteAddress and saveAddress.
     */
    private String deliverId;
    // 判断是否正在提交请求
    public boolean submitting = false;

    /**
     * super.onCreate must run first because it stores the parent that getParent() returns here to
     * reach the dialog's context.
     */
    @Override
    public void onCreate(Bundle arguments, FaceDialog parent) {
        super.onCreate(arguments, parent);
        addressPicker = new AddressPicker(getParent().getWindow().getContext());
    }

    /**
     * Inflates the form with no parent, fills top_container with the shared dialog header and
     * buttom_container with this face's bottom bar, and builds the picker's view; FaceDialog adds
     * the returned view to its container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.mytao_address_givemeup, null);
        ViewGroup topContainer = (ViewGroup)rootView.findViewById(R.id.top_container);
        getParent().getLayoutInflater().inflate(R.layout.mytao_facedialog_header, topContainer, true);

        ViewGroup buttomContainer = (ViewGroup)rootView.findViewById(R.id.buttom_container);
        getParent().getLayoutInflater().inflate(R.layout.mytao_address_givemeup_bottom, buttomContainer, true);
        addressPicker.createView();
        return rootView;
    }

    /**
     * super.onViewCreated injects the annotated views and business objects, so it must precede
     * every field use below; the form stays hidden behind the loading page until the query
     * answers.
     */
    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        if (loadPage != null) {
            loadPage.showLoading();
        }
        container.setVisibility(View.GONE);
        initView(view);
    }

    /**
     * 使用自定义标题栏
     */
    private void setupHeader(final View view) {
        FaceDialog dialog = getParent();
        dialog.setTitle(R.string.mytao_2_address_title_detail);
        dialog.setRightButtonText(R.string.mytao_2_address_title_modify);
        // The right button validates and saves the form found under this same root view.
        dialog.setRightButtonListener(new SaveClickListener(this, view));
        // Edit listeners are registered together with the header, before any save can be tapped.
        addEditListeners();
    }

    /**
     * 绑定界面控件的事件处理
     *
     */
    private void bindListeners(View view) {
        // region EventBinding
        // 控件失去焦点时清除样式
        BorderResetFocusListener fl = new BorderResetFocusListener(this);
        // One shared listener strips the validation background from whichever field loses focus.
        fullNameEdit.setOnFocusChangeListener(fl);
        mobileEdit.setOnFocusChangeListener(fl);
        postEdit.setOnFocusChangeListener(fl);
        addressDetailEdit.setOnFocusChangeListener(fl);
        regionView.setOnFocusChangeListener(new AddressPickFocusListener(this));
        regionView.setOnClickListener(new AddressPickClickListener(this));
        // endregion EventBinding
        addStatusListeners();
        addDeleteListeners();
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        // 设置默认地址按钮监听
        statusButton.setOnClickListener(new AddressStatusClickListener(this, view));
    }
    // 设置默认地址业务监听
    private void addStatusListeners() {
        statusBusiness.addListener(new DetailAddressFace$7(this));
        statusBusiness.addListener(new DetailAddressFace$8(this));
        statusBusiness.addListener(new DetailAddressFace$9(this));
    }
    // 请求地址信息业务监听
    private void addQueryListeners(final View view){
        queryBusiness.addListener(new DetailAddressFace$10(this,view));
        queryBusiness.addListener(new DetailAddressFace$11(this));
        queryBusiness.addListener(new DetailAddressFace$12(this));
    }
    // 修改地址业务监听
    private void addEditListeners() {
        editBusiness.addListener(new DetailAddressFace$13(this));
        editBusiness.addListener(new DetailAddressFace$14(this));
    }
    // 删除地址业务监听
    private void addDeleteListeners() {
        deleteBusiness.addListener(new DetailAddressFace$15(this));
        deleteBusiness.addListener(new DetailAddressFace$16(this));
    }

    /**
     * 初始化组件
     */
    private void initView(View view) {
        // All listeners are attached before the query below is sent, so they are in place when its
        // response is handled.
        setupHeader(view);
        bindListeners(view);
        addQueryListeners(view);

        // Arguments must be a non-null Bundle; a missing key leaves deliverId null and the query
        // is still sent with it.
        deliverId = this.getArguments().getString("deliverId");

        // 发起请求
        ComTaobaoMtopDeliverGetAddressByIdRequest getAddressByIdRequest = new ComTaobaoMtopDeliverGetAddressByIdRequest();
        getAddressByIdRequest.setDeliverId(deliverId);
        queryBusiness.getAddressById(getAddressByIdRequest);
    }

    /**
     * 删除地址，地址 id 为空时提示，否则向服务器发送请求
     */
    public void deleteAddress(final View view) {
        // An empty id shows a tip and returns before any loading indicator appears.
        if (StringUtils3.isEmpty(deliverId)) {
            ToastHelper.showTip("\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a");
            // Clearing submitting lets the next tap through; the save, delete and status click
            // listeners set it true before calling in.
            submitting = false;
            return;
        }
        if (loadPage != null) {
            loadPage.showLoading();
        }
        // deleteBusiness is null after onDestory, and then no request is sent.
        if (deliverId != null && deleteBusiness != null) {
            ComTaobaoMtopDeliverDeleteAddressRequest request = new ComTaobaoMtopDeliverDeleteAddressRequest();
            request.setDeliverId(deliverId);
            deleteBusiness.deleteAddress(request);
        }
    }

    /**
     * 清理验证用样式
     *
     */
    public final void clearFieldBackgrounds() {
        // Each view is null-checked so this can run when the injected views are absent; resource
        // id 0 removes the background.
        if (fullNameEdit != null) {
            fullNameEdit.setBackgroundResource(0);
        }
        if (mobileEdit != null) {
            mobileEdit.setBackgroundResource(0);
        }
        if (postEdit != null) {
            postEdit.setBackgroundResource(0);
        }
        if (regionView != null) {
            regionView.setBackgroundResource(0);
        }
        if (addressDetailEdit != null) {
            addressDetailEdit.setBackgroundResource(0);
        }
    }

    /**
     * Scans from the last character down and returns false at the first non-digit: "0571" gives
     * true, "12a" gives false at 'a', and "" gives true because the loop never runs. str must not
     * be null.
     */
    public static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0;) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 修改地址，并进行合格性检录。如果检录通过向服务器发送请求。
     */
    public final void saveAddress(final View view) {
        // checkAddressValid reads the form through the given root view; on failure submitting is
        // cleared so the save button works again.
        boolean ok = AddressFormUtil.checkAddressValid(view);
        if (!ok) {
            submitting = false;
            return;
        }
        ComTaobaoMtopDeliverEditAddressRequest request = new ComTaobaoMtopDeliverEditAddressRequest();
        // Validation backgrounds are cleared only once the form has passed.
        clearFieldBackgrounds();

        request.setDeliverId(deliverId);
        request.setFullName(fullNameEdit.getText().toString());
        request.setMobile(mobileEdit.getText().toString());
        request.setPost(postEdit.getText().toString());
        // An absent picker sends an empty division code.
        request.setDivisionCode(addressPicker == null ? "" : addressPicker.getAddressCode());
        request.setAddressDetail(addressDetailEdit.getText().toString());

        // Loading is shown only when the request was actually handed to editBusiness.
        if (editBusiness != null) {
            editBusiness.editAddress(request);
            if (loadPage != null) {
                loadPage.showLoading();
            }
        }
    }

    /**
     * 填充地址数据
     *
     */
    void fillAddress(final View view,
            final ComTaobaoMtopDeliverGetAddressByIdResponseData address) {
        // region is looked up under view rather than read from regionView; both use the
        // address_region id.
        TextView region = (TextView) view.findViewById(R.id.address_region);

        fullNameEdit.setText(address.getFullName());
        // Focus goes to the name field with the cursor after its last character; getFullName must
        // not be null here or length() throws.
        fullNameEdit.requestFocus();
        fullNameEdit.setSelection(address.getFullName().length());

        mobileEdit.setText(address.getMobile());
        postEdit.setText(address.getPost());

        addressDetailEdit.setText(address.getAddressDetail());

        String status = address.getStatus();
        // Status "1" shows the label and hides the button; any other value, null included, does
        // the opposite, so "0" leaves the button visible.
        statusLabel.setVisibility("1".equals(status) ? View.VISIBLE : View.GONE);
        statusButton.setVisibility(!"1".equals(status) ? View.VISIBLE : View.GONE);
        // Null parts become empty strings for the picker while the division code is passed as is;
        // the region text joins the same three parts with no separator, so province P, city C and
        // a null area give "PC".
        addressPicker.bindView((StringUtils3.isNull(
                        address.getProvince()) ? "" : address.getProvince()),
                (StringUtils3.isNull(address.getCity()) ? "" : address.getCity()),
                (StringUtils3.isNull(address.getArea()) ? "" : address.getArea()), address.getDivisionCode());
        region.setText((StringUtils3.isNull(address.getProvince()) ? "" : address.getProvince())
                + (StringUtils3.isNull(address.getCity()) ? "" : address.getCity())
                + (StringUtils3.isNull(address.getArea()) ? "" : address.getArea()));
    }

    /**
     * super.onDestory runs uninjectAll first; each business object and the picker is then
     * destroyed and nulled, so the null checks in deleteAddress and saveAddress skip their
     * requests afterwards.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        if (queryBusiness != null) {
            queryBusiness.destroy();
            queryBusiness = null;
        }
        if (editBusiness != null) {
            editBusiness.destroy();
            editBusiness = null;
        }
        if (deleteBusiness != null) {
            deleteBusiness.destroy();
            deleteBusiness = null;
        }
        if (statusBusiness != null) {
            statusBusiness.destroy();
            statusBusiness = null;
        }
        if (addressPicker != null) {
            addressPicker.destroy();
            addressPicker = null;
        }
    }

}
