package unnamed;

import android.view.View;

import com.taobao.apad.search.ui.CategoryWindow$7;

/**
 * Drops the category id and reloads, keeping the current keywords.
 */
public class CategoryClearClickListener
    implements android.view.View.OnClickListener
{

    public CategoryClearClickListener(CategoryWindow$7 _pcls7)
    {
        owner = _pcls7;
    }

    @Override
    public void onClick(View view)
    {
        owner.this$0.request.setCatId(null);
        owner.this$0.refresh();
    }

    final CategoryWindow$7 owner;
}
