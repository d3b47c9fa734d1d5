/*
 * Fires the label's true or false action on each click and flips the toggle; because toggled
 * starts true, the first click fires the true action.
 */
package unnamed;

import android.view.View;

class LabelClickListener implements View.OnClickListener {
	
	final LabelElement label;
	
	LabelClickListener(LabelElement label) {
		super();
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		EventType2[] callEvents = null;
		if (label.toggled) {
			callEvents = EventType2.getActionType(new ApiRequest2(label.trueAction));
		} else {
			callEvents = EventType2.getActionType(new ApiRequest2(label.falseAction));
		}

		if (callEvents != null) {
			for(EventType2 callEvent : callEvents){
				label.fireEvent(this, callEvent);
			}
			// Not flipped when the action string yields no events.
			label.toggled =  !label.toggled;
		}
	}

}
