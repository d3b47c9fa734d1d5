/*
 * Manages a location-picker drop-down held in one static instance and built on first show. init
 * creates the dialog, adds a header row whose title clears "loc", and sets an adapter whose select
 * listener stores a chosen "loc". Both paths then call the completion callback, with
 * setItemSelected keeping the header highlight in step. destory clears the instance and
 * references, so the next getLocationWindow starts over.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.core.APadApplication;

import java.util.HashMap;

/**
 * 地区选择弹出窗口
 */
public class LocationWindow {
    private Context context = null;
    DropDownDialog window = null;

    private ExpandableListView listView;

    private static LocationWindow instance = null;

    /**
     * Set per show; the anchor-only showAsDropDown clears it.
     */
    CompleteCallback listener = null;
    /**
     * Holds the location under "loc". Clearing maps it to null rather than removing the key.
     */
    HashMap<String , String> params = new HashMap<String , String>();

    // Accessors used by the listener classes
    static void putParam(LocationWindow owner , String key , String value) {
        owner.putParam(key , value);
    }

    static void setItemSelected(LocationWindow owner , boolean selected , View header) {
        owner.setItemSelected(selected , header);
    }

    public LocationWindow(Context context) {
        this.context = context;
    }

    /**
     * The first call builds the window; contexts passed later are ignored.
     */
    public static LocationWindow getLocationWindow(Context context) {
        if(instance == null) {
            instance = new LocationWindow(context);
        }
        return instance;
    }

    public void showAsDropDown(View anchor) {
        listener = null;

        if(window != null) {
            window.showAsDropDown(anchor);
        } else {
            init();
            window.showAsDropDown(anchor);
        }
    }

    /**
     * A reused dialog gets its height reset and is shown after 300 ms. A new one is built and
     * shown at once.
     */
    public void showAsDropDown(View anchor , CompleteCallback listener) {
        this.listener = listener;
        if(window != null) {
            Window w = window.getWindow();
            WindowManager.LayoutParams wl = w.getAttributes();
            // Division runs before the multiply. For example, a height of 1280 gives 128 * 7 =
            // 896.
            wl.height = APadApplication.getScreen().height / 10 * 7;
            w.setAttributes(wl);

            // The Handler is bound to the calling thread's looper, so the delayed show runs on
            // that thread.
            Handler handler = new Handler();
            handler.postDelayed(new LocationShowTask(this , anchor) , 300);
        } else {
            init();
            window.showAsDropDown(anchor);
        }
    }

    public void init() {
        int height = APadApplication.getScreen().height;
        height = height / 10 * 7;

        window = new DropDownDialog(R.layout.location_selector , context.getResources()
                .getDimensionPixelSize(R.dimen.actionbar_height) , height);

        listView = (ExpandableListView)this.window.findViewById(R.id.location_select_listview);

        View header = LayoutInflater.from(context).inflate(R.layout.location_select_listview_header ,
                null);

        final TextView titleView = (TextView)header
                .findViewById(R.id.location_select_listview_header_title);
        // The header is added before setAdapter.
        listView.addHeaderView(header);

        final LocationListAdapter adapter = new LocationListAdapter(context ,
                R.layout.location_item_group , R.layout.location_item_subgroup);

        // Only the title text view reacts to taps, not the whole header row.
        titleView.setOnClickListener(new LocationItemClickListener2(this , adapter , header));

        listView.setAdapter(adapter);

        // The listener shares this header so a chosen location can unmark it.
        adapter.setLocationItemOnSelectedListener(new LocationSelectListener(this , header));
    }

    private void putParam(String key , String value) {
        if(key != null && value != null) {
            params.put(key , value);
        }
    }
    
    final void removeParam(String key) {
        if(params.containsKey(key)) {
            params.put(key, null);
        }
    }

    /**
     * Changes the header only when it is a RelativeLayout. Selected highlights the title and shows
     * the header image; unselected sets the image to GONE.
     */
    private void setItemSelected(boolean selected , View header) {
        if(header instanceof RelativeLayout) {
            TextView title = (TextView)((RelativeLayout)header)
                    .findViewById(R.id.location_select_listview_header_title);
            title.setSelected(selected);

            ImageView icon = (ImageView)((RelativeLayout)header)
                    .findViewById(R.id.location_select_listview_header_image);
            icon.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True before any window has been obtained, or after destory has run.
     */
    public static boolean isEmpty() {
        return instance == null;
    }

    public void dismiss() {
        if(window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    /**
     * Clears the static instance first. Callers should obtain a new window through
     * getLocationWindow afterwards, since this one's context and params are gone.
     */
    public void destory() {
        instance = null;
        this.context = null;

        if(window != null) {
            if(window.isShowing()) {
                window.dismiss();
            }

            window = null;
        }

        listener = null;
        listView = null;
        if(params != null) {
            params.clear();
            params = null;
        }

    }
}
