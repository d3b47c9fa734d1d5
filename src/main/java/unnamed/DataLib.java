/*
 * Exposes a key-value store to Lua scripts as a table named data with read, write, remove and
 * clear functions. When Globals loads the library, call builds that table with one DataFunction
 * per name; the function's opcode is the name's index, so it matches the READ..CLEAR constants.
 * DataFunction.invoke routes each call to the matching data_* method, which forwards to the Store
 * in dataStore. Read, write and remove log failures or pass them to ScriptErrorHandler, then
 * return NIL.
 */
package unnamed;

import java.util.HashMap;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.LibFunction;
import org.luaj.vm2.lib.TwoArgFunction;

/**
 * 数据存取的 library
 * 
 */
public class DataLib extends TwoArgFunction implements EventHandler2 {
	/** The names of the functions. */
	public static final String[] FUNCTION_NAMES = { "read", "write", "remove",
			"clear" };

	/**
	 * Each opcode must equal the index of its name in FUNCTION_NAMES, because call uses the loop
	 * index as the opcode.
	 */
	public static final int READ = 0;
	public static final int WRITE = 1;
	public static final int REMOVE = 2;
	public static final int CLEAR = 3;

	/** 数据存储 */
	private Store<LuaValue> dataStore;

	private static final LuaValue NIL = LuaValue.NIL;

	/**
	 * Construct a new DataLib.
	 * 
	 * @param dataScriptable The Scriptable to store the data
	 */
	public DataLib(Store<LuaValue> dataScriptable) {
		setDataScriptable(dataScriptable);
	}

	@Override
	public LuaValue call(LuaValue moduleName, LuaValue env) {
		LuaTable module = new LuaTable();
		for (int i = 0; i < FUNCTION_NAMES.length; i++) {
			module.set(FUNCTION_NAMES[i], new DataFunction(i, FUNCTION_NAMES[i],
					this));
		}
		// Registers the table as the global data in the env passed by Globals.load, so scripts
		// reach it as data.read and so on.
		env.set("data", module);
		return module;
	}

	/**
	 * 读取一个数据
	 * 
	 * @param env
	 * @return 数据内容
	 */
	public Varargs data_read(Varargs env) {
		LuaValue value = NIL;

		// With no argument nothing is read and NIL is returned. A key that cannot be read as a
		// string makes checkjstring throw LuaError, which is only logged here.
		if (env.narg() >= 1) {
			try {
				String key = env.checkjstring(1);
				value = getDataScriptable().read(key, NIL);
			} catch (LuaError e) {
				LogUtils.printExceptionStackTrace(e);
			} catch (Exception e) {
				LogUtils.printExceptionStackTrace(e);
			}
		}
		return value;
	}

	/**
	 * 写入一个数据
	 * 
	 * @param env
	 * @return 写入的结果，失败时为 NIL
	 */
	public Varargs data_write(Varargs env) {
		LuaValue value = NIL;
		// Needs both key and value; with a single argument the call is ignored and NIL is
		// returned.
		if (env.narg() >= 2) {
			try {
				String key = env.checkjstring(1);
				LuaValue content = env.arg(2);
				value = getDataScriptable().write(key, content, NIL);
			} catch (LuaError e) {
				// Unlike data_read, Lua errors here go to ScriptErrorHandler instead of only to
				// the log.
				ScriptErrorHandler.handle(e);
			} catch (Exception e) {
				LogUtils.printExceptionStackTrace(e);
			}
		}
		return value;
	}

	/**
	 * 删除一个数据
	 * 
	 * @param env
	 * @return 删除操作的结果，失败时为 NIL
	 */
	public Varargs data_remove(Varargs env) {
		LuaValue value = NIL;
		if (env.narg() >= 1) {
			try {
				String key = env.checkjstring(1);
				value = getDataScriptable().remove(key, NIL);
			} catch (LuaError e) {
				ScriptErrorHandler.handle(e);
			} catch (Exception e) {
				LogUtils.printExceptionStackTrace(e);
			}
		}
		return value;
	}

	/**
	 * 清空全部的数据并返回所有数据中的所有值
	 * 
	 * @param env
	 * @return 变量value的集合
	 */
	public Varargs data_clear(Varargs env) {
		HashMap<String, LuaValue> map = getDataScriptable().clear();
		// A null or empty result gives no return values. Otherwise every cleared value is returned
		// in HashMap iteration order, which is unspecified: two stored keys give two values in no
		// fixed order.
		return (map == null || map.size() == 0) ? LuaValue.NONE : varargsOf(map.values()
				.toArray(new LuaValue[0]));
	}

	/**
	 * @return The dataScriptable.
	 */
	public Store<LuaValue> getDataScriptable() {
		return dataStore;
	}

	/**
	 * @param dataScriptable The dataScriptable to set.
	 */
	public void setDataScriptable(Store<LuaValue> dataScriptable) {
		this.dataStore = dataScriptable;
	}

	static final class DataFunction extends LibFunction {

		private DataLib owner;

		public DataFunction(int id, String name, DataLib owner) {
			this.opcode = id;
			this.name = name;
			this.owner = owner;
		}

		@Override
		public Varargs invoke(Varargs env) {
			Varargs ret;
			switch (opcode) {
			case READ: {
				// subargs(2) drops the first argument, which is the table itself under colon
				// syntax: data:read("k") arrives as (data, "k"), and data_read sees "k" as
				// argument 1.
				ret = owner.data_read(env.subargs(2));
				break;
			}
			case WRITE: {
				ret = owner.data_write(env.subargs(2));
				break;
			}
			case REMOVE: {
				ret = owner.data_remove(env.subargs(2));
				break;
			}
			case CLEAR: {
				ret = owner.data_clear(env.subargs(2));
				break;
			}
			default:
				// Any other opcode falls back to LibFunction's default handling.
				ret = super.invoke(env);
				break;
			}
			return ret;
		}
	}

	/**
	 * 释放资源
	 */
	@Override
	public void dispose() {
		// After this, the store calls in read, write and remove throw inside their try blocks, so
		// those functions return NIL.
		this.dataStore = null;
	}
}
