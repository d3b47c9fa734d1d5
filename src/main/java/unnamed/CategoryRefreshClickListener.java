package unnamed;

import android.view.View;

import com.taobao.apad.search.ui.CategoryWindow$6;

/**
 * Retries the load with the current request, keeping keywords and category id as they are.
 */
public class CategoryRefreshClickListener
    implements android.view.View.OnClickListener
{

    public CategoryRefreshClickListener(CategoryWindow$6 _pcls6)
    {
        owner = _pcls6;
    }

    @Override
    public void onClick(View view)
    {
        owner.this$0.refresh();
    }

    final CategoryWindow$6 owner;
}
