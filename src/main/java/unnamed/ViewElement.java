/*
 * Lets script code read and set element attributes and attach Lua functions as event handlers.
 */
package unnamed;

import org.luaj.vm2.LuaValue;

/**
 * 脚本可访问的界面元素：读写属性、绑定事件
 */
public interface ViewElement {

	String attr(String key);

	boolean attr(String key, String value);

	boolean event(String key, LuaValue function);
}
