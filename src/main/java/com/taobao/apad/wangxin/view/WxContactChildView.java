/*
 * A contact row: each constructor inflates the contact item layout, adds it as a child and lets
 * SimpleInjector match the @InjectView fields to ids inside it. setContact only stores the Contact
 * object and getContact returns it. The name and introduction views change only through their
 * setters, and the icon view is handed out for callers to fill.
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

import unnamed.Contact;

public class WxContactChildView extends RelativeLayout {

    @InjectView(R.id.wx_contact_item_icon)
    private ImageView contactIconView;
    @InjectView(R.id.wx_contact_item_name)
    private TextView contactName;
    @InjectView(R.id.wx_contact_item_info)
    private TextView contactIntroduction;

    private Contact contact;

    public WxContactChildView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public WxContactChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WxContactChildView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactChildView = inflater.inflate(
                R.layout.wx_contact_item_layout, null, false);

        addView(contactChildView);

        // The annotated view fields are assigned nowhere else in this class, so every setter
        // relies on this call having run.
        SimpleInjector.injectViewMembers(this, contactChildView);
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact newContact) {
        contact = newContact;
    }

    public ImageView getContactIconView() {
        return contactIconView;
    }

    public void setContactName(String contactNameString) {
        this.contactName.setText(contactNameString);
    }

    /**
     * A null introduction shows as empty text, whereas setContactName passes its argument straight
     * to setText.
     */
    public void setContactIntroduction(String contactIntroductionString) {
        if (contactIntroductionString == null)
            contactIntroductionString = "";

        this.contactIntroduction.setText(contactIntroductionString);
    }
}
