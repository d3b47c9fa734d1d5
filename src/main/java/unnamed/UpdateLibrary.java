package unnamed;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.TwoArgFunction;

/**
 * 升级脚本库：脚本中的全局表update，提示由prompter给出
 */
public class UpdateLibrary extends TwoArgFunction {
	private NullPrompter prompter;

	public UpdateLibrary(NullPrompter prompter) {
		this.prompter = prompter;
	}

	@Override
	public LuaValue call(LuaValue moduleName, LuaValue env) {
		LuaTable module = new LuaTable();
		env.set("update", module);
		return module;
	}
}
