/*
 * Adapts a fixed row of five picture slots: selected pictures fill the first slots and the rest
 * show an "add" placeholder. addItem keeps the selection at five at most, showing a MessageBox tip
 * when full and posting a DismissEvent once the fifth picture is added. Each slot's delete button
 * gets a PicItemClickListener for its position, and every change to the list calls
 * notifyDataSetChanged. After destory the list is null, so the adapter must not be used again.
 */
package com.taobao.apad.picexplorer.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.picexplorer.view.LoaderImageView;

import java.util.ArrayList;

import unnamed.AsyncImageLoader;
import unnamed.DismissEvent;
import unnamed.MessageBox;
import unnamed.PicItemClickListener;
import unnamed.SelectedPic;

/**
 * 
 * 相册开始处理采用BaseAdapter
 * 
 * 主要用于处理ListView, GridView的数据适配转化器
 */
public class PicListAdapter extends BaseAdapter {

    /**
     * Used for inflating rows and reading strings; destory sets it to null.
     */
    private Context context;

    private AsyncImageLoader imageBinder = null;

    /**
     * Selected pictures in the order they were added; addItem keeps the size at five or fewer.
     */
    private ArrayList<SelectedPic> items = new ArrayList<SelectedPic>();

    private MessageBox tipDialog;

    /**
     * Returns the adapter's own list, not a copy, so changes made through it skip the size limit
     * and notifyDataSetChanged.
     */
    public static ArrayList getItems(PicListAdapter adapter) {
        return adapter.items;
    }

    public PicListAdapter(Context context) {
        this.context = context;

        imageBinder = new AsyncImageLoader();
    }

    /**
     * The count stays at five however many pictures are selected; with two pictures, positions 0
     * and 1 show them and 2 to 4 show the add icon.
     */
    @Override
    public int getCount() {
        // 固定显示5个图片位
        return 5;
    }

    @Override
    public Object getItem(int position) {
        // Only positions below items.size() hold an item, so placeholder slots must not be passed
        // here.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The holder is the row view itself, so a recycled convertView can be cast back to it.
     */
    public class ViewHolder extends RelativeLayout {

        private LoaderImageView imgPic;

        private Button btnDel;

        private Context context;

        public ViewHolder(Context context) {
            super(context);

            this.context = context;

            initView();
        }

        public ViewHolder(Context context, AttributeSet attrs) {
            super(context, attrs);

            this.context = context;

            initView();
        }

        public ViewHolder(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);

            this.context = context;

            initView();
        }

        private void initView() {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            inflater.inflate(R.layout.pic_explorer_listitem, this, true);

            imgPic = (LoaderImageView) findViewById(R.id.pic_explorer_pic);
            btnDel = (Button) findViewById(R.id.pic_explorer_btn_delete);
        }

        public LoaderImageView getImgPic() {
            return imgPic;
        }

        public void setImgPic(LoaderImageView imgPic) {
            this.imgPic = imgPic;
        }

        public Button getBtnDel() {
            return btnDel;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (null == convertView) {
            holder = new ViewHolder(this.context);
        } else {
            holder = (ViewHolder) convertView;
        }
        // A recycled slot may now show another position, so its delete button is bound each time.
        holder.getBtnDel().setOnClickListener(new PicItemClickListener(this, position));

        // A position past the last index is a placeholder: with three items, position 3 gives 2 <
        // 3, so it shows the add icon and hides the delete button.
        if ((items.size() - 1) < position) {
            holder.getImgPic().setImageResource(R.drawable.add_pic);
            holder.getBtnDel().setVisibility(View.GONE);
        } else if ((items.size() - 1) >= position) {
            holder.getBtnDel().setVisibility(View.VISIBLE);
            holder.getImgPic().setImageDrawable(items.get(position).getPicName(), imageBinder);
        }

        return holder;
    }

    /**
     * When the list is full, a new tip dialog is shown only if none exists yet or the last one is
     * no longer showing, so repeated adds don't stack dialogs.
     */
    public synchronized void addItem(SelectedPic selectedPic) {
        if (items.size() >= 5) {
            if (null == tipDialog || !tipDialog.getDialog().isShowing()) {
                tipDialog = new MessageBox();
                tipDialog.show(context.getResources().getString(
                        R.string.picexplorer_select_enoughpic));
            }
        } else {
            items.add(selectedPic);
            notifyDataSetChanged();

            // 数量达到上限时发出通知
            int totalCount = items.size();
            // The event is posted only on the add that brings the count to exactly five.
            if (totalCount == 5) {
                APadApplication.me().postEvent(new DismissEvent());
            }
        }
    }

    /**
     * Each name goes through the single-item add, so names past the fifth are dropped and each one
     * runs the tip check. The nested synchronized call reenters the same lock.
     */
    public synchronized void addItem(ArrayList<String> picNames) {
        for (String picName : picNames) {
            SelectedPic pItem = new SelectedPic();
            pItem.setPicName(picName);
            addItem(pItem);
        }
    }

    /**
     * Removes by equality; a picture that is not in the list changes nothing.
     */
    public synchronized void delItem(final SelectedPic selectedPic) {
        if (items.size() > 0 && items.contains(selectedPic)) {
            items.remove(selectedPic);
            notifyDataSetChanged();
        }
    }

    /**
     * An index at or above the current size is ignored.
     */
    public synchronized void delItem(int index) {
        if (items.size() > index) {
            items.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a new list of picture names in selection order.
     */
    public ArrayList<String> querySelectedPic() {
        ArrayList<String> selectedPics = new ArrayList<String>();
        for (SelectedPic item : items) {
            selectedPics.add(item.getPicName());
        }

        return selectedPics;
    }

    public void destory() {
        if (items != null) {
            items.clear();
            items = null;
        }

        if (imageBinder != null) {
            imageBinder.destory();
        }

        context = null;
    }

}
