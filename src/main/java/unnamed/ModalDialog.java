/*
 * Wraps a progress-style dialog showing a message; the dialog is built only when the options ask
 * for modal mode. Cancels are routed through DialogCancelForwarder, which reads cancelListener
 * when the cancel happens. Because of that, setOnCancelListener works whether it is called before
 * or after show.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;

/**
 * 模态对话框
 */
public class ModalDialog{
	
	private Dialog dialog;
	DialogInterface.OnCancelListener cancelListener; 
	public ModalDialog(Options options){
	    if(options.isModal()){
	        dialog = new Dialog(MainActivity.getInstance(), R.style.common_dialog);
	        // Outside touches are ignored, so only other cancels, such as the back key, reach the
	        // forwarder.
	        dialog.setCanceledOnTouchOutside(false);
	        dialog.setOnCancelListener(new DialogCancelForwarder(this));
	        dialog.setContentView(R.layout.dialog_share_progress);
	        TextView t = (TextView)dialog.findViewById(R.id.shareWilling_progressbar_text);
	        t.setText(options.getMessage());
	    }
	}
	
	public void show(){
	    dialog.show();
	}
	
	public void close(){
	    dialog.dismiss();
	}
	
	public boolean isShowing(){
	    return dialog.isShowing();
	}
	
	public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener){
	    this.cancelListener = cancelListener;
	}


	/**
	 * Settings holder that the constructor reads once; changing it afterwards does not affect a
	 * dialog already built.
	 */
	public static class Options {
	    private boolean modal;
	    private String message;
	    public boolean isModal() {
	        return modal;
	    }
	    public void setModal(boolean modal) {
	        this.modal = modal;
	    }
	    public String getMessage() {
	        return message;
	    }
	    public void setMessage(String message) {
	        this.message = message;
	    }
	}
}
