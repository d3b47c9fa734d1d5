/*
 * Top-level payload of the queryBagList reply, holding one bag list that stays null until set.
 */
package cyvolor.com.taobao.mtop.trade.queryBagList;

import android.taobao.common.i.IMTOPDataObject;

import java.io.Serializable;

public class Data implements IMTOPDataObject,Serializable {

	private static final long serialVersionUID = -1006572049327375475L;
	private BagList bagList;
	public BagList getBagList() {
		return bagList;
	}

	public void setBagList(BagList bagList) {
		this.bagList = bagList;
	}
}
