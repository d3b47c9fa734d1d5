/*
 * One order in the logistics result, holding its list of LogisticBagObject entries; the list is
 * null until setBagList is called.
 */
package cyvolor.com.tao.mtop.logistic.getLogisticByOrderId;

import android.taobao.common.i.IMTOPDataObject;

import java.util.ArrayList;

public class LogisticOrderObject implements IMTOPDataObject {
	private ArrayList<LogisticBagObject> bagList;

	public ArrayList<LogisticBagObject> getBagList() {
		return bagList;
	}
	public void setBagList(ArrayList<LogisticBagObject> bagList) {
		this.bagList = bagList;
	}
}
