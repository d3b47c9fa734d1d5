/*
 * Supplies grid cells for the pictures of one PictureAlbum. Each cell is a square image with a
 * check box, sized from a dimension resource and filled by LocalImageLoader. The count comes from
 * the current album, which starts empty and can be swapped with setAlbum. getView reuses recycled
 * cells through a GridViewHolder kept in the view's tag, so the child lookups by id happen only
 * when a cell is first inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.taobao.apad.R;

/**
 * 相册网格适配器
 * 
 * 
 */
public class AlbumGridAdapter extends BaseAdapter {

    PictureAlbum album;
    LayoutInflater inflater;
    Context context;
    /**
     * Cell edge in pixels. 0 means not yet read: getView loads it from the dimension resource on
     * the first inflate, and later calls reuse the cached value.
     */
    int itemSize = 0;

    LocalImageLoader imageLoader;

    /**
     * 构造器
     * 
     * @param context
     * @param imageLoader
     */
    public AlbumGridAdapter(Context context, LocalImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        // Starts with an empty album so getCount returns 0 before setAlbum is called.
        album = new PictureAlbum();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 获取相册
     * 
     * @return
     */
    public PictureAlbum getAlbum() {
        return album;
    }

    /**
     * 设置相册
     * 
     * @param album
     */
    public void setAlbum(PictureAlbum album) {
        // The grid shows the new album only after the owner notifies a data change; this method
        // does not do that itself.
        this.album = album;
    }

    @Override
    public int getCount() {
        return album.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = null;
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = inflater.inflate(R.layout.album_grid_item, null);

            if (itemSize == 0) {
                itemSize = context.getResources().getDimensionPixelSize(R.dimen.album_grid_item_size);
            }

            // Makes each cell an itemSize by itemSize square; the same size is passed to the image
            // loader below.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));

            holder.imageView = (ImageView) convertView.findViewById(R.id.album_grid_image);

            holder.checkBox = (CheckBox) convertView.findViewById(R.id.album_grid_checkbox);

            convertView.setTag(holder);
        } else {
            // A recycled cell reuses the holder stored by setTag on its first inflate, which saves
            // the findViewById calls.
            holder = (GridViewHolder) convertView.getTag();
        }

        Picture picture = album.getPicture(position);
        // Set on every bind, because a recycled cell still shows the check state of the picture it
        // held before.
        holder.checkBox.setChecked(picture.isChecked());
        // When loadImage returns false, the default goods image is shown, so a recycled cell never
        // keeps another picture's image.
        if (!imageLoader.loadImage(picture.getFilePath(), itemSize, itemSize, holder.imageView)) {
        	holder.imageView.setImageResource(R.drawable.goods_image_default);
        }

        return convertView;
    }

    /**
     * 网格的ViewHolder
     * 
     * 
     */
    public static class GridViewHolder {
        public ImageView imageView;
        public CheckBox checkBox;
    }

}
