/*
 * Maps the custom key codes of the mini keyboard to the text they insert. The constructor fills it
 * once with codes 9001 through 9034, one symbol each. KeyActionListener looks up each tapped code
 * here and falls back to the code's char when there is no entry.
 */
package unnamed;

import android.util.SparseArray;

/**
 * 符号表类
 */
public class SymbolTable {

	private SparseArray<String> symbols = new SparseArray();
	public SymbolTable() {
		this.symbols.put(9001, "~");
		this.symbols.put(9002, "!");
		this.symbols.put(9003, "#");
		this.symbols.put(9004, "$");
		this.symbols.put(9005, "%");
		this.symbols.put(9006, "^");
		this.symbols.put(9007, "&");
		this.symbols.put(9008, "*");
		this.symbols.put(9009, "(");
		this.symbols.put(9010, ")");
		this.symbols.put(9011, "_");
		this.symbols.put(9012, "{");
		this.symbols.put(9013, "}");
		this.symbols.put(9014, "|");
		this.symbols.put(9015, "\\");
		this.symbols.put(9016, ":");
		this.symbols.put(9017, "<");
		this.symbols.put(9018, ">");
		this.symbols.put(9019, "?");
		this.symbols.put(9020, ",");
		this.symbols.put(9021, ".");
		this.symbols.put(9022, "`");
		this.symbols.put(9023, "-");
		this.symbols.put(9024, "=");
		this.symbols.put(9025, "[");
		this.symbols.put(9026, "]");
		this.symbols.put(9027, "\"");
		this.symbols.put(9028, ";");
		this.symbols.put(9029, "\'");
		this.symbols.put(9030, "/");
		this.symbols.put(9031, "@");
		this.symbols.put(9032, "+");
		this.symbols.put(9033, "\u00A5");
		this.symbols.put(9034, "\u00F7");
	}

	/**
	 * 清空
	 */
	public void clear() {
		// After clear, every lookup returns null.
		this.symbols.clear();
	}
	
	public String getSymbol(Integer key) {
		// Unmapped codes give null, so getSymbol(97) is null and 97 is typed as a char.
		return this.symbols.get(key.intValue());
	}
}
