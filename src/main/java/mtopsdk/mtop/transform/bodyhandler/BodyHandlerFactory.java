/*
 * Abstract base; each subclass builds its handler from its own constructor state.
 */
package mtopsdk.mtop.transform.bodyhandler;

import unnamed.BodyHandler;

public abstract class BodyHandlerFactory {
	
	/**
	 * 
	 * 创建对应的bodyHandler，可能为空
	 * 
	 */
	public abstract BodyHandler createBodyHandler();

}
