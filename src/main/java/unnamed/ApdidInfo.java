/*
 * Mutable holder for three strings, each null until its setter runs.
 */
package unnamed;

public class ApdidInfo {
	
	public ApdidInfo() {
	}

	
	private String apdid = null ;
	private String apdidc = null ;
	private String token = null ;
	
	@Override
	public String toString() {
		// Joins the fields with no separator, so unset ones print as null, e.g. apdid "a" alone
		// gives "anullnull".
		return apdid + apdidc + token ;
	}


	public String getApdid() {
		return apdid;
	}


	public void setApdid(String apdid) {
		this.apdid = apdid;
	}


	public String getApdidc() {
		return apdidc;
	}


	public void setApdidc(String apdidc) {
		this.apdidc = apdidc;
	}


	public String getToken() {
		return token;
	}


	public void setToken(String token) {
		this.token = token;
	}
	
	
}
