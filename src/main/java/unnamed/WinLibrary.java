/*
 * Lua library that, when loaded, creates an empty table, stores it in the environment as the
 * global window and returns it; dispose drops the held script host.
 */
package unnamed;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.TwoArgFunction;

/**
 * 窗体脚本库：脚本中的全局表window，属于运行脚本的窗体
 */
public class WinLibrary extends TwoArgFunction implements EventHandler2 {
	private ScriptHost scriptHost;

	public WinLibrary(ScriptHost scriptHost) {
		this.scriptHost = scriptHost;
	}

	@Override
	public LuaValue call(LuaValue moduleName, LuaValue env) {
		LuaTable module = new LuaTable();
		env.set("window", module);
		return module;
	}

	@Override
	public void dispose() {
		scriptHost = null;
	}
}
