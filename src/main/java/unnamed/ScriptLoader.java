/*
 * Script engine whose load method compiles Lua source text into luaScript for ScriptRunner to run.
 */
package unnamed;

import org.luaj.vm2.LuaValue;

/**
 * 脚本装载器
 */
public class ScriptLoader extends LuaScriptEngine {
	public ScriptLoader(ScriptHost scriptHost, ElementLocator elementLocator) {
		super(scriptHost, elementLocator);
	}

	/**
	 * 装载脚本
	 * 
	 * @return 此脚本
	 */
	public LuaValue load(String script) {
		// Null or empty source throws; compile errors are logged and leave luaScript null.
		if (script == null || "".equals(script)) {
			throw new IllegalArgumentException();
		}
		try {
			luaScript = globals.load(script);
		} catch (Exception e) {
			luaScript = null;
			LogUtils.printExceptionStackTrace(e);
		}
		return luaScript;
	}

	/**
	 * 不释放任何资源
	 */
	@Override
	public void dispose() {
	}
}
