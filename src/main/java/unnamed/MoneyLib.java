/*
 * Gives Lua scripts a tomoney function that formats a number as a string with exactly two
 * decimals. call builds a module table with one MoneyFunction per name, and MoneyFunction.invoke
 * routes TO_MONEY to toMoney.
 */
package unnamed;

import android.annotation.SuppressLint;

import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.LibFunction;
import org.luaj.vm2.lib.TwoArgFunction;

/**
 * 金额格式化函数库
 */
@SuppressLint("DefaultLocale")
public class MoneyLib extends TwoArgFunction implements EventHandler2 {

	/** The names of the functions. */
	public static final String[] FUNCTION_NAMES = { "tomoney" };

	public static final int TO_MONEY = 0;

	@Override
	public LuaValue call(LuaValue moduleName, LuaValue env) {
		LuaTable module = new LuaTable();
		for (int i = 0; i < FUNCTION_NAMES.length; i++) {
			module.set(FUNCTION_NAMES[i], new MoneyFunction(i,
					FUNCTION_NAMES[i], this));
		}
		// Registered under this global name in the env passed by Globals.load.
		env.set("alipay", module);
		return module;
	}

	/**
	 * 释放资源
	 */
	@Override
	public void dispose() {
	}

	/**
	 * 将指定格式化为金额，保留两位小数点（不带货币符号）
	 * 
	 * @param args
	 * @return 格式化过的字符串
	 */
	public Varargs toMoney(Varargs args) {
		// Also the result for no argument or unparseable input: tomoney("abc") returns "0.00"
		// after ScriptErrorHandler receives the NumberFormatException.
		LuaString rv = LuaValue.valueOf("0.00");
		if (args.narg() >= 1) {
			try {
				// The argument is read through its string form, so 3.5 gives "3.50". String.format
				// uses the default locale, so the decimal separator can be a comma.
				String value = String.format("%.2f",
						Double.valueOf(Double.valueOf(args.arg1()
								.toString())
								.doubleValue())); // 保留两位小数
				rv = LuaValue.valueOf(value);
			} catch (Exception e) {
				ScriptErrorHandler.handle(e);
			}
		}
		return rv;
	}

	/**
	 * tomoney 函数对象，调用 MoneyLib 的实现
	 */
	static final class MoneyFunction extends LibFunction {
		private MoneyLib owner;

		/**
		 * 构造函数
		 * 
		 * @param id 函数ID
		 * @param name 函数名
		 * @param owner 实现函数的 MoneyLib
		 */
		public MoneyFunction(int id, String name, MoneyLib owner) {
			this.opcode = id;
			this.name = name;
			this.owner = owner;
		}

		@Override
		public Varargs invoke(Varargs env) {
			Varargs ret;
			switch (opcode) {
			case TO_MONEY:
				// subargs(2) drops the first argument, which is the module table when the function
				// is called with colon syntax.
				ret = owner.toMoney(env.subargs(2));
				break;
			default:
				ret = super.invoke(env);
				break;
			}
			return ret;
		}
	}
}
