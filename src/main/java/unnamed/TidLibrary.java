package unnamed;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.TwoArgFunction;

/**
 * 设备标识脚本库：脚本中的全局表tid，取值自holder
 */
public class TidLibrary extends TwoArgFunction {
	private NullValueHolder holder;

	public TidLibrary(NullValueHolder holder) {
		this.holder = holder;
	}

	@Override
	public LuaValue call(LuaValue moduleName, LuaValue env) {
		LuaTable module = new LuaTable();
		env.set("tid", module);
		return module;
	}
}
