/*
 * Event that names a picture and an integer operation code; both can be replaced through setters
 * after construction.
 */
package unnamed;

public class PicOpsEvent extends BaseEvent{
	private String picname;
	private int opsType;
	
	public int getOpsType() {
		return opsType;
	}
	public void setOpsType(int opsType) {
		this.opsType = opsType;
	}
	/**
	 * The operation code comes first and the picture name second.
	 */
	public PicOpsEvent(int OpsType, String name){
		picname = name;
		this.opsType = OpsType;
	}
	public String getPicname() {
		return picname;
	}
	public void setPicname(String picname) {
		this.picname = picname;
	}
}
