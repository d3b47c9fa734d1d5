/*
 * Requests the address list again for AddressListFace and switches its load page to the loading
 * state.
 */
package unnamed;

import android.view.View;

import cyvolor.com.taobao.mtop.deliver.getAddressList.ComTaobaoMtopDeliverGetAddressListRequest;
import com.taobao.apad.mytao.ui.AddressListFace;

/**
 * 列表刷新监听。切换到loading界面并执行刷新动作
 *
 */
public class RefreshClickListener implements View.OnClickListener{
	final AddressListFace face;
	public RefreshClickListener(AddressListFace face){
		this.face = face;
	}
	@Override
	public void onClick(View arg0) {
		// The request is sent before the loading state is shown; both the business object and the
		// load page must already be set.
		face.addressBusiness.getAddressList(new ComTaobaoMtopDeliverGetAddressListRequest());
		AddressListFace.getLoadPage(face).showLoading();

	}
}
