/*
 * Supplies the rows of a ListView of picture albums, with each album's directory name on the left
 * and a thumbnail of its thumb picture loaded through LocalImageLoader on the right. The
 * constructor measures the list height to work out how many rows fit. getCount pads the row count
 * up to that number so the visible area is always filled. Padded rows hide their views, are
 * disabled and are unchecked. Rows are FolderItemView objects that implement Checkable, so the
 * list's choice mode drives their check mark directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;

import java.util.ArrayList;

public class FolderAdapter extends BaseAdapter{
	/**
	 * Static so that FolderItemView's constructor can read it for its minimum height; each adapter
	 * construction overwrites it, and it is also the fixed row height.
	 */
	static int thumbSize = 0;
	
	Context context;
	LayoutInflater inflater;
	ArrayList<PictureAlbum> folders;
	/**
	 * Rows that fit in the list, rounded up: a 500px list with 120px rows gives ceil(4.17) = 5. It
	 * is 0 if the list has not been laid out yet, and getCount then equals the album count.
	 */
	int visibleCount = 0;
	/**
	 * Square decode size requested from the loader, separate from thumbSize, which is the row
	 * height.
	 */
	int imageSize = 0;
	LocalImageLoader imageLoader;
	
	LruCache<String, Bitmap> bitmapCache;
	
	public FolderAdapter(Context context, ArrayList<PictureAlbum> folders, ListView listview, LocalImageLoader imageLoader){
		this.context = context;
		this.folders = folders;
		this.inflater = LayoutInflater.from(context);
		this.bitmapCache = new LruCache<String, Bitmap>(10);

		//缩略图大小
		thumbSize = context.getResources().getDimensionPixelSize(R.dimen.album_folder_thumb_size);
		imageSize = context.getResources().getDimensionPixelSize(R.dimen.album_folder_image_size);
		//获取界面可见的item数目，用来处理页面刷新
		visibleCount = (int) Math.ceil((float)listview.getHeight()/thumbSize);
		
		this.imageLoader = imageLoader;
	}
	
	public int getCount() {
		// Example: 3 albums with visibleCount 5 returns 5, so positions 3 and 4 become blank
		// filler rows.
		return folders.size() > visibleCount? folders.size() : visibleCount;//至少要有可见的才能刷新
	}

	public Object getItem(int position) {
		// Always null, so click handlers must index the album list by position themselves.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FolderItemView item  = null;
		// New rows get the fixed thumbSize height; the cast on recycled views holds because this
		// adapter only ever returns FolderItemView.
		if(convertView == null){
			item = new FolderItemView(context);
			item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, thumbSize));
		}else{
			item = (FolderItemView)convertView;
		}
		
		if(position < folders.size()){
			// Visibility is restored because a recycled view may have been a filler row that hid
			// these views.
			item.thumbView.setVisibility(View.VISIBLE);
			item.nameView.setVisibility(View.VISIBLE);
			
			PictureAlbum folder = folders.get(position);
			
			//左边是文件夹名称
			item.nameView.setText(folder.getDirName());
			
			//右边是缩略图
	        item.imagePath = folder.getThumb().getFilePath();
	        // The current position is tagged onto the image view before the load request, so a
	        // recycled view carries its new row.
	        item.thumbView.setTag(position);
	        // A false return shows the default folder image; on true the image view is left to the
	        // loader.
	        if(!imageLoader.loadImage(item.imagePath, imageSize, imageSize, item.thumbView)){
	        	item.thumbView.setImageResource(R.drawable.album_folder_thumb_default);
	        }
		}else{
			item.setChecked(false);//可见区域数不够,Adapter不够的补充部分,会破坏选择状态,补齐时取消选择状态 
			item.thumbView.setVisibility(View.GONE);
			item.nameView.setVisibility(View.GONE);
			
		}
		return item;
	}

	public boolean isEnabled(int position) {
		// Filler positions are disabled so they cannot be clicked or selected.
		return (position < folders.size());
	}
	
	/**
	 * Row inflated from album_folder_item. The checked state lives in a field and is mirrored by
	 * the check mark, which is made INVISIBLE rather than GONE so the layout does not shift.
	 */
	static class FolderItemView extends RelativeLayout implements Checkable{
		
		ImageView thumbView;
		ImageView checkMark;
		TextView nameView;
		
		String imagePath;
		
		boolean checked;

		public FolderItemView(Context context) {
			super(context);
			inflate(context, R.layout.album_folder_item, this);
			// Reads the static thumbSize, so an adapter must already have been constructed for
			// this to be non-zero.
			setMinimumHeight(thumbSize);
			thumbView = (ImageView)findViewById(R.id.thumbnail_item);
			checkMark = (ImageView)findViewById(R.id.checkmark_item);
			nameView = (TextView)findViewById(R.id.name_item);
		}

		public void setChecked(boolean value) {
			checked = value;
            if (value)
            	checkMark.setVisibility(View.VISIBLE);
            else
            	checkMark.setVisibility(View.INVISIBLE);
		}

		public boolean isChecked() {
			return checked;
		}

		public void toggle() {
			setChecked(!isChecked());
		}
	}
}
