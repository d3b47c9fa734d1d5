/*
 * Snapshot response; getData always returns null, so no payload is ever exposed.
 */
package cyvolor.com.tao.mtop.wdetai.getItemDetailSnapshot;

import android.taobao.apirequest.BaseOutDo;

public class GetItemDetailSnapshotResponse extends BaseOutDo {
	/**
	 * 不读取返回数据
	 */
	@Override
	public Object getData() {
		return null;
	}
}
