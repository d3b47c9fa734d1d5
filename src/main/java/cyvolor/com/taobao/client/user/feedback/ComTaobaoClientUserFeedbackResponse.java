/*
 * Feedback response whose getData narrows the return type to the field-less feedback data class;
 * it stays null until setData is called.
 */
package cyvolor.com.taobao.client.user.feedback;

import android.taobao.apirequest.BaseOutDo;

public class ComTaobaoClientUserFeedbackResponse extends BaseOutDo {
	private ComTaobaoClientUserFeedbackResponseData data;

	@Override
	public ComTaobaoClientUserFeedbackResponseData getData() {
		return this.data;
	}

	public void setData(ComTaobaoClientUserFeedbackResponseData data) {
		this.data = data;
	}

}
