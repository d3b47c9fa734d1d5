/*
 * Carries one resolver event: its type, a free-form text payload and a resolve time, built on
 * EventObject so listeners can see the source. Recording a resolve time through the setter also
 * switches the type to DNSTIME. report() renders a text line only for the three failure types.
 */
package unnamed;

import java.util.EventObject;

public class HttpDnsEvent extends EventObject {

	private static final long serialVersionUID = 1L;
	private String userData; 
	private DNSEventType type;
	private long  dnsResolveTime;

	/**
	 * 
	 * @param source
	 *            ,改参数一般是事件的生成者
	 * @param type
	 *            ,消息的类型
	 * 
	 */
	public HttpDnsEvent(Object source, DNSEventType type, long data) {
		super(source);
		this.type = type;
		dnsResolveTime = data; 
	}

	public void setMessageType(DNSEventType type) {
		this.type = type;
	}

	public DNSEventType getMessageType() {
		return type;
	}

	public void setUserData(String data) {
		this.userData = data;
	}
	public void appendUserData(String data){
		this.userData += data;
	}
	public String getUserData() {
		return userData;
	}
	public void setDnsResolveTime(long data) {
		setMessageType(DNSEventType.DNSTIME);
		this.dnsResolveTime = data;
	}

	public long getDnsResolveTime() {
		return dnsResolveTime;
	}

	public String report() {
		String report = null;
		switch (type) {
		case DNSFAIL:
			report = "type: DNSFAIL, value: " + getUserData();
			break;
		case IPERROR:
			report = "type: IPERROR, value: " + getUserData();
			break;
		case RESLOVERROR:
			report = "type: RESLOVERROR, value: " + getUserData();
			break;
		}
		// Types not listed in the switch, such as DNSTIME, yield null.
		return report;
	}
}
