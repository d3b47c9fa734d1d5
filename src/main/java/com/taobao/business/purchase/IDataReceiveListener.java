/*
 * Declares callbacks for the start and finish of a data receive, with an int flag, a success
 * result and a message at finish.
 */
package com.taobao.business.purchase;

public interface IDataReceiveListener {
		public abstract void onDataReceiveStart();

		public abstract void onDataReceiveFinish(int flag, boolean success, String msg);

}
