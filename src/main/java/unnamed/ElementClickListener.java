/*
 * Fires events for a clicked element, built from its onclick request if set, otherwise from its
 * action; with neither request set, nothing is fired.
 */
package unnamed;

import android.view.View;

class ElementClickListener implements View.OnClickListener {
	
	final BaseElement element;
	
	ElementClickListener(BaseElement element) {
		this.element = element;
	}

	@Override
	public void onClick(View v) {
		ApiRequest2 action = null;
		if (element.clickAction != null) {
			action = element.clickAction;
		} else {
			action = element.getAction();
		}
		
		if (action != null) {
			EventType2[] events = EventType2.getActionType(action);
			element.fireEvents(this, events);
		}
	}
}
