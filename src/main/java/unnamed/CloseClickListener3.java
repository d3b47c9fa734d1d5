/*
 * Click handler that shuts down the performance monitor's floating window. It cancels the pending
 * update runnable on the service's handler, removes the floating view from the window manager, and
 * then stops the service itself.
 */
package unnamed;

import android.view.View;

import com.taobao.pt.service.PerformanceMonitorService;

public class CloseClickListener3 implements View.OnClickListener {

    final PerformanceMonitorService service;

    public CloseClickListener3(PerformanceMonitorService service) {
        super();
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        PerformanceMonitorService.getHandler(service).removeCallbacks(PerformanceMonitorService.getUpdateRunnable(service));
        PerformanceMonitorService.getWindowManager(service).removeView(PerformanceMonitorService.getFloatView(service));
        service.stopSelf();
    }

}
