/*
 * Handles a tap on an edit field's icon by emptying the field's text, then passing that same field
 * to the owning input element's clearText.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.alipay.android.app.ui.quickpay.widget.CustomEditText;

class ClearClickListener implements CustomEditText.OnIconClickListener
{

    final InputElement owner;
    final CustomEditText editText;

    ClearClickListener(InputElement inputElement, CustomEditText editText)
    {
        owner = inputElement;
        this.editText = editText;

    }

    public void onClick(Drawable drawable)
    {
        editText.setText(null);
        owner.clearText(editText);
    }
}
