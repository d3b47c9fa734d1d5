/*
 * Builds the request body handler, gzip-compressing large bodies and recording that in a
 * caller-owned header map. The constructor only stores its arguments; createBodyHandler does all
 * the work and writes the headers, so the map is complete only after that call.
 */
package mtopsdk.mtop.transform.bodyhandler;

import java.util.Map;

import mtopsdk.common.util.GzipUtil;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.network.DefaultBodyHandlerImpl;

import unnamed.BodyHandler;

/**
 * 支持gzip压缩的bodyHandler工厂
 * 
 * body数据大小不小于gzip阈值且headers不为空时进行gzip压缩，并写入对应Header；
 * 否则直接传递
 * 
 *
 */
public class MtopGzipBodyHandlerFactory extends BodyHandlerFactory{

	private static final String TAG = "mtopsdk.MtopGzipBodyHandlerFactory";

	private byte[] bodydata = null;
	private int gzipThreshold;
	/**
	 * Written in place, not copied; a null map disables compression.
	 */
	private Map<String, String> headers;
	
	public MtopGzipBodyHandlerFactory(byte[] bodydata, int gzipThreshold, Map<String, String> headers){
		this.bodydata = bodydata;
		this.gzipThreshold = gzipThreshold;
		this.headers = headers;
	}
	
	/**
	 * 根据原始请求数据创建BodyHandler
	 */
	@Override
	public BodyHandler createBodyHandler() {
		BodyHandler bodyHandler = null;
		if(bodydata != null && bodydata.length != 0){
			int length = bodydata.length;
			// A threshold of zero or less disables gzip; with threshold 1024, a 1024-byte body is
			// compressed but 1023 bytes are not.
			if(gzipThreshold > 0 && headers != null && length >= gzipThreshold){
				byte[] postGzipData = GzipUtil.gzip(bodydata);
				if(postGzipData != null){
					headers.put("content-length", String.valueOf(postGzipData.length));
					headers.put("content-encoding", "gzip");
					
					bodyHandler = new DefaultBodyHandlerImpl(postGzipData);
					if(TBSdkLog.isPrintLog()){
						TBSdkLog.d(TAG, "[createBodyHandler]bodydata length=" + length
								+ ";gziped bodylength=" + postGzipData.length);
					}
				}else{
					// When gzip yields null, the original bytes are sent and the headers stay
					// untouched.
					bodyHandler = new DefaultBodyHandlerImpl(bodydata);
					if(TBSdkLog.isPrintLog()){
						TBSdkLog.d(TAG, "[createBodyHandler] gzip bodydata failed. ");
					}
				}
			}else{
				bodyHandler = new DefaultBodyHandlerImpl(bodydata);
			}
		}
		return bodyHandler;
	}

}
