/*
 * A microphone overlay for recording: it inflates its layout, injects the volume image view and
 * swaps that image according to a volume level.
 */
package com.taobao.apad.wangxin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

public class WxRecordMicView extends RelativeLayout {

	@InjectView(R.id.wx_chat_volume_img)
	private ImageView volumeImg;
	
	public WxRecordMicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}
	
	public WxRecordMicView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}
	
	public WxRecordMicView(Context context) {
		super(context);

		initView();
	}
	
	private void initView(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View recordFrameRecordView = inflater.inflate(
				R.layout.wx_chat_record_mic_layout, null, false);
		addView(recordFrameRecordView);
		
		// volumeImg is set only by this injection, so setVolumeImg depends on it having found the
		// view in the inflated layout.
		SimpleInjector.injectViewMembers(this, recordFrameRecordView);
	}

	public ImageView getVolumeImg() {
		return volumeImg;
	}
	
	/**
	 * Maps levels 0 to 6 to the images numbered one higher; level 3, for example, shows
	 * wx_chat_volume_img_4. Any other level, negative or above 6, leaves the current image
	 * unchanged.
	 */
	public void setVolumeImg(int level) {
		switch (level) {
		case 0:
			volumeImg.setImageResource(R.drawable.wx_chat_volume_img_1);
			break;
		case 1:
			volumeImg.setImageResource(R.drawable.wx_chat_volume_img_2);
			break;
		case 2:
			volumeImg.setImageResource(R.drawable.wx_chat_volume_img_3);
			break;
		case 3:
			volumeImg.setImageResource(R.drawable.wx_chat_volume_img_4);
			break;
		case 4:
			volumeImg.setImageResource(R.drawable.wx_chat_volume_img_5);
			break;
		case 5:
			volumeImg.setImageResource(R.drawable.wx_chat_volume_img_6);
			break;
		case 6:
			volumeImg.setImageResource(R.drawable.wx_chat_volume_img_7);
			break;
			
		default:
			break;
		}
	}
}
