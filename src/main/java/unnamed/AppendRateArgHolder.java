/*
 * Holds what one trade contributes to an append-rate submission: trade id, text, goods and seller
 * ids, the anonymity flag as a string, and the picture upload progress entries. isAllUploaded
 * checks those entries before submission.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

public class AppendRateArgHolder {
	private String tradeId;
	private String rateContent;
	private String goodsId;
	private String sellId;
	private ArrayList<UploadProgress> progressList;
	private String anony;
	
	public String getTradeId() {
		return tradeId;
	}
	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
	public String getRateContent() {
		return rateContent;
	}
	public void setRateContent(String content) {
		this.rateContent = content;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getSellId() {
		return sellId;
	}
	public void setSellId(String sellId) {
		this.sellId = sellId;
	}
	public ArrayList<UploadProgress> getProgressList() {
		return progressList;
	}
	public void setProgressList(ArrayList<UploadProgress> progressList) {
		this.progressList = progressList;
	}
	/**
	 * Slots with an empty file path are ignored. The result is true unless some slot with a path
	 * is in state 1 or 2, so an empty list gives true. progressList must be set first because it
	 * is iterated without a null check.
	 */
	public boolean isAllUploaded(){
		boolean is = true;
		for(UploadProgress pg : progressList){
			if(TextUtils.isEmpty(pg.getFilePath())){
				continue;
			}
			if(pg.getState() == 1 || pg.getState() == 2){
				is = false;
				break;
			}
		}
		return is;
	}
	public String getAnony() {
		return anony;
	}
	public void setAnony(String anony) {
		this.anony = anony;
	}
}
