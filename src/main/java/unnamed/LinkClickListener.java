/*
 * On click, converts the link's action into events and fires them all with the link as source; a
 * link without an action does nothing.
 */
package unnamed;

import android.view.View;

class LinkClickListener implements View.OnClickListener {

	final LinkElement link;
	
	LinkClickListener(LinkElement link) {
		super();
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		ApiRequest2 action = this.link.getAction();
		if (action != null) {
			
			EventType2[] callEvents = EventType2.getActionType(action);
			this.link.fireEvents(link, callEvents);
		}
	}

}
