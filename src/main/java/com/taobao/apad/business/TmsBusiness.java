/*
 * Business object that can carry a TMSConnectHelper. The helper is an MTOPConnectorHelper that
 * tags every request it builds with a "type" parameter set to "tms". When convertResponseToUtf8 is
 * set, it also passes response bytes through a UTF-8 decode and re-encode before the inherited
 * parser sees them.
 */
package com.taobao.apad.business;

import android.taobao.util.TaoLog;

import com.veltara.apirequest.MTOPConnectorHelper;
import com.veltara.apirequest.MTaoApiRequest;
import com.veltara.framework.XBusiness;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class TmsBusiness extends XBusiness{
	
	private TMSConnectHelper connectHelper = null;
	
	public TMSConnectHelper getConnectHelper() {
		return connectHelper;
	}

	public void setConnectHelper(TMSConnectHelper connectHelper) {
		this.connectHelper = connectHelper;
	}

	public static class TMSConnectHelper extends MTOPConnectorHelper {

		/**
		 * Off by default, so responses go to the base parser untouched unless
		 * setConvertResponseToUtf8(true) is called.
		 */
		protected boolean convertResponseToUtf8 = false;
		
		public TMSConnectHelper(Class<?> clazz) {
			super(clazz);
		}
		
		public boolean getConvertResponseToUtf8() {
			return convertResponseToUtf8;
		}

		public void setConvertResponseToUtf8(boolean isConvert) {
			this.convertResponseToUtf8 = isConvert;
		}

		@Override
		public MTaoApiRequest preProcess() {
	        MTaoApiRequest request = super.preProcess();
	       
	        // The base class may return null; in that case no parameter is added and null is
	        // passed back to the caller.
	        if (null != request) {
	           request.addParams("type", "tms");
	        }
	        
	        return request;	        
	    }

		@Override
		public Object syncPaser(byte[] data) {
			if (convertResponseToUtf8) {
				try {
					// Decoding then re-encoding as UTF-8 leaves well-formed UTF-8 unchanged but
					// turns malformed byte sequences into the bytes of the replacement character,
					// so the parser always gets valid UTF-8.
					data = (new String(data, "UTF-8")).getBytes(Charset.forName("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					if (e != null) {
						TaoLog.Loge("TMSConnectHelper()", "syncPaser(): " + e.getMessage());
					}					
				}
			} 
			
			return super.syncPaser(data);
		}
	}
}
