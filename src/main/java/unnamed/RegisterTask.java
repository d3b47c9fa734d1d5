/*
 * Runnable that calls CmnsRegistrar.bindCmnsService on the thread started by
 * CmnsRegistrar.register.
 */
package unnamed;

import android.content.Context;

/**
 * 注册任务
 */
final class RegisterTask implements Runnable {
    final Context context;

    RegisterTask(Context ctx) {
        context = ctx;
    }

    @Override
    public void run() {
        CmnsRegistrar.bindCmnsService(context);
    }
}
