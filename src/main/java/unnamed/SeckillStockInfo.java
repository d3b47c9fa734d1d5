package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Bound by fastjson in SeckillApiCallback, so property names must match the JSON keys. now is
 * compared there with startTime.
 */
public class SeckillStockInfo  implements Serializable {
	
	/**
	 * 是否登录
	 */
	private boolean lgin;
	
	/**
	 * 签名
	 */
	private String sign;
	
	private String qst;
	
	/**
	 * 库存
	 */
	private int stock;
	
	/**
	 * 当前时间
	 */
	private long now;
	
	/**
	 * 提示信息.
	 */
	private String tip;
	
	
	private int len;
	
	private int sku;
	
	private String timk;
	private String timkn;
	/**
	 * @return the lgin
	 */
	public boolean isLgin() {
		return lgin;
	}

	/**
	 * @param lgin the lgin to set
	 */
	public void setLgin(boolean lgin) {
		this.lgin = lgin;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		return sign;
	}

	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * @return the qst
	 */
	public String getQst() {
		return qst;
	}

	/**
	 * @param qst the qst to set
	 */
	public void setQst(String qst) {
		this.qst = qst;
	}

	/**
	 * @return the stock
	 */
	public int getStock() {
		return stock;
	}

	/**
	 * @param stock the stock to set
	 */
	public void setStock(int stock) {
		this.stock = stock;
	}

	/**
	 * @return the now
	 */
	public long getNow() {
		return now;
	}

	/**
	 * @param now the now to set
	 */
	public void setNow(long now) {
		this.now = now;
	}

	/**
	 * @return the tip, split into single characters
	 */
	public List<String>  getTip() {
		// Returns null when tip is null. Otherwise it returns one entry per character of the
		// trimmed text, so "  ab " gives ["a","b"] and whitespace-only gives an empty list.
		List<String> at = null;
		if(tip != null){
			char [] chars = tip.trim().toCharArray();
			if(chars != null){
				at = new ArrayList<String>();
				for(char c : chars){
					at.add(String.valueOf(c));
				}
			}
			
		}
		return at;
	}

	/**
	 * @param tip the tip to set
	 */
	public void setTip(String tip) {
		this.tip = tip;
	}

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

	/**
	 * A positive sku makes SeckillApiCallback report 2 without looking at stock.
	 */
	public int getSku() {
		return sku;
	}

	public void setSku(int sku) {
		this.sku = sku;
	}

	public String getTimk() {
		return timk;
	}

	public void setTimk(String timk) {
		this.timk = timk;
	}

	public String getTimkn() {
		return timkn;
	}

	public void setTimkn(String timkn) {
		this.timkn = timkn;
	}
}
