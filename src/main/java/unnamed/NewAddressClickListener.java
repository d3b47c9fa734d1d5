/*
 * Handles the right dialog button of AddressListFace by showing NewAddressFace in the FaceDialog
 * passed at construction.
 */
package unnamed;

import android.view.View;
import com.taobao.apad.mytao.ui.AddressListFace;

/**
 * “新建收货地址”按钮点击事件
 *
 */
public class NewAddressClickListener implements View.OnClickListener{

	final AddressListFace face;
	final FaceDialog parent;
	public NewAddressClickListener(AddressListFace face,FaceDialog parent){
		this.face = face;
		this.parent = parent;
	}
	@Override
	public void onClick(View v) {
		// 跳转到NewAddressFace
		parent.showFace(NewAddressFace.class);
	}
}
