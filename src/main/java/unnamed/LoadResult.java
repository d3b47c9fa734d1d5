/*
 * Result of an image load, holding a numeric result code and the loaded bytes, which may be null.
 */
package unnamed;

import javax.net.ssl.HttpsURLConnection;

public class LoadResult {
    int resultCode;
    byte[] data;
    
     public LoadResult(int resultCode, byte[] data) {
		super();
		this.resultCode = resultCode;
		this.data = data;
	}
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	
	/**
	 * Only code 200 counts as OK; -6 from a malformed URL, or any other status, does not.
	 */
	public boolean isNetworkOk(){	 
	   return resultCode==HttpsURLConnection.HTTP_OK;
	}
}
