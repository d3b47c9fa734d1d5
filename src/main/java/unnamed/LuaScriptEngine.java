package unnamed;

/**
 * Lua脚本引擎
 */
public class LuaScriptEngine implements EventHandler2 {
	protected ScriptGlobals globals;
	protected LuaFunction luaScript;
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

	/**
	 * Standard libraries load first, then the host libraries, then MoneyLib and the chunk support.
	 */
	private void init(ScriptHost scriptHost, ElementLocator elementLocator) {
		globals = new ScriptGlobals();
		globals.load(new ScriptBaseLibrary());
		globals.load(new ScriptPackageLibrary());
		globals.load(new ScriptBitLibrary());
		globals.load(new ScriptTableLibrary());
		globals.load(new ScriptStringLibrary());
		globals.load(new ScriptCoroutineLibrary());
		globals.load(new ScriptMathLibrary());
		globals.load(new ScriptOsLibrary());
		LuaFunction os = globals.get("os");
		// These os functions are set to nil, so scripts cannot run shell commands, delete or
		// rename files, create temp names or exit the process.
		if (!os.isnil()) {
			os.set("execute", LuaFunction.NIL);
			os.set("remove", LuaFunction.NIL);
			os.set("rename", LuaFunction.NIL);
			os.set("tmpname", LuaFunction.NIL);
			os.set("exit", LuaFunction.NIL);
		}

		configLib = new DocLibrary(elementLocator);
		appLib = new WinLibrary(scriptHost);
		dataLib = new DataLib(new LockedStore<LuaFunction>());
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

		globals.load(new MoneyLib());
		ChunkLoadState.install(globals);
		ChunkCompiler.install(globals);
	}

	/**
	 * Null until a subclass assigns it, as ScriptLoader.load does.
	 */
	public LuaFunction getLuaScript() {
		return luaScript;
	}

	public ScriptGlobals getGlobals() {
		return globals;
	}

	public LuaFunction get(String key) {
		return globals.get(key);
	}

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
