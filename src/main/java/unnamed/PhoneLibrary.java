/*
 * Luaj library that, when loaded, creates an empty table, binds it as the global phone in the
 * given environment, and returns it as the module value.
 */
package unnamed;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.TwoArgFunction;

/**
 * 电话脚本库：脚本中的全局表phone，短信与通话交给service
 */
public class PhoneLibrary extends TwoArgFunction {
	private SmsCallService service;

	public PhoneLibrary(SmsCallService service) {
		this.service = service;
	}

	@Override
	public LuaValue call(LuaValue moduleName, LuaValue env) {
		LuaTable module = new LuaTable();
		env.set("phone", module);
		return module;
	}
}
