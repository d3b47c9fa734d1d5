/*
 * Pairs a portrait and a landscape image for the start picture; the response data holds a list of
 * these, and each field is null until its setter is called.
 */
package cyvolor.mtop.taobao.wireless.homepage.pad.loadStartPic;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ImageUrl implements IMTOPDataObject {
	/**
	 * 竖屏图片
	 */
	private String verticalImg;

	public String getVerticalImg() {
		return verticalImg;
	}

	public void setVerticalImg(String verticalImg) {
		this.verticalImg = verticalImg;
	}

	public String getHorizontalImg() {
		return horizontalImg;
	}

	public void setHorizontalImg(String horizontalImg) {
		this.horizontalImg = horizontalImg;
	}

	/**
	 * 横屏图片
	 */
	private String horizontalImg;

}
