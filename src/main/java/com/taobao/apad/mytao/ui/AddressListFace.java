/*
 * Shows the user's delivery addresses inside a FaceDialog. onCreateView inflates the layout, and
 * onViewCreated finds the load page and the list before it runs initialize. initialize sets the
 * dialog title and right button and wires the list clicks. It then registers three listeners and a
 * cache interceptor on the injected address business object, shows the loading state and requests
 * the list. The static getters give the helper listener classes in another package access to
 * private fields. onDestory destroys the business object and nulls the field, so RetryLoadListener
 * skips its request after that.
 */
package com.taobao.apad.mytao.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.taobao.apad.R;
import com.taobao.apad.business.AddressBusniess;
import com.taobao.apad.mytao.ui.AddressListFace$6;
import com.taobao.apad.mytao.ui.AddressListFace$7;
import com.taobao.apad.mytao.ui.AddressListFace$8;
import com.taobao.apad.mytao.ui.AddressListFace$9;
import com.taobao.apad.view.LoadPage;
import com.veltara.injector.InjectBusiness;

import cyvolor.com.taobao.mtop.deliver.getAddressList.ComTaobaoMtopDeliverGetAddressListRequest;
import unnamed.AddressItemClickListener;
import unnamed.AddressItemLongClickListener;
import unnamed.FaceDialog;
import unnamed.NewAddressClickListener;
import unnamed.RefreshClickListener;
import unnamed.RetryLoadListener;

/**
 * 模态框的收货地址列表页面
 *
 */
public class AddressListFace extends FaceDialog.Face{
	public static String TAG = "AddressListFace";

	private View rootView;
	private LoadPage loadPage;
	private ListView listView;
	private View.OnClickListener refreshListener;
	/**
	 * Created at construction, unlike refreshListener, which stays null until initEventOfFace
	 * runs; callers reach it only through getRetryListener.
	 */
	private final View.OnClickListener retryListener= new RetryLoadListener(AddressListFace.this);
	/**
	 * Marked for injection, and nothing in this class assigns it, so it must be set before
	 * onViewCreated calls initialize; onDestory sets it back to null.
	 */
	@InjectBusiness
	public AddressBusniess addressBusiness;

	public AddressListFace() {
	}

	/**
	 * These static accessors let listener classes in another package read private fields; each
	 * returns null until its field is assigned, the views in onViewCreated and refreshListener in
	 * initEventOfFace.
	 */
	public static LoadPage getLoadPage(AddressListFace face) {
		return face.loadPage;
	}

	public static ListView getListView(AddressListFace face) {
		return face.listView;
	}

	public static View.OnClickListener getRetryListener(AddressListFace face) {
		return face.retryListener;
	}

	public static View.OnClickListener getRefreshListener(AddressListFace face) {
		return face.refreshListener;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
		// Inflated with no parent, so no layout params from container apply; rootView is kept
		// because onViewCreated looks up the child views on it rather than on its argument.
		this.rootView = layoutInflater.inflate(R.layout.layout_addresslist, null);
		return this.rootView;
	}

	@Override
	public void onViewCreated(View view) {
		super.onViewCreated(view);
		this.loadPage = (LoadPage) this.rootView.findViewById(R.id.loadpage);
		this.listView = (ListView) this.rootView.findViewById(R.id.deliverlist);
		initialize(view);
	}
	/**
	 * The order matters: initEventOfFace needs listView from onViewCreated, and the business
	 * listeners are registered before getAddressList is called.
	 */
	private void initialize(View view) {
		this.initEventOfParent();
		this.initEventOfFace();
		this.addListenersForAddressBusiness();
		this.loadPage.showLoading();
		this.addressBusiness.getAddressList(new ComTaobaoMtopDeliverGetAddressListRequest());

	}



	@Override
	public void onDestory() {
		super.onDestory();
		// The null check makes a second onDestory call do nothing.
		if (addressBusiness != null) {
			addressBusiness.destroy();
			addressBusiness = null;
		}
	}

	public void initEventOfParent() {
		final FaceDialog dialog = getParent();
		dialog.setTitle(R.string.mytao_delivery_address_title);
		dialog.setRightButtonText(R.string.mytao_2_address_title_new);
		dialog.setRightButtonListener(new NewAddressClickListener(AddressListFace.this,dialog));
	}

	public void initEventOfFace() {
		// 获取dialog 用来控制界面的切换
		final FaceDialog dialog = getParent();
		this.listView.setOnItemClickListener(new AddressItemClickListener(AddressListFace.this,dialog));
		this.listView.setOnItemLongClickListener(new AddressItemLongClickListener(AddressListFace.this));
		this.refreshListener = new RefreshClickListener(AddressListFace.this);
	}



	public void addListenersForAddressBusiness() {
		addressBusiness.addListener(new AddressListFace$6(this));
		addressBusiness.addListener(new AddressListFace$7(this));
		addressBusiness.addListener(new AddressListFace$8(this));
		addressBusiness.setCacheInterceptor(new AddressListFace$9(this));
	}

}
