/*
 * Retries loading on click, reaching the category window through the data-error listener's owner
 * field. It calls refresh, which shows the loading page and hides the list.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.search.ui.CategoryWindowDataErrorListener;

public class CategoryRefreshClickListener
    implements android.view.View.OnClickListener
{

    public CategoryRefreshClickListener(CategoryWindowDataErrorListener _pcls6)
    {
        owner = _pcls6;
    }

    @Override
    public void onClick(View view)
    {
        owner.owner.refresh();
    }

    final CategoryWindowDataErrorListener owner;
}
