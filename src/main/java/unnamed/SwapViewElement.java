/*
 * A block whose children, when there are exactly two and both are BlockElements, act as a pair.
 * The first child's view is shown, the second is hidden, and a click on either swaps them through
 * a shared SwapClickListener.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class SwapViewElement extends BlockElement
{

    View firstView;

    View secondView;

    private android.view.View.OnClickListener clickListener;

    public SwapViewElement()
    {
        // Created in the constructor so both child views share one listener bound to this element.
        clickListener = new SwapClickListener(this);
    }

    @Override
    public void setData(ViewGroup parent, Activity activity, boolean parse)
    {
        // Children are laid out by super.setData first, so their views exist before they are
        // looked up.
        super.setData(parent, activity, parse);
        // With any other child count or types, this behaves as a plain BlockElement and firstView
        // and secondView remain unset.
        if (elements != null && elements.size() == 2)
        {
            BaseElement element1 = (BaseElement) elements.get(0);
            BaseElement element2 = (BaseElement) elements.get(1);
            if ((element1 instanceof BlockElement) && (element2 instanceof BlockElement))
            {
                firstView = ((BlockElement) element1).getElementView();
                secondView = ((BlockElement) element2).getElementView();
                // Starts with only the first child visible.
                secondView.setVisibility(View.GONE);
                firstView.setOnClickListener(clickListener);
                secondView.setOnClickListener(clickListener);
            }
        }
    }
}
