/*
 * Declares two setters that hand a view for the empty state to the implementing class.
 */
package unnamed;

import android.view.View;

public interface EmptyViewSupport {
    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
