/*
 * Gives each thread its own Handler, created the first time that thread calls get().
 */
package unnamed;

import android.os.Handler;

final class HandlerThreadLocal extends ThreadLocal{

    @Override
    protected Object initialValue() {
        return createHandler();
    }

    protected Handler createHandler(){
        // The no-arg constructor binds to the calling thread's Looper, so that thread needs one.
        return new Handler();
    }
}
