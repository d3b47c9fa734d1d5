/*
 * Requests the address list again for AddressListFace when retry is tapped, and does nothing once
 * onDestory has cleared the business object.
 */
package unnamed;

import android.view.View;

import cyvolor.com.taobao.mtop.deliver.getAddressList.ComTaobaoMtopDeliverGetAddressListRequest;
import com.taobao.apad.mytao.ui.AddressListFace;

/**
 * 异常重试监听
 *
 */
public class RetryLoadListener implements View.OnClickListener{
	final AddressListFace face;
	public RetryLoadListener(AddressListFace face){
		this.face = face;
	}

	@Override
	public void onClick(View arg0) {
		// Unlike RefreshClickListener, it does not switch the load page to loading.
		if(face.addressBusiness !=  null){
			face.addressBusiness.getAddressList(new ComTaobaoMtopDeliverGetAddressListRequest());
		}
	}
}
