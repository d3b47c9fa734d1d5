/*
 * Base holder that binds a view, takes an E object and is torn down by destory.
 */
package unnamed;

import android.view.View;

public abstract class DataViewHolder<E> {

	public abstract void bindView(View view);

	public abstract void setDataObject(E obj);
	
	public abstract void destory();
	
}
