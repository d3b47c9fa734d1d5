/*
 * Builds one luaj Globals with the standard libraries plus the app's script libraries, and holds
 * the compiled script that subclasses load. The os table loses execute, remove, rename, tmpname
 * and exit, so scripts cannot call them. Installing LoadState and LuaC last lets globals.load
 * compile source text.
 */
package unnamed;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.compiler.LuaC;
import org.luaj.vm2.lib.BaseLib;
import org.luaj.vm2.lib.Bit32Lib;
import org.luaj.vm2.lib.CoroutineLib;
import org.luaj.vm2.lib.MathLib;
import org.luaj.vm2.lib.OsLib;
import org.luaj.vm2.lib.PackageLib;
import org.luaj.vm2.lib.StringLib;
import org.luaj.vm2.lib.TableLib;

/**
 * Lua脚本引擎
 */
public class LuaScriptEngine implements EventHandler2 {
	protected Globals globals;
	protected LuaValue luaScript;
	private DocLibrary configLib;
	private WinLibrary appLib;
	private DataLib dataLib;
	private UpdateLibrary systemLib;
	private TidLibrary uiLib;
	private PhoneLibrary timeLib;
	private NetLibrary deviceLib;

	public LuaScriptEngine(ScriptHost scriptHost,
						   ElementLocator elementLocator) {
		init(scriptHost, elementLocator);
	}

	private void init(ScriptHost scriptHost, ElementLocator elementLocator) {
		globals = new Globals();
		globals.load(new BaseLib());
		globals.load(new PackageLib());
		globals.load(new Bit32Lib());
		globals.load(new TableLib());
		globals.load(new StringLib());
		globals.load(new CoroutineLib());
		globals.load(new MathLib());
		globals.load(new OsLib());
		// Setting an entry of the os table to nil makes that name nil for scripts.
		LuaValue os = globals.get("os");
		if (!os.isnil()) {
			os.set("execute", LuaValue.NIL);
			os.set("remove", LuaValue.NIL);
			os.set("rename", LuaValue.NIL);
			os.set("tmpname", LuaValue.NIL);
			os.set("exit", LuaValue.NIL);
		}

		configLib = new DocLibrary(elementLocator);
		appLib = new WinLibrary(scriptHost);
		// The data library gets its own LockedStore, so its values belong to this engine instance.
		dataLib = new DataLib(new LockedStore<LuaValue>());
		timeLib = new PhoneLibrary(new SmsCallService());
		deviceLib = new NetLibrary(new NoOpHttpRequester());
		uiLib = new TidLibrary(new NullValueHolder());
		systemLib = new UpdateLibrary(new NullPrompter());

		globals.load(configLib);
		globals.load(appLib);
		globals.load(dataLib);
		globals.load(timeLib);
		globals.load(deviceLib);
		globals.load(uiLib);
		globals.load(systemLib);

		// MoneyLib registers its own table and is not kept in a field.
		globals.load(new MoneyLib());
		LoadState.install(globals);
		LuaC.install(globals);
	}

	public LuaValue getLuaScript() {
		return luaScript;
	}

	public Globals getGlobals() {
		return globals;
	}

	public LuaValue get(String key) {
		return globals.get(key);
	}

	/**
	 * After dispose, getGlobals returns null and get throws NullPointerException.
	 */
	@Override
	public void dispose() {
		if (configLib != null) {
			configLib.dispose();
			configLib = null;
		}
		if (appLib != null) {
			appLib.dispose();
			appLib = null;
		}
		globals = null;
		luaScript = null;
	}
}
