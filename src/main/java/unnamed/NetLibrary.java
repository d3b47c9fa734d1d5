/*
 * Luaj library that, when loaded into a script environment, creates an empty table and binds it as
 * the global net.
 */
package unnamed;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.TwoArgFunction;

/**
 * 网络脚本库：脚本中的全局表net，请求交给requester
 */
public class NetLibrary extends TwoArgFunction {
	private NoOpHttpRequester requester;

	public NetLibrary(NoOpHttpRequester requester) {
		this.requester = requester;
	}

	@Override
	public LuaValue call(LuaValue moduleName, LuaValue env) {
		// The table is also returned, so the loader can register it as the module value.
		LuaTable module = new LuaTable();
		env.set("net", module);
		return module;
	}
}
