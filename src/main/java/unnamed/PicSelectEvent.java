/*
 * Event carrying one selected file path, which its setter can replace.
 */
package unnamed;

public class PicSelectEvent extends BaseEvent{
	String filePath;
	public PicSelectEvent(String filePath){
		this.filePath = filePath;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
