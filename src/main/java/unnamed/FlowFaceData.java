/*
 * Holds one flow-package face value as FlowFaceCache builds it: price, name and category name,
 * whether it came from the local or the global list, whether it is the default face, whether it
 * can be bought, and a selection status. The other fields are plain slots that callers fill. clone
 * returns a field-by-field copy, so a selection can be edited without touching the cached entry.
 */
package unnamed;

public class FlowFaceData implements Cloneable {
	
	private boolean local;//true：来自本地面值列表，false：来自global面值列表
	private String mobile;
	private String facePrice;
	private String faceName;
	private String areaName;
	private String showCatName;
	private String promotionPrice;
	/**
	 * Set from the server's default-face flag. FlowFaceCache's default lookups return the first
	 * entry that has this set.
	 */
	private boolean defaultFace;
	private int status = 0;//0 ：初始状态，表示未被选中
	                       //1：被选中
	
	private String itemId;
	private int catResult;
	private int ecardResult;
	
	//如果false表示此面值不能购买
	private boolean available;
	
	private int pos;
	
	public boolean isLocal() {
		return local;
	}
	public void setLocal(boolean local) {
		this.local = local;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getFacePrice() {
		return facePrice;
	}
	public void setFacePrice(String facePrice) {
		this.facePrice = facePrice;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getShowCatName() {
		return showCatName;
	}
	public void setShowCatName(String showCatName) {
		this.showCatName = showCatName;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public boolean isDefaultFace() {
		return defaultFace;
	}
	public void setDefaultFace(boolean defaultFace) {
		this.defaultFace = defaultFace;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public int getCatResult() {
		return catResult;
	}
	public void setCatResult(int catResult) {
		this.catResult = catResult;
	}
	public int getEcardResult() {
		return ecardResult;
	}
	public void setEcardResult(int ecardResult) {
		this.ecardResult = ecardResult;
	}
	public String getPromotionPrice() {
		return promotionPrice;
	}
	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}
	public String getFaceName() {
		return faceName;
	}
	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}
	public boolean isAvailable() {
		return available;
	}
	public void setAvailable(boolean available) {
		this.available = available;
	}
	public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}
	@Override
	public Object clone() {
		FlowFaceData o = null;
		try{
			// This cannot fail because the class implements Cloneable, so the catch is not reached
			// in practice. The copy shares its String references, which is harmless because
			// Strings cannot change.
			o = (FlowFaceData)super.clone();
		}catch(CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
}
