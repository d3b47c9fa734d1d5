/*
 * One cell of an upload grid, showing an upload slot's thumbnail, overlay, progress bar and delete
 * button according to the slot's numeric state. setProgress binds an UploadProgress and redraws
 * the cell. While the cell is attached, it also redraws whenever a ProgressEvent arrives for that
 * same object. The delete button's click handler is given this view.
 */
package com.taobao.apad.picexplorer.view;

import android.content.Context;
import android.taobao.util.TaoLog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

import unnamed.ImageUploadClearListener;
import unnamed.LocalImageLoader;
import unnamed.ProgressEvent;
import unnamed.UploadProgress;

public class ImageUploadItemView extends RelativeLayout{	
	public UploadProgress progress;
	ImageView image;
	int pendingState=0;
	int pendingIndex=0;
	ImageView deleteButton;
	View overlay;
	ProgressBar progressBar;
	int state;

	LocalImageLoader imageLoader;

	public ImageUploadItemView(Context context, LocalImageLoader imagr_loader){
		
		super(context);
		this.imageLoader=imagr_loader;
		inflate(context, R.layout.image_upload_item_view, this);
		this.image=(ImageView)this.findViewById(R.id.image);
		this.deleteButton=(ImageView)this.findViewById(R.id.del_button);
		this.overlay=this.findViewById(R.id.overlay);
		this.progressBar=(ProgressBar)this.findViewById(R.id.progress);
		this.deleteButton.setOnClickListener(new ImageUploadClearListener(ImageUploadItemView.this));

	}

	protected void onAttachedToWindow (){

		super.onAttachedToWindow();
		// The handler is named by string, so it must match onUploadProgressChanged below. It is
		// registered only while attached and removed on detach.
		APadApplication.me().registerEventListener(ProgressEvent.class, this, "onUploadProgressChanged");
	}

	protected void onDetachedFromWindow(){

		super.onDetachedFromWindow();
		APadApplication.me().unregisterEventListener(this);
	}

	public void setProgress(UploadProgress progress){
		
		this.progress = progress;
		setUiForProgress();
	}

	public void setUiForProgress(){
			
		// Requires setProgress to have supplied a non-null progress; the state read here is also
		// kept in the state field.
		this.state=progress.getState();
		switch (progress.getState()) {
			// States 0 and 4 both reset the cell to the add-image placeholder with the tag set to
			// false, and state 4 also logs the slot's parent and own positions. Any value outside
			// 0 to 4 leaves the views unchanged.
			case 0:{
				image.setImageResource(R.drawable.add_image);
				image.setTag(false);
				progressBar.setVisibility(View.INVISIBLE);
				overlay.setVisibility(View.INVISIBLE);
				deleteButton.setVisibility(View.INVISIBLE);
				break;
			}
			// States 1 and 2 load a 100x100 thumbnail from the local file path and set the tag to
			// true; only state 2 also shows the progress bar.
			case 1:{
				image.setTag(true);
				String url;
				url = progress.getFilePath();
				imageLoader.loadImage(url, 100, 100, image);
				overlay.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
				break;
			}
			case 2:{
				image.setTag(true);
				String url;
				url = progress.getFilePath();
				imageLoader.loadImage(url, 100, 100, image);
				overlay.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
				break;
			}
			// State 3 hides the overlay and progress bar but keeps the delete button. It does not
			// touch the tag, so the tag keeps whatever value the previous state set.
			case 3:{
				String url;
				url = progress.getFilePath();
				imageLoader.loadImage(url, 100, 100, image);
				overlay.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
				break;
			}
			case 4:{
				TaoLog.Logd("ImageUploadManager", "ImageUploadedItemView收到上传失败事件"+progress.getParentPosition()+" "+progress.getPosition());
				image.setImageResource(R.drawable.add_image);
				image.setTag(false);
				progressBar.setVisibility(INVISIBLE);
				overlay.setVisibility(INVISIBLE);
				deleteButton.setVisibility(INVISIBLE);
				break;
			}
		}
	}
	
	public void onUploadProgressChanged(ProgressEvent event){
		// Matching is by object identity, so only the cell bound to this exact UploadProgress
		// instance redraws.
		if(event.getProgress() == this.progress){
			this.setUiForProgress();
		}
	}

}
