/*
 * Carries the start-picture schedule and images: a start and end time kept as unparsed strings,
 * one portrait and one landscape image, a list of ImageUrl pairs, a countdown, a repeat flag and a
 * played marker. Every field is private behind a plain getter and setter, so no value is checked
 * or converted here.
 */
package cyvolor.mtop.taobao.wireless.homepage.pad.loadStartPic;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessHomepagePadLoadStartPicResponseData implements IMTOPDataObject {
	/**
	 * 开始时间
	 */
	private String gmtStart = null;
	/**
	 * 结束时间
	 */
	private String gmtEnd = null;
	/**
	 * 竖屏图片
	 */
	private String verticalImg = null;
	/**
	 * 横屏图片
	 */
	private String horizontalImg = null;
	/**
	 * 启动图倒计时,单位 秒
	 */
	private int interval = 480;

	public String getGmtStart() {
		return gmtStart;
	}

	public void setGmtStart(String gmtStart) {
		this.gmtStart = gmtStart;
	}

	public String getGmtEnd() {
		return gmtEnd;
	}

	public void setGmtEnd(String gmtEnd) {
		this.gmtEnd = gmtEnd;
	}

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
	 * Returns 480 unless set, which is eight minutes in the seconds unit noted on the field.
	 */
	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * Returns null until setImgs is called, since the list field has no initializer.
	 */
	public ArrayList<ImageUrl> getImgs() {
		return imgs;
	}

	public void setImgs(ArrayList<ImageUrl> imgs) {
		this.imgs = imgs;
	}

	/**
	 * repeat is a string, so the value 1 named in the isPlayed note has to be compared as text.
	 */
	public String getRepeat() {
		return repeat;
	}

	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}

	/**
	 * Starts false; setPlayed assigns through this because its parameter shares the field's name.
	 */
	public boolean isPlayed() {
		return isPlayed;
	}

	public void setPlayed(boolean isPlayed) {
		this.isPlayed = isPlayed;
	}

	/**
	 * 竖屏图片/横屏图片组
	 */
	private ArrayList<ImageUrl> imgs;
	/**
	 * 是否重复启动图
	 */
	private String repeat;
	/**
	 * 启动时是否已经播放过了(对应 repeat 字段，repeat 为1时此字段无效)
	 */
	private boolean isPlayed = false;

}
