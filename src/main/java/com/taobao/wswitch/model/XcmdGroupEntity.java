/*
 * One group entry from a command reply: group name g, refer address r, version string v, status
 * bits s and oi, a comma-separated list of config ids. isOiContainsId tests membership in that
 * list by splitting it on commas and comparing each piece as text.
 */
package com.taobao.wswitch.model;

import com.taobao.wswitch.util.StringUtils;

/**
 * Xcommand对应维护的分组信息列表
 *
 */
public class XcmdGroupEntity {
	
	private long i;
	
	/**
	 * 分组名称，multi及单独机型。
	 */
    private String g;
    
    /**
     * 结果变化后，跟新配置内容，对应的CDN地址
     */
    private String r;
    
    /**
     * 对应xcommand版本号
     */
    private String v;
    
    /**
     * xcommand对应当前版本状态，是否系统需要更新配置
     * 对应key-value为配置分组，而value对应BIT位表示是否需要更新
     */
    private int s;
    
    /**
     * 分组名称对应配置ID列表，逗号分隔
     */
    private String oi;

    
    /**
     * The empty constructor leaves the strings null and s at 0, so no status bit is set.
     */
    public XcmdGroupEntity(){}
    
	public XcmdGroupEntity(long i, String g, String r,
			String v, int s, String oi) {
		super();
		this.i = i;
		this.g = g;
		this.r = r;
		this.v = v;
		this.s = s;
		this.oi = oi;
	}

	public long getI() {
		return i;
	}

	public void setI(long i) {
		this.i = i;
	}

	public String getG() {
		return g;
	}

	public void setG(String g) {
		this.g = g;
	}

	public String getR() {
		return r;
	}

	public void setR(String r) {
		this.r = r;
	}

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = v;
	}

	public int getS() {
		return s;
	}

	public void setS(int s) {
		this.s = s;
	}

	public String getOi() {
		return oi;
	}

	public void setOi(String oi) {
		this.oi = oi;
	}

    /**
     * Returns false for a null, zero or negative id and for a blank list. Pieces are compared
     * exactly as split, so spaces block a match: with oi "3, 7", id 3 matches but 7 does not,
     * because the second piece is " 7".
     */
    public boolean isOiContainsId(Long id) {
        boolean bl = false;
        if(null == id || id <= 0 || StringUtils.isBlank(oi)) {
            return bl;
        }
        String[] ids = oi.split(",");
        String strId = String.valueOf(id);
        for (String idInId : ids) {
            if(idInId.equalsIgnoreCase(strId)){
                return true;
            }
        }
        return bl;
    }

}
