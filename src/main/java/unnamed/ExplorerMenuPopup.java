/*
 * A popup menu with cancel, camera and album buttons. The camera and album buttons each open a
 * picker dialog in a different mode, pass it any paths set beforehand through setPathList, and
 * then close the menu. The window is focusable and closes when touched outside.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.view.Button;

import java.util.ArrayList;


public class ExplorerMenuPopup extends PopupWindow implements View.OnClickListener{
	
	Button cancelButton;
	Button cameraButton;
	Button albumButton;
	Context context;
	/**
	 * Paths of pictures already chosen, set by the caller before a button is tapped; it may be
	 * null.
	 */
	ArrayList<String> pathList;
	@SuppressWarnings("deprecation")
	public ExplorerMenuPopup(Context context)
	{
		this.context = context;
		setWidth(context.getResources().getDimensionPixelSize(R.dimen.apad_dimens_330dp));
		setHeight(LayoutParams.WRAP_CONTENT);
		// A non-null background is set together with setOutsideTouchable because on older Android
		// releases a PopupWindow only dismisses on an outside touch when it has a background.
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		setFocusable(true);
		setOutsideTouchable(true);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.picexplorer_explorermainmenu_popup, null);
		setContentView(contentView);
		setAnimationStyle(R.style.PopupAnimation);
		
		cancelButton = (Button)contentView.findViewById(R.id.picexplorer_explorermainpage_extramenu_backbutton);
		cameraButton = (Button)contentView.findViewById(R.id.picexplorer_explorermainpage_extramenu_camerabutton);
		albumButton = (Button)contentView.findViewById(R.id.picexplorer_explorermainpage_extramenu_albumbutton);
		
		cancelButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.picexplorer_explorermainpage_extramenu_backbutton:
		{
			dismiss();
			break;
		}
		case R.id.picexplorer_explorermainpage_extramenu_camerabutton:
		{
			PicPickerDialog dialog = new PicPickerDialog();
			Bundle bundle = new Bundle();
			// The camera button passes open type 1 in the dialog arguments; the album button
			// passes 0.
			bundle.putInt("key_opentype", 1);
			dialog.setArguments(bundle);
			// Preselected paths are forwarded only when the list is non-empty; for a null or empty
			// list, setSelectedPics is not called.
			if(pathList != null && pathList.size() > 0)
			{
				dialog.setSelectedPics(pathList);
			}
			// The dialog is shown through the main activity's fragment manager, so
			// MainActivity.getInstance must return a live activity when the button is tapped.
			dialog.show(MainActivity.getInstance().getSupportFragmentManager(), "PicExplorerFragment");
			dismiss();
			break;
		}
		case R.id.picexplorer_explorermainpage_extramenu_albumbutton:
		{
			PicPickerDialog dialog = new PicPickerDialog();
			Bundle bundle = new Bundle();
			bundle.putInt("key_opentype", 0);
			dialog.setArguments(bundle);
			if(pathList != null && pathList.size() > 0)
			{
				dialog.setSelectedPics(pathList);
			}
			dialog.show(MainActivity.getInstance().getSupportFragmentManager(), "PicExplorerFragment");
			dismiss();
			break;
		}
		}

	}
	
	public ArrayList<String> getPathList() {
		return pathList;
	}

	public void setPathList(ArrayList<String> pathList) {
		this.pathList = pathList;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
