/*
 * Toggles between the two views of a SwapViewElement: clicking one shows the other, then hides the
 * clicked view.
 */
package unnamed;

import android.view.View;

class SwapClickListener
    implements android.view.View.OnClickListener
{

    final SwapViewElement owner;

    SwapClickListener(SwapViewElement swapviewelement)
    {
        owner = swapviewelement;
    }

    @Override
    public void onClick(View v)
    {
        // Identity check against firstView; any other view is treated as the second.
        if (v == owner.firstView)
            owner.secondView.setVisibility(View.VISIBLE);
        else
            owner.firstView.setVisibility(View.VISIBLE);
        // The clicked view is hidden only after its partner is shown.
        v.setVisibility(View.GONE);
    }
}
