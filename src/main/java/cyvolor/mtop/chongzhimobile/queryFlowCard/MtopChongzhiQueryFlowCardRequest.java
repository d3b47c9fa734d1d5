/*
 * Holds the parameters for mtop.chongzhimobile.queryFlowCard: card number, ttid, client source, a
 * cursor and a local-data flag, beside the API name, version and flags, which start false. The
 * String fields start null unless set.
 */
package cyvolor.mtop.chongzhimobile.queryFlowCard;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopChongzhiQueryFlowCardRequest extends XRequest implements IMTOPDataObject{

	private String API_NAME="mtop.chongzhimobile.queryFlowCard";
	private String VERSION="1.0";
	private boolean NEED_ECODE=false;
	private boolean NEED_SESSION=false;
	
	private String ecardNum;//	充值卡卡号
	private String ttid;
	private String clientSource;//	手机端来源
	/**
	 * pos is an int, so it starts at 0 rather than null when never set.
	 */
	private int pos; //请求游标
	/**
	 * Starts false. Its accessors are isLocal and setLocal, so bean tools that derive names from
	 * accessors see a property called local, not isLocal.
	 */
	private boolean isLocal;//是否本地数据
	public String getAPI_NAME() {
		return API_NAME;
	}
	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}
	public String getEcardNum() {
		return ecardNum;
	}
	public void setEcardNum(String ecardNum) {
		this.ecardNum = ecardNum;
	}
	public String getTtid() {
		return ttid;
	}
	public void setTtid(String ttid) {
		this.ttid = ttid;
	}
	public String getClientSource() {
		return clientSource;
	}
	public void setClientSource(String clientSource) {
		this.clientSource = clientSource;
	}
	public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}
	public boolean isLocal() {
		return isLocal;
	}
	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}
	
	
}
