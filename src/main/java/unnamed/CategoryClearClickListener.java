/*
 * On click, clears the category id on the request reached through the page-success listener's
 * owner, then refreshes, so the next load carries no category id.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.search.ui.CategoryWindowPageSuccessListener;

public class CategoryClearClickListener
    implements android.view.View.OnClickListener
{

    public CategoryClearClickListener(CategoryWindowPageSuccessListener _pcls7)
    {
        owner = _pcls7;
    }

    @Override
    public void onClick(View view)
    {
        owner.owner.request.setCatId(null);
        owner.owner.refresh();
    }

    final CategoryWindowPageSuccessListener owner;
}
