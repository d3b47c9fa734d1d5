/*
 * Closes the choose-address dialog with a DeliveryInfo2 built from the tapped row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;
import com.taobao.apad.mytao.ui.ChooseAddressFace;

/**
 * 驿站列表选中监听
 *
 */
public class StationSelectListener implements AdapterView.OnItemClickListener {
	final ChooseAddressFace face;
	final FaceDialog parent;

	public StationSelectListener(ChooseAddressFace face, FaceDialog parent) {
		this.face = face;
		this.parent = parent;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 关闭弹框并返回选中的投递信息
		Map<String, String> item = (Map<String, String>) parent.getAdapter()
				.getItem(position);
		// Only the id comes from the row, read from its deliverId key; the station type is always
		// null and agency is always false.
		DeliveryInfo2 deliveryInfo = new DeliveryInfo2();
		deliveryInfo.setDeliveryId(item.get("deliverId"));
		deliveryInfo.setStationType(null);
		deliveryInfo.setIsAgency(false);
		// this.parent is the dialog; the method's own parent parameter is the list view.
		this.parent.close(deliveryInfo);

	}
}
