/*
 * Shows a QR code image in a centered, animated dialog. The image comes either from a URL through
 * an ImagePoolBinder or directly as a drawable. The close icon dismisses the dialog, and the
 * binder is destroyed when the dialog leaves its window.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

public class QrcodeShareDialog extends Dialog {

	ImageView closeView;
	ImageView qrcodeImageView;
	ImageBinder imageBinder=null;


	/**
	 * Field initializers run before any constructor body, so this listener already exists when
	 * init attaches it.
	 */
	View.OnClickListener closeListener=new DialogDismissClickListener(this);
	
	public QrcodeShareDialog(Context context) {
		super(context,R.style.TransparentDialog);
		init();
	}

	public QrcodeShareDialog(Context context, int theme) {
		super(context, theme);
		init();
	}
	
	public QrcodeShareDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {

		super(context, cancelable, cancelListener);
		init();
	}

	/**
	 * Every constructor calls this: it sets the layout, creates the binder, finds both image
	 * views, wires the close icon and sets the window's gravity and animation.
	 */
	public void init() {
		this.setContentView(R.layout.dialog_share_qrcode);
		imageBinder=new ImagePoolBinder("QrcodeShareDialog", APadApplication.me(), 1, 1);
		closeView=(ImageView)findViewById(R.id.share_dialog_close);
		qrcodeImageView = (ImageView) findViewById(R.id.share_dialog_qrcode);
		closeView.setOnClickListener(closeListener);
		setAnimation();
	}

	/**
	 * Needs imageBinder, which onDetachedFromWindow sets to null.
	 */
	public void bindImage(String url) {
		imageBinder.setImageDrawable(url, qrcodeImageView);
	}

	public void bindImage(Drawable drawable) {
		qrcodeImageView.setImageDrawable(drawable);
	}

	public void setAnimation() {
		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialog_animation);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The binder is recycled, destroyed and cleared once; the null check makes a later detach
		// do nothing.
		if (imageBinder != null) {
			imageBinder.recycle();
			imageBinder.destroy();
			imageBinder = null;
		}
	}
}
