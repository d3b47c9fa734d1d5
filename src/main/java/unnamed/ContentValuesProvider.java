/*
 * Implemented by objects that turn themselves into database column values, such as ContactGroup.
 */
package unnamed;

import android.content.ContentValues;

public interface ContentValuesProvider {
	public abstract ContentValues getContentValues();
}
