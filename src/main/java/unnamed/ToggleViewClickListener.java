/*
 * Toggles the service's memory text view between shown and hidden on each click.
 */
package unnamed;

import android.view.View;

import com.taobao.pt.service.PerformanceMonitorService;

public class ToggleViewClickListener implements View.OnClickListener {

    final PerformanceMonitorService service;

    public ToggleViewClickListener(PerformanceMonitorService service) {
        super();
        this.service = service;
    }

    @Override
    public void onClick(View v) {

        if (PerformanceMonitorService.getMemoryText(service).getVisibility() == View.VISIBLE) {
            // GONE also gives up the view's layout space. Any state other than VISIBLE, including
            // INVISIBLE, switches to VISIBLE.
            PerformanceMonitorService.getMemoryText(service).setVisibility(View.GONE);
        } else {
            PerformanceMonitorService.getMemoryText(service).setVisibility(View.VISIBLE);
        }
    }

}
