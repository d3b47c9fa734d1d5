/*
 * A Runnable that shows a long toast with the service class's simple name and points to the logcat
 * tag Services.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class MismatchedServiceToast implements Runnable {
    final Context context;
    final Class serviceClass;

    public MismatchedServiceToast(Context context, Class serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
    }

    @Override
    public void run() {
        Toast.makeText(
            context,
            "Using mismatched service " + serviceClass.getSimpleName() + "\nSee logcat for details (TAG:Services)",
            Toast.LENGTH_LONG
        ).show();
    }

}
