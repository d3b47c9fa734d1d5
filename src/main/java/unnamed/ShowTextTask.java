/*
 * When run, makes the widget's error view visible and fills it with the text given at
 * construction.
 */
package unnamed;

import android.view.View;

class ShowTextTask implements Runnable {

	private final InputElement widget;
	final String text;
	
	ShowTextTask(InputElement widget, String text) {
		super();
		this.widget = widget;
		this.text = text;
	}
	 
    @Override
    public void run() {
        this.widget.errorView.setVisibility(View.VISIBLE);
        this.widget.errorView.setText(this.text);
    }

}
