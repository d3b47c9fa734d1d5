/*
 * Null-tolerant teardown helpers, each releasing one kind of resource, so callers can pass fields
 * that were never set.
 */
package unnamed;

import android.os.AsyncTask;
import android.taobao.imagebinder.ImagePoolBinder;

import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XBusiness;

public class ResourceCleaner {

	public static void removeListener(XBusiness business) {
		if (business != null) {
			business.destroy();
		}
	}

	public static void removeTask(AsyncTask<Void, Void, ?> task) {
		// Finished tasks are left alone; pending or running ones are cancelled with interruption
		// of a running task allowed.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	public static void removeImagePoolBinder(ImagePoolBinder binder) {
		if (binder != null) {
			binder.recycle();
			binder.destroy();
		}
	}

	public static void removeListDataLogic(ListDataLogic listDataLogic) {
		if (listDataLogic != null) {
			listDataLogic.clear();
			listDataLogic.destroy();
		}
	}

}
