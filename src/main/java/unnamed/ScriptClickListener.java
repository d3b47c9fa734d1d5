/*
 * Runs a Lua value on click only if it is a function; a LuaError is passed to ScriptErrorHandler
 * instead of escaping the click callback.
 */
package unnamed;

import android.view.View;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;

class ScriptClickListener implements View.OnClickListener {

	final BaseElement element;
	
	final LuaValue function;
	
	ScriptClickListener(BaseElement element, LuaValue function) {
		this.element = element;
		this.function = function;
	}

	@Override
	public void onClick(View v) {
		try {
			if (function.isfunction()) {
				function.call();
			}
		} catch(LuaError e) {
			ScriptErrorHandler.handle(e);
		}
	}
	
}
