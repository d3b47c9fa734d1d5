/*
 * Supplies square, center-cropped thumbnails for a list of rate pictures, each an ImageView sized
 * from a dimension resource. setRatePics replaces the list and calls notifyDataSetChanged; a null
 * list gives zero rows. Each row builds its thumbnail URL from the picture's thumbnail and the
 * adjusted size, then binds it through ImageBinder.
 */
package unnamed;

import android.content.Context;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImageBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taobao.apad.R;

import java.util.List;

import cyvolor.mtop.wdetail.getAppendRates.MtopWdetailGetAppendRatesResponseDataResultMainRateRatePic;

public class RatePicAdapter extends BaseAdapter{
	List<MtopWdetailGetAppendRatesResponseDataResultMainRateRatePic> ratePics = null;
	/**
	 * Pixel size read once in the constructor and used both for the view's layout and for the size
	 * requested in the URL.
	 */
	int thumbSize = 0;
	Context context = null;
	ImageBinder imageBinder = null;
	
	public RatePicAdapter(Context c, ImageBinder b){
		this.context = c;
		thumbSize = context.getResources().getDimensionPixelSize(R.dimen.rate_pic_list_width);
		imageBinder = b;
	}
	
	@Override
	public int getCount() {
		return ratePics == null ? 0 : ratePics.size();
	}

	@Override
	public Object getItem(int position) {
		// No picture object is exposed through the adapter; callers read the list through
		// getRatePics instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = null;
		if(convertView == null){
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(thumbSize, thumbSize));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else{
			imageView = (ImageView)convertView;
		}
		String thumbUrl = TaoToolBox.picUrlProcess(
				ratePics.get(position).getThumbnail(), ImageUrlUtils.getValidImageSize(thumbSize));
		// When the binder reports it could not set the image, a loading drawable is shown so a
		// recycled view does not keep the previous picture.
		if(!imageBinder.setImageDrawable(thumbUrl, imageView)){
			imageView.setImageResource(R.drawable.common_item_str_pic_loading_medium);
		}
		return imageView;
	}

	public List<MtopWdetailGetAppendRatesResponseDataResultMainRateRatePic> getRatePics() {
		return ratePics;
	}

	public void setRatePics(List<MtopWdetailGetAppendRatesResponseDataResultMainRateRatePic> ratePics) {
		this.ratePics = ratePics;
		notifyDataSetChanged();
	}
}
