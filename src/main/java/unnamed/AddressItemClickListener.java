/*
 * Opens the address detail face when a row is tapped and passes that row's deliverId to it in a
 * Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;
import com.taobao.apad.mytao.ui.AddressListFace;
import com.taobao.apad.mytao.ui.DetailAddressFace;

/**
 * 收货地址列表点击监听，进入地址详情模态框页面DetailAddressFace，并传递请求参数
 *
 *
 */
public class AddressItemClickListener implements AdapterView.OnItemClickListener{
	final AddressListFace face;
	final FaceDialog parent;
	public AddressItemClickListener(AddressListFace face,FaceDialog parent){
	this.face = face;
	this.parent = parent;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 跳转到DetailAddressFace
		Map<String, String> item = (Map<String, String>) parent.getAdapter().getItem(position);
				// The adapter's items must be Map<String, String>; if the row has no deliverId
				// key, the Bundle carries null for it.
				Bundle b = new Bundle();
				b.putString("deliverId", item.get("deliverId"));
				// Uses the dialog field, not the AdapterView parameter that shadows its name.
				this.parent.showFace(DetailAddressFace.class, b);

	}
}
