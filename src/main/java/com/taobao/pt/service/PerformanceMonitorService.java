/*
 * Shows a floating overlay window with the latest trace durations from PerformanceTracer, the
 * process's total PSS and its change since the previous refresh. onStartCommand builds and adds
 * the overlay once, then schedules updateRunnable one second later. The static accessors let the
 * separate touch, click and update helper classes read and change this service's private fields. A
 * drag goes through the raw and offset fields and then applyLayoutPosition. updateInfo keeps
 * lastTotalPss between calls so each refresh can compare with the one before it.
 */
package com.taobao.pt.service;

import com.taobao.apad.R;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import unnamed.PerformanceTracer;
import unnamed.MemoryInfoHelper;
import unnamed.TraceRecord;
import unnamed.FloatingViewTouchListener;
import unnamed.ToggleViewClickListener;
import unnamed.CloseClickListener3;
import unnamed.UpdateViewRunnable;

public class PerformanceMonitorService extends Service{
    /**
     * PSS seen at the previous refresh. Zero means no sample yet, so the first refresh shows no
     * difference.
     */
    private int lastTotalPss = 0;
    private View floatView;
    private TextView traceText;
    private TextView pssText;
    private TextView diffText;
    private TextView memoryText;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Raw touch coordinates and the touch offset inside the view. applyLayoutPosition puts the
     * window's top-left at raw minus offset; for example, raw 300 with offset 40 gives x = 260.
     */
    private float rawX;
    private float rawY;
    private float offsetX;
    private float offsetY;
    /**
     * A Service is constructed on the main thread, so this Handler runs posted runnables there,
     * where they may touch the overlay's views.
     */
    private Handler handler = new Handler();
    private Runnable updateRunnable = new UpdateViewRunnable(this);

    private MemoryInfoHelper memoryMonitor;

    // Accessors used by the touch, click and update helpers
    public static float setRawX(PerformanceMonitorService service, float rawX) {
        service.rawX = rawX;
        return rawX;
    }

    public static void updatePosition(PerformanceMonitorService service) {
        service.applyLayoutPosition();
    }

    public static float setRawY(PerformanceMonitorService service, float rawY) {
        service.rawY = rawY;
        return rawY;
    }

    public static TextView getMemoryText(PerformanceMonitorService service) {
        return service.memoryText;
    }

    public static float setOffsetX(PerformanceMonitorService service, float offsetX) {
        service.offsetX = offsetX;
        return offsetX;
    }

    public static Runnable getUpdateRunnable(PerformanceMonitorService service) {
        return service.updateRunnable;
    }

    public static float setOffsetY(PerformanceMonitorService service, float offsetY) {
        service.offsetY = offsetY;
        return offsetY;
    }

    public static Handler getHandler(PerformanceMonitorService service) {
        return service.handler;
    }

    public static View getFloatView(PerformanceMonitorService service) {
        return service.floatView;
    }

    public static WindowManager getWindowManager(PerformanceMonitorService service) {
        return service.windowManager;
    }

    public static void refreshInfo(PerformanceMonitorService service) {
        service.updateInfo();
    }

    public static WindowManager.LayoutParams getLayoutParams(PerformanceMonitorService service) {
        return service.layoutParams;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showFloatView();
        // Each start command schedules a refresh one second later. The overlay itself is built
        // only on the first call.
        handler.postDelayed(updateRunnable, 1000);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service; returning null means no client can bind.
        return null;
    }

    private void showFloatView() {
        // The guard stops repeated start commands from adding a second overlay window.
        if(floatView == null){
            memoryMonitor = new MemoryInfoHelper();
            floatView = createFloatView();
            windowManager = (WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams();
            // TYPE_PHONE puts the view above normal app windows, which needs the system overlay
            // permission.
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            // Not focusable, so key input goes to the window underneath while the overlay still
            // gets touches.
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // With LEFT|TOP gravity, x and y are offsets from the screen's top-left corner, which
            // matches the raw-minus-offset arithmetic in applyLayoutPosition.
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // A format with alpha allows translucent parts in the overlay layout.
            layoutParams.format = PixelFormat.RGBA_8888;
            windowManager.addView(floatView, layoutParams);
            // The listener is attached after addView, so a drag can call updateViewLayout on a
            // view that is already attached.
            floatView.setOnTouchListener(new FloatingViewTouchListener(this));
        }
    }

    private View createFloatView(){
        // Inflated with no parent. The layout must contain text1 to text4, btn_toggle and
        // btn_close, or the lookups below return null.
        View floatView = View.inflate(this, R.layout.pt_performance_info, null);
        traceText = (TextView) floatView.findViewById(R.id.text1);
        pssText = (TextView) floatView.findViewById(R.id.text2);
        diffText = (TextView) floatView.findViewById(R.id.text3);
        memoryText = (TextView) floatView.findViewById(R.id.text4);
        floatView.findViewById(R.id.btn_toggle).setOnClickListener(new ToggleViewClickListener(this));
        floatView.findViewById(R.id.btn_close).setOnClickListener(new CloseClickListener3(this));
        // Detailed memory info starts hidden. updateInfo still writes to it on every refresh.
        memoryText.setVisibility(View.GONE);
        return floatView;
    }

    private void updateInfo(){
        // Each record becomes name, a newline and a tab, then "type : durationms"; for example
        // "load \n\tnet : 120ms\n".
        StringBuilder builder = new StringBuilder();
        List<TraceRecord> traceDatas = PerformanceTracer.getInstance().getLasTraceDatas();
        for (TraceRecord trace : traceDatas){
            builder.append(trace.getName()).append(" \n\t").append(trace.getType()).append(" : ").append(trace.getDuration()).append("ms").append("\n");
        }
        // An empty trace list shows placeholder text instead of an empty string.
        traceText.setText(traceDatas.size() == 0? "暂无数据" : builder.toString());
        int totalPss = memoryMonitor.getTotalPss();
        pssText.setText("TotalPss:"+ memoryMonitor.formatToMB(totalPss));
        memoryText.setText(memoryMonitor.getMemoryInfo());
        // Skipped on the first sample. If the last value was 50000 and the new one is 52000, the
        // text turns red and shows "+" with formatToMB(2000).
        if(lastTotalPss > 0) {
            if(totalPss > lastTotalPss){
                diffText.setTextColor(Color.RED);
                diffText.setText("+" + memoryMonitor.formatToMB(totalPss - lastTotalPss));
            }
            // Equal readings also take this branch, so an unchanged value shows green "-" with a
            // zero difference.
            if(totalPss <= lastTotalPss){
                diffText.setTextColor(0xff009900);
                diffText.setText("-" + memoryMonitor.formatToMB(lastTotalPss - totalPss));
            }
        }
        // Stored only after the comparison, so the next refresh compares against this reading.
        lastTotalPss = totalPss;
    }

    private void  applyLayoutPosition() {
        // The float-to-int casts truncate toward zero before the window is moved.
        layoutParams.x = (int)(rawX -offsetX);
        layoutParams.y = (int)(rawY -offsetY);
        windowManager.updateViewLayout(floatView, layoutParams);
    }
}
