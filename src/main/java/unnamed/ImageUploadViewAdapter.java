/*
 * Adapts a list of upload entries for an AbsListView, with one square ImageUploadItemView per
 * entry that shares the given LocalImageLoader. The list is kept by reference, so callers change
 * it and then call notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.taobao.util.TaoLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.taobao.apad.R;
import com.taobao.apad.picexplorer.view.ImageUploadItemView;

import java.util.ArrayList;

public class ImageUploadViewAdapter extends BaseAdapter {
	final String TAG = "ImageUploadViewAdapter";

	ArrayList<UploadProgress> progressList;

	Context context;

	LocalImageLoader imageLoader;

	public ImageUploadViewAdapter(Context context, LocalImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
	}

	public void setProgressList(ArrayList<UploadProgress> progressList) {
		this.progressList = progressList;
	}

	@Override
	public int getCount() {
		// A list that has not been set yet shows as empty.
		int size = progressList==null?0:progressList.size();
		TaoLog.Logd(TAG, "getCount "+size);
		return size;
	}

	@Override
	public Object getItem(int position) {
		// getView reads progressList directly, so these return placeholders only.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaoLog.Logd(TAG, "getView "+position);
		ImageUploadItemView imageUploadItemView;
		// A new item view is built only when there is no recycled one; its side comes from a
		// dimension resource.
		if (convertView == null) {
			imageUploadItemView = new ImageUploadItemView(context, imageLoader);
			// 上传列表中每一格的边长
			int size = context.getResources().getDimensionPixelSize(R.dimen.image_upload_item_size);
			imageUploadItemView.setLayoutParams(new AbsListView.LayoutParams(
					size, size));
			imageUploadItemView.setMinimumHeight(size);
		} else {
			imageUploadItemView = (ImageUploadItemView) convertView;
		}
		TaoLog.Logd(TAG, "imageUploadItemView "+System.identityHashCode(imageUploadItemView));
		// A recycled view is rebound to the entry at this position.
		imageUploadItemView.setProgress(progressList.get(position));
		return imageUploadItemView;
	}

	@Override
	public void notifyDataSetChanged() {
		TaoLog.Logd(TAG, "notifyDataSetChanged");
		super.notifyDataSetChanged();
	}
}
