/*
 * Close-button handler for a web dialog page. Closing with a null listener leaves only the page's
 * own release to run on dismiss.
 */
package unnamed;

import android.view.View;

class CloseClickListener2 implements android.view.View.OnClickListener {
    final WebDialogPage owner;

    CloseClickListener2(WebDialogPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.close(null);
    }
}
