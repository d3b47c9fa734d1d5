/*
 * A contact group header: it inflates the group layout as its child and lets SimpleInjector fill
 * the @InjectView fields for the indicator, name and member count. setGroup only stores the
 * ContactGroup for callers to read back with getGroup and changes no view.
 */
package com.taobao.apad.wangxin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import unnamed.ContactGroup;

public class WxContactGroupView extends RelativeLayout {

    @InjectView(R.id.wx_contact_group_indicator)
    private ImageView contactGroupIndicator;

    @InjectView(R.id.wx_contact_group_name)
    private TextView contactName;

    @InjectView(R.id.wx_contact_group_person_count)
    private TextView contactGroupPersonCount;

    private ContactGroup group;

    public WxContactGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public WxContactGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WxContactGroupView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactChildView = inflater.inflate(
                R.layout.wx_contact_group_layout, null, false);

        addView(contactChildView);
        // The three view fields are assigned nowhere else in this class, so the setters and
        // getContactGroupIndicator depend on this call having run.
        SimpleInjector.injectViewMembers(this, contactChildView);
    }

    public ContactGroup getGroup() {
        return group;
    }

    public void setGroup(ContactGroup newGroup) {
        group = newGroup;
    }

    /**
     * The indicator is returned as is, leaving its image to whatever the caller sets.
     */
    public ImageView getContactGroupIndicator() {
        return contactGroupIndicator;
    }

    public void setContactName(String contactNameString) {
        this.contactName.setText(contactNameString);
    }

    /**
     * The count arrives as a ready-made string and goes to setText unchanged, null included,
     * unlike the contact row's introduction setter.
     */
    public void setContactGroupPersonCount(
            String contactGroupPersonCountString) {
        this.contactGroupPersonCount.setText(contactGroupPersonCountString);
    }
}
