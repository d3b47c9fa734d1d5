/*
 * After each edit, calls a Lua callback with a table whose "text" entry holds the edit text's
 * current content.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

class TextChangeWatcher implements TextWatcher  {

	private final InputElement widget;
	private final LuaValue function;
	
	TextChangeWatcher(InputElement widget ,LuaValue function) {
		super();
		this.widget = widget;
		this.function = function;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		//通知 textChange监听
		if(function != null && function.isfunction() && this.widget.editText != null){
			LuaTable jsObject = new LuaTable();
			jsObject.set("text", this.widget.editText.getText().toString());
			function.call(jsObject);
		}
	}

}
