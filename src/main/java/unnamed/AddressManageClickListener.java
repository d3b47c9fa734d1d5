/*
 * Handles the right dialog button of ChooseAddressFace by showing NewAddressFace inside the same
 * FaceDialog passed at construction.
 */
package unnamed;

import android.view.View;
import com.taobao.apad.mytao.ui.ChooseAddressFace;

/**
 * “新建收货地址”按钮点击事件
 *
 */
public class AddressManageClickListener implements View.OnClickListener {

	final ChooseAddressFace face;
	final FaceDialog parent;

	public AddressManageClickListener(ChooseAddressFace face, FaceDialog parent) {
		this.face = face;
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		// 跳转到NewAddressFace
		parent.showFace(NewAddressFace.class);
	}
}
