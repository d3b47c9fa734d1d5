/*
 * Lets the user pick a delivery address from a list in a FaceDialog and closes the dialog with the
 * choice. onCreate reads an optional agent URL from the extras. onCreateView inflates the layout
 * and finds the agent view, help button, load page and list. onViewCreated then runs initialize,
 * which shows or hides the agent entry, sets the dialog title and right button, wires the click
 * listeners, registers listeners and a cache interceptor on the injected address business object,
 * and requests the list. Static accessors give helper classes in another package access to private
 * state, including the stored address list.
 */
package com.taobao.apad.mytao.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.taobao.apad.R;
import com.taobao.apad.business.AddressBusniess;
import com.taobao.apad.mytao.ui.ChooseAddressFace$6;
import com.taobao.apad.mytao.ui.ChooseAddressFace$7;
import com.taobao.apad.mytao.ui.ChooseAddressFace$8;
import com.taobao.apad.mytao.ui.ChooseAddressFace$9;
import com.taobao.apad.view.LoadPage;
import com.veltara.injector.InjectBusiness;

import java.util.List;

import cyvolor.com.taobao.mtop.deliver.getAddressList.ComTaobaoMtopDeliverGetAddressListRequest;
import cyvolor.com.taobao.mtop.deliver.getAddressList.ComTaobaoMtopDeliverGetAddressListResponseDataAddressList;
import unnamed.AddressManageClickListener;
import unnamed.AgentClickListener;
import unnamed.FaceDialog;
import unnamed.GuideClickListener2;
import unnamed.ReloadClickListener3;
import unnamed.StationSelectListener;

/**
 * 模态框的收货地址列表页面
 *
 */
public class ChooseAddressFace extends FaceDialog.Face {

	public static String TAG = "ChooseAddressFace";

	private View rootView;
	private LoadPage loadPage;
	private ListView listView;
	private View.OnClickListener reloadListener;
	private ImageButton helpButton;
	private View agentView;
	@InjectBusiness
	public AddressBusniess addressBusiness;
	/**
	 * Set from the AGENT_URL extra in onCreate; AgentClickListener forwards it, and
	 * updateAgentView hides the agent entry when it is empty.
	 */
	public String agentUrl;
	/**
	 * Written only through the static setAddressList, which returns its argument so a caller can
	 * assign and use the list in one expression.
	 */
	private List<ComTaobaoMtopDeliverGetAddressListResponseDataAddressList> addressList;
	/**
	 * Public and not final, so other code may replace it before a click; GuideClickListener2
	 * passes it to the web face under the AGENT_URL key.
	 */
	public String guideUrl = "http://www.shop.example/go/market/m-station/guide-v2.php";

	public ChooseAddressFace() {
	}

	public static List setAddressList(ChooseAddressFace face, List addressList) {
		face.addressList = addressList;
		return addressList;
	}

	public static LoadPage getLoadPage(ChooseAddressFace face) {
		return face.loadPage;
	}

	public static List getAddressList(ChooseAddressFace face) {
		return face.addressList;
	}

	public static View getRootView(ChooseAddressFace face) {
		return face.rootView;
	}

	public static View.OnClickListener getReloadListener(ChooseAddressFace face) {
		return face.reloadListener;
	}

	@Override
	public void onCreate(Bundle extra, FaceDialog parnet) {
		super.onCreate(extra, parnet);
		// extra is dereferenced, so it must not be null; getString with a default returns "" when
		// the key is missing or maps to null, so agentUrl is never null after this.
		agentUrl = extra.getString("AGENT_URL", "");

	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
		this.rootView = layoutInflater.inflate(
				R.layout.layout_choose_deliverstation, null);
		// The views are looked up right after inflation, so every field is set before
		// onViewCreated calls initialize.
		this.agentView = (ViewGroup) rootView.findViewById(R.id.agent);
		this.helpButton = (ImageButton) rootView.findViewById(R.id.helpButton);
		this.loadPage = (LoadPage) rootView.findViewById(R.id.loadpage);
		this.listView = (ListView) rootView.findViewById(R.id.address_listview);
		return rootView;
	}

	@Override
	public void onViewCreated(View view) {
		super.onViewCreated(view);
		initialize(view);
	}

	@Override
	public void onDestory() {
		super.onDestory();
		if (addressBusiness != null) {
			addressBusiness.destroy();
			addressBusiness = null;
		}
	}

	/**
	 * updateAgentView needs agentUrl from onCreate and agentView from onCreateView, and the
	 * listeners go onto the business object before the request is made; unlike AddressListFace, no
	 * loading state is shown before the request.
	 */
	private void initialize(View view) {

		this.updateAgentView();
		this.initEventOfParent();
		this.initEventOfFace();
		this.addListenersForAddressBusiness();
		this.addressBusiness
				.getAddressList(new ComTaobaoMtopDeliverGetAddressListRequest());
	}

	private void updateAgentView() {
		// TextUtils.isEmpty treats null and "" alike; GONE also removes the entry from the layout,
		// not just from sight.
		if (TextUtils.isEmpty(agentUrl)) {
			agentView.setVisibility(View.GONE);
		} else {
			agentView.setVisibility(View.VISIBLE);
		}
	}

	public void initEventOfParent() {
		final FaceDialog dialog = getParent();
		dialog.setTitle(R.string.mytao_delivery_address_title);
		dialog.setRightButtonText(R.string.mytao_2_address_title_new);
		dialog.setRightButtonListener(new AddressManageClickListener(
				ChooseAddressFace.this, dialog));
	}

	public void initEventOfFace() {
		// 获取dialog 用来控制界面的切换
		final FaceDialog dialog = getParent();
		this.listView.setOnItemClickListener(new StationSelectListener(
				ChooseAddressFace.this, dialog));
		this.agentView.setOnClickListener(new AgentClickListener(
				ChooseAddressFace.this));
		this.helpButton.setOnClickListener(new GuideClickListener2(
				ChooseAddressFace.this));
		// Only stored here; it reaches other code through getReloadListener and is not attached to
		// a view in this class.
		this.reloadListener = new ReloadClickListener3(
				ChooseAddressFace.this);
	}


	public void addListenersForAddressBusiness() {
		addressBusiness.addListener(new ChooseAddressFace$6(this));
		addressBusiness.addListener(new ChooseAddressFace$7(this));
		addressBusiness.addListener(new ChooseAddressFace$8(this));
		addressBusiness.setCacheInterceptor(new ChooseAddressFace$9(this));
	}
}
