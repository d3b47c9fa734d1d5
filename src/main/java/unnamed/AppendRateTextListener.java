/*
 * Saves each text change from an append-rate box into the adapter's appendRateMap under the box's
 * trade id, trimmed of surrounding whitespace.
 */
package unnamed;

import com.taobao.apad.appendrate.view.AppendRateEditText;

class AppendRateTextListener implements AppendRateEditText.TextChangeListener{
	AppendRateListAdapter adapter = null;
	AppendRateTextListener(AppendRateListAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onTextChanged(String tradeId,String text){
		adapter.appendRateMap.put(tradeId, text.trim());
	}
}
