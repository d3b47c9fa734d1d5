/*
 * Refreshes the service's info and schedules the service's update runnable to run again 1500 ms
 * later. It then reapplies the floating view's layout params through the window manager.
 */
package unnamed;

import com.taobao.pt.service.PerformanceMonitorService;

public class UpdateViewRunnable implements Runnable {
    final PerformanceMonitorService service;

    public UpdateViewRunnable(PerformanceMonitorService service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {
        PerformanceMonitorService.refreshInfo(service);
        PerformanceMonitorService.getHandler(service).postDelayed(PerformanceMonitorService.getUpdateRunnable(service), 1500);
        PerformanceMonitorService.getWindowManager(service).updateViewLayout(PerformanceMonitorService.getFloatView(service),
                PerformanceMonitorService.getLayoutParams(service));
    }
}
