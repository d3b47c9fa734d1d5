/*
 * Picture settings inside a sub-order rating block: three descriptive fields typed only as Object,
 * three typed sub-objects for fileExt, fileSize and tfsKey, and maxItemNum kept as a string. Every
 * field starts null, and the class only stores and returns them without any conversion.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRatePicInfos implements IMTOPDataObject{
	/**
	 * Typed as Object, so callers must check or cast the runtime type themselves before they use
	 * type, typeDesc or showName.
	 */
	private Object type;
	private Object typeDesc;
	private Object showName;
	private MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileExt fileExt;
	private MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileSize fileSize;
	private MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosTfsKey tfsKey;
	/**
	 * Stored as text, so a caller that needs a number must parse it and handle null or non-numeric
	 * values.
	 */
	private String maxItemNum;
	public Object getType() {
		return type;
	}
	public void setType(Object type) {
		this.type = type;
	}
	public Object getTypeDesc() {
		return typeDesc;
	}
	public void setTypeDesc(Object typeDesc) {
		this.typeDesc = typeDesc;
	}
	public Object getShowName() {
		return showName;
	}
	public void setShowName(Object showName) {
		this.showName = showName;
	}
	public MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileExt getFileExt() {
		return fileExt;
	}
	public void setFileExt(
			MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileExt fileExt) {
		this.fileExt = fileExt;
	}
	public MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileSize getFileSize() {
		return fileSize;
	}
	public void setFileSize(
			MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileSize fileSize) {
		this.fileSize = fileSize;
	}
	public MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosTfsKey getTfsKey() {
		return tfsKey;
	}
	public void setTfsKey(
			MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosTfsKey tfsKey) {
		this.tfsKey = tfsKey;
	}
	public String getMaxItemNum() {
		return maxItemNum;
	}
	public void setMaxItemNum(String maxItemNum) {
		this.maxItemNum = maxItemNum;
	}
	
}
