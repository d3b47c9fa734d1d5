/*
 * Builds a fixed-width dialog with take-photo, open-album and cancel buttons and keeps the
 * caller's path list for the click listeners, which receive this object. The dialog is held in a
 * static field, so constructing another instance replaces the dialog that every instance's show,
 * hide and destroy act on. TakePhotoEvent and OpenAlbumEvent carry their own copy of a path list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;

import java.util.ArrayList;

public class PhotoChoiceDialog {
	
	private static PositionedDialog dialog;
	private View contentView;
	
	private Button takePhotoButton ;
	private Button openAlbumButton;
	private Button cancelButton;
	
	ArrayList<String> pathList;

	public PhotoChoiceDialog(ArrayList<String> pathList){
		this.pathList = pathList;
		init();
	}

	public void init(){
		//初始化Dialog
		dialog = new PositionedDialog(MainActivity.getInstance(), R.style.positioned_dialog);
		dialog.setCanceledOnTouchOutside(false);//设置外部触摸，但不可点击消失

		LayoutInflater inflater = MainActivity.getInstance().getLayoutInflater();
		contentView = inflater.inflate(R.layout.photo_choice_dialog, null);
		dialog.setContentView(contentView);

		//设定Dialog宽度
		int dialogWidth = (int)APadApplication.me().getResources().getDimension(R.dimen.photo_choice_dialog_width);
		WindowManager.LayoutParams patams = dialog.getWindow().getAttributes(); //获取对话框当前的参数值  
		patams.width = dialogWidth;
		patams.alpha = 1.0f;   

		takePhotoButton = (Button)contentView.findViewById(R.id.take_photo);
		openAlbumButton = (Button)contentView.findViewById(R.id.open_album);
		cancelButton = (Button)contentView.findViewById(R.id.cancel_selection);

		takePhotoButton.setOnClickListener(new TakePhotoClickListener(this));
		openAlbumButton.setOnClickListener(new OpenAlbumClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	public void show(){
		// show and hide check isShowing, so repeated calls do nothing. hide keeps the dialog for a
		// later show, which destroy does not.
		if(dialog != null && !dialog.isShowing()){
			dialog.show();
		}
	}

	public void hide(){
		if(dialog != null && dialog.isShowing()){
			dialog.hide();
		}
	}

	/**
	 * Dismisses the dialog and nulls the static field, so later show and hide calls do nothing. It
	 * also clears the caller's list in place, which empties the list that was passed to the
	 * constructor.
	 */
	public void destroy(){
		if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
		if(pathList != null){
			pathList.clear();
			pathList = null;
		}
		contentView = null;
		takePhotoButton = null;
		openAlbumButton = null;
		cancelButton = null;
	}
	
	public class TakePhotoEvent extends BaseEvent{
		private ArrayList<String> arrayPath;
		public TakePhotoEvent(ArrayList<String> arrayPath){
			super();
			// Copies the list, so later changes to the source, such as the clear in destroy, do
			// not reach the event. A null or empty input leaves getArrayPath returning null rather
			// than an empty list.
			if(arrayPath != null && arrayPath.size() > 0){
				this.arrayPath = new ArrayList<String>(arrayPath.size());
				this.arrayPath.addAll(arrayPath);
			}
		}
		public ArrayList<String> getArrayPath() {
			return arrayPath;
		}
	}
	
	public class OpenAlbumEvent extends BaseEvent{
		private ArrayList<String> arrayPath;
		public OpenAlbumEvent(ArrayList<String> arrayPath){
			super();
			if(arrayPath != null && arrayPath.size() > 0){
				this.arrayPath = new ArrayList<String>(arrayPath.size());
				this.arrayPath.addAll(arrayPath);
			}
		}
		public ArrayList<String> getArrayPath() {
			return arrayPath;
		}
	}
}
