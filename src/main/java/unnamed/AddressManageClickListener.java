package unnamed;

import android.view.View;

/**
 * “新建收货地址”按钮点击事件
 *
 */
class AddressManageClickListener implements View.OnClickListener {

	final ChooseAddressFace face;
	final FaceDialog parent;

	AddressManageClickListener(ChooseAddressFace face, FaceDialog parent) {
		this.face = face;
		this.parent = parent;
	}

	/**
	 * Shows NewAddressFace in the same FaceDialog, as NewAddressClickListener does.
	 */
	@Override
	public void onClick(View v) {
		// 跳转到NewAddressFace
		parent.showFace(NewAddressFace.class);
	}
}
