package cyvolor.com.taobao.client.user.feedback;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 用户反馈返回Data类,无字段
 */
public class ComTaobaoClientUserFeedbackResponseData implements
		IMTOPDataObject {

}
