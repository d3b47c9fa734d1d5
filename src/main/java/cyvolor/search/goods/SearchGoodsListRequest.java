/*
 * Holds the query and filter parameters for a goods search, kept as strings with getters and
 * setters. A few fields start with fixed values (vm "nw", searchfrom "1", input_charset "utf-8");
 * all other fields start null. The constructor reads the application's debug setting once, at
 * construction time. resetParams clears only the filter fields and keeps the keyword and sort, so
 * one object can be reused across searches.
 */
package cyvolor.search.goods;

import com.taobao.apad.core.APadApplication;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SearchGoodsListRequest extends AbsSearchGoodsListRequest implements IMTOPDataObject{
    private String auction_tag;
    private String promote;
    private String service;
    /**
     * Fixed defaults; resetParams does not touch them, so they survive a reset.
     */
    private String vm="nw";
    private String q;
    private String start_price;
    private String end_price;
    private String user_type;
    private String shipping;
    private String sort;
    private String loc;
    private String catmap;
    private String lptime;

    private String searchfrom="1";
    private String input_charset="utf-8";

    /**
     * debug is false and abtestTime is null unless the constructor sees the debug setting, or the
     * setters change them.
     */
    private boolean debug;
    private String abtestTime;
    
    public SearchGoodsListRequest(){
    	// The debug setting is read when the object is created, so changing it afterwards does not
    	// affect objects that already exist.
    	if(APadApplication.me().getSettings().isDebug()){
    		debug = true;
    		// In debug builds abtestTime gets a fixed timestamp string instead of staying null.
    		abtestTime = "2014-12-12 10:10:10";
    	}
    }

    public String getAuction_tag() {
		return auction_tag;
	}
    
    public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public String getAbtestTime() {
		return abtestTime;
	}

	public void setAbtestTime(String abtestTime) {
		this.abtestTime = abtestTime;
	}

	public void setAuction_tag(String auction_tag) {
		this.auction_tag = auction_tag;
	}

	public String getPromote() {
		return promote;
	}

	public void setPromote(String promote) {
		this.promote = promote;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getVm() {
        return vm;
    }

    public void setVm(String vm) {
        this.vm = vm;
    }

    public String getSearchfrom() {
        return searchfrom;
    }

    public void setSearchfrom(String searchfrom) {
        this.searchfrom = searchfrom;
    }

    public String getInput_charset() {
        return input_charset;
    }

    public void setInput_charset(String input_charset) {
        this.input_charset = input_charset;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public String getEnd_price() {
        return end_price;
    }

    public void setEnd_price(String end_price) {
        this.end_price = end_price;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getCatmap() {
        return catmap;
    }

    public void setCatmap(String catmap) {
        this.catmap = catmap;
    }

    public String getLptime() {
        return lptime;
    }

    public void setLptime(String lptime) {
        this.lptime = lptime;
    }

    /**
     * Sets the price, user-type, shipping, promote and service filters to "" rather than null. It
     * leaves q, sort, loc, catmap, lptime and auction_tag unchanged. For example, after
     * setQ("shoes"), setStart_price("10") and then resetParams, q is still "shoes" and start_price
     * is "".
     */
    public void resetParams(){
        start_price = "";
        end_price = "";
        user_type = "";
        shipping = "";

        promote = "";
        service = "";
    }
}
