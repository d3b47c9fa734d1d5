/*
 * Click handler for the picker dialog's cancel button: it dismisses the dialog without posting any
 * selection.
 */
package unnamed;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {

    final PicPickerDialog fragment;

    CancelClickListener2(PicPickerDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }

}
