/*
 * Drags a floating view. Every touch event stores the pointer's screen position on the service. A
 * press records where inside the view the finger landed, and both moves and the release ask the
 * service to reposition the view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.taobao.pt.service.PerformanceMonitorService;

public class FloatingViewTouchListener implements View.OnTouchListener {

	final PerformanceMonitorService service;

	public FloatingViewTouchListener(PerformanceMonitorService service) {
		this.service = service;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		PerformanceMonitorService.setRawX(service, event.getRawX());
		// The stored raw Y is shifted up by 25 before use.
		PerformanceMonitorService.setRawY(service, event.getRawY() - 25); 

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			PerformanceMonitorService.setOffsetX(service, event.getX());
			PerformanceMonitorService.setOffsetY(service, event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			PerformanceMonitorService.updatePosition(service);
			break;
		case MotionEvent.ACTION_UP:
			PerformanceMonitorService.updatePosition(service);
			// Zeroes the Y offset, then passes setOffsetY's return value in as the X offset.
			PerformanceMonitorService.setOffsetX(service, PerformanceMonitorService.setOffsetY(service, 0.0f));
			break;
		default:
			break;
		}

		// Returning true consumes the press, which Android needs in order to keep delivering the
		// move and up events of the same gesture.
		return true;
	}
}
