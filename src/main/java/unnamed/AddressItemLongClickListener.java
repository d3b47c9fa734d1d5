/*
 * Copies a long-pressed address row to the system clipboard as plain text, then shows a
 * confirmation tip.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.apad.R;

import java.util.Map;
import com.taobao.apad.mytao.ui.AddressListFace;

/**
 * 长按地址区域复制到粘贴板
 *
 */
public class AddressItemLongClickListener implements AdapterView.OnItemLongClickListener{
	final AddressListFace face;
	public AddressItemLongClickListener(AddressListFace face){
		this.face = face;
	}
	@SuppressWarnings("unchecked")
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Map<String, String> item = (Map<String, String>) parent.getAdapter()
				.getItem(position);
		String fullName = item.get("fullName");
		// Example: name N, province A, city B, area C and detail D give "N ABC D"; province, city
		// and area are joined with no separator, and a missing key turns into the text "null".
		String address = item.get("province") + item.get("city")
				+ item.get("area") + " " + item.get("addressDetail");
		String copystr = fullName + " " + address;
		// The clipboard service is taken from the parent dialog's window context, which the face
		// reaches through getParent.
		ClipboardManager clip = (ClipboardManager) face.getParent().getWindow().getContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("address", copystr);
		clip.setPrimaryClip(clipData);


		ToastHelper.showTip(face.getParent().getWindow().getContext()
				.getString(
						R.string.mytao_copyaddressstoclipboard_success_feedback));

		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
