/*
 * Spinner for one level of a cascading property choice. setDataObject lists each PropItem's
 * propName; when an item is selected its propValue becomes propertyValueId, its subValues go to
 * the next view through setDataObject, and the CascadeSelectListener is told afterwards. Chaining
 * views with setNextCasCadeView lets a selection here refill the next level, whose own selection
 * can in turn feed the one after.
 */
package com.taobao.apad.goods.sku.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.taobao.apad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PropItem;

public class SkuItemCascadeValueView
        extends Spinner implements AdapterView.OnItemSelectedListener {
    private List<PropItem> values;
    /**
     * Kept from the constructor to build the ArrayAdapter in setDataObject.
     */
    private Context context;
    private String title;
    private String propertyValueId;
    private SkuItemCascadeValueView nextCascadeView;
    private CascadeSelectListener selectListener;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPropertyValueId() {
        return this.propertyValueId;
    }

    public void setPropertyValueId(String propertyValueId) {
        this.propertyValueId = propertyValueId;
    }

    public SkuItemCascadeValueView getNextCasCadeView() {
        return this.nextCascadeView;
    }

    public void setNextCasCadeView(SkuItemCascadeValueView nextCascadeView) {
        this.nextCascadeView = nextCascadeView;
    }

    public SkuItemCascadeValueView(Context context) {
        super(context);
        setContext(context);
    }

    public SkuItemCascadeValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public SkuItemCascadeValueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    public SkuItemCascadeValueView(Context context, int mode) {
        super(context, mode);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // values is null only before any data or after setDataObject(null), which keeps the old
        // adapter and listener; selections from that stale adapter are ignored here.
        if (this.values == null) {
            return;
        }
        PropItem propItem = this.values.get(position);
        this.propertyValueId = propItem.propValue;
        // subValues may be null; the next view then only clears its values and keeps its old
        // entries.
        List<PropItem> subValues = propItem.subValues;
        if (this.nextCascadeView != null) {
            this.nextCascadeView.setDataObject(subValues);
        }
        // The listener runs after propertyValueId and the next level are updated, so it sees the
        // new state.
        if (this.selectListener != null) {
            this.selectListener.afterCascadeSelect();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * A null list stores null but keeps the current adapter. A non-null list builds a new adapter
     * on each call, with positions in list order so onItemSelected can index values by position.
     */
    public void setDataObject(List<PropItem> values) {
        this.values = values;
        if (values != null) {
            List<String> messages = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                messages.add(values.get(i).propName);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this.context, R.layout.sp_item, messages);
            adapter.setDropDownViewResource(R.layout.sp_item_dropdown);
            setAdapter(adapter);
            setOnItemSelectedListener(this);
        }
    }

    public void setSelectListener(CascadeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface CascadeSelectListener {
        void afterCascadeSelect();
    }
}
