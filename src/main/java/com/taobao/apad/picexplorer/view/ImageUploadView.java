/*
 * Shows a grid of upload slots for one group, identified by positionInParent, each backed by an
 * UploadProgress entry. setLocalImageLoader creates and installs the adapter, so it must come
 * before setProgressList, which hands the list to that adapter. Tapping a cell posts a
 * PhotoSelectEvent and hides the soft keyboard, and while attached, DownloadProgressEvents for
 * this group refresh the grid. getCurrentState folds the per-slot states into one group state, and
 * getSelectedPath collects the slots' file paths.
 */
package com.taobao.apad.picexplorer.view;

import android.content.Context;
import android.taobao.util.TaoLog;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.taobao.apad.core.APadApplication;

import java.util.ArrayList;

import unnamed.DownloadProgressEvent;
import unnamed.ImageUploadViewAdapter;
import unnamed.LocalImageLoader;
import unnamed.PhotoSelectEvent;
import unnamed.UploadProgress;

public class ImageUploadView extends GridView implements AdapterView.OnItemClickListener{
	
	/**
	 * Group-level results of getCurrentState; these numbers match the per-slot states 0 to 3
	 * tested there.
	 */
	final int stateEmpty=0;
	final int stateReady=1;
	final int stateUploading=2;
	final int stateFinished=3;
	
	ImageUploadViewAdapter adapter;
	int positionInParent;
	ArrayList<UploadProgress> progressList;
	
	public ImageUploadView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}
	
	public void setLocalImageLoader(LocalImageLoader mgr){
		
		this.adapter=new ImageUploadViewAdapter(this.getContext(), mgr);
		this.setAdapter(adapter);
		this.setOnItemClickListener(this);
	}
	
	public int getPositionInParent(){
		
		return this.positionInParent;
	}
	
	public void setPositionInParent(int positionInParent){
		
		this.positionInParent = positionInParent;
	}
	
	public ArrayList<UploadProgress> getProgressList(){
		
		return this.progressList;
	}
	
	public void setProgressList(ArrayList<UploadProgress> l){
		
		this.progressList=l;
		this.adapter.setProgressList(l);
		this.adapter.notifyDataSetChanged();
	}
	
	public void onUploadStateChanged(DownloadProgressEvent event){
		
		UploadProgress unit = event.getProgress();
		// The group is recognised by the first entry's parent position, so an empty list ignores
		// every event; progressList must already be set.
		if(unit!=null && progressList.size()>0 && progressList.get(0).getParentPosition()==unit.getParentPosition()){
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	    /***向监听器报告照片被选择***/
		APadApplication.me().postEvent(new PhotoSelectEvent(positionInParent, position, this.getSelectedPath()));
		try{
			InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS hides the keyboard unless it was forced open. Any failure is only
			// logged, and the selection event has already been posted.
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}catch(Exception e){
			TaoLog.Logw("SoftInput:Hiding had a wrong.", e.toString());
		}
	}
	
	protected void onAttachedToWindow (){

		super.onAttachedToWindow();
		APadApplication.me().registerEventListener(DownloadProgressEvent.class, this, 
				"onUploadStateChanged");
	}
	
	protected void onDetachedFromWindow(){

		super.onDetachedFromWindow();
		APadApplication.me().unregisterEventListener(this);
	}
	
	/***得到当前的状态***/
	public int getCurrentState(){
	
		boolean empty=false;
		boolean finish=false;
		boolean readyful=false;
		boolean uploading=false;
		boolean fail=false;
		
		int state;
		int result;
		
		/***看一下每个相片的状态***/
		for(UploadProgress item : progressList){
			
			state=item.getState();
			switch (state) {
			case 0:{
				empty=true;
				break;
			}
			case 2:{
				uploading=true;
				break;
			}
			case 1:{
				readyful=true;
				break;
			}
			case 3:{
				finish=true;
				break;
			}
			case 4:{
				fail=true;
				break;
			}
			}
		}
		
		// Any uploading slot wins, and finished plus ready also counts as uploading. Finished
		// alone gives Finished, even beside empty or failed slots. Ready without finished or
		// failed slots gives Ready, and anything else, including an empty list, gives Empty. For
		// example, states {3, 0, 4} give 3, while {1, 4} give 0.
		if(uploading || (finish && readyful)){
			
			result=this.stateUploading;
		}else if(finish && !readyful){
			
			result=this.stateFinished;
		}else if(readyful && !finish && !fail){
			
			result=this.stateReady;
		}else{
			result = this.stateEmpty;
		}
		return result;
	}
	
	public ArrayList<String> getSelectedPath(){
		
		ArrayList<String> pathList;
		String path;

		pathList = new ArrayList<String>();
		for(UploadProgress item : progressList){
			
			path=item.getFilePath();
			// Slots without a file path are skipped, so the list can be shorter than progressList
			// and its indexes need not match grid positions.
			if(path != null){
				pathList.add(path);
			}
		}
		return pathList;
	}

}
