/*
 * Stores raw request bytes at construction and wraps them, untransformed, in a
 * DefaultBodyHandlerImpl when createBodyHandler runs.
 */
package mtopsdk.mtop.transform.bodyhandler;

import mtopsdk.mtop.network.DefaultBodyHandlerImpl;

import unnamed.BodyHandler;

/**
 * 普通bodyHandler使用的工厂类，body数据为空时返回null
 * 
 *
 */
public class MtopBodyHandlerFactory extends BodyHandlerFactory{
	
	private byte[] bodydata = null;
	public MtopBodyHandlerFactory(byte[] bodydata){
		this.bodydata = bodydata;
	}
	
	/**
	 * 根据原始请求数据创建BodyHandler
	 */
	@Override
	public BodyHandler createBodyHandler() {
		// A zero-length array counts as empty, so new byte[0] also yields null.
		if(bodydata != null && bodydata.length != 0){
			return new DefaultBodyHandlerImpl(bodydata);
		}
		return null;
	}

}
