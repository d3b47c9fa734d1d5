/*
 * Runs the script held by a LuaScriptEngine, either the whole chunk or a named global function
 * after it, and reports success as a boolean. execute() passes Lua errors to ScriptErrorHandler.
 * The named-function path logs errors raised by the function itself.
 */
package unnamed;

import java.util.List;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

public class ScriptRunner implements EventHandler2 {

	private LuaScriptEngine engine;

	public ScriptRunner(LuaScriptEngine engine) {
		this.engine = engine;
	}

	public boolean execute(String function) {
		return execute(function, null);
	}

	public boolean execute() {
		boolean success = false;
		if (engine != null) {
			try {
				engine.getLuaScript()
						.call();
				success = true;
			} catch (LuaError e) {
				ScriptErrorHandler.handle(e);
			}
		}
		return success;
	}

	public boolean execute(String function, List<Object> args) {
		boolean success = false;
		if (engine != null) {
			if (function != null && !"".equals(function)) {
				// The chunk runs first so its global function definitions exist before the lookup;
				// it runs again on every call.
				engine.getLuaScript()
						.call();
				LuaValue script = engine.get(function);
				if (!script.isnil()) {
					try {
						if (args == null || args.size() == 0) {
							script.call();
						} else {
							LuaValue[] parameters = new LuaValue[args.size()];
							for (int i = 0; i < args.size(); i++) {
								// Java arguments are converted with CoerceJavaToLua, so a String
								// becomes a Lua string.
								parameters[i] = CoerceJavaToLua.coerce(args.get(i));
							}
							script.invoke(parameters);
						}
						success = true;
					} catch (Exception e) {
						LogUtils.printExceptionStackTrace(e);
					}
				}
			}
		}
		return success;
	}

	@Override
	public void dispose() {
		// Disposing the runner also disposes its engine.
		if (engine != null) {
			engine.dispose();
			engine = null;
		}
	}

}
