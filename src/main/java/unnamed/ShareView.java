/*
 * Builds a row of share buttons followed by a QR code button inside a container supplied by the
 * caller. The constructor renders the shop URL as a QR bitmap into a dialog when the URL is
 * non-empty; a WriterException is logged and leaves the dialog without an image. fillView, also
 * reached through makeView, creates an icon-and-label item for each supported ShareApp, appends
 * the QR item and adds the row to the container. Share buttons report through
 * ShareItemClickListener to mShareListener; the QR button opens qrView through
 * QrCodeItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.taobao.util.TaoLog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;

import java.util.List;

/**
 * share View
 */
public class ShareView extends BaseShareView{
	private LinearLayout container;
	/**
	 * Package-visible so that QrCodeItemClickListener can show it.
	 */
	QrcodeShareDialog qrView;
	private Context context;
	/**
	 * Used only in the constructor; setShopUrl changes this field but does not regenerate the QR
	 * image.
	 */
	private String shopUrl;

	
	public ShareView(Context context,String title,LinearLayout container, String url){
		super();
		
		this.container = container;
		this.shopUrl = url;
		// The dialog is created before the URL check, so qrView exists even when no image could be
		// bound.
		qrView = new QrcodeShareDialog(context);

		if(this.shopUrl != null && !this.shopUrl.equals("")){
			try {
				Drawable d = new BitmapDrawable(context.getResources(),
						QrCodeGenerator.createQRCode(this.shopUrl, 180));
				qrView.bindImage(d);
			} catch (WriterException e) {
				TaoLog.Loge("ShopShareView", e.getMessage());
			}
		}
		
		// The item builders use this field, so views can only be made after construction.
		this.context = context;
	}

	/**
	 * Builds a vertical column: a centred 50×50 button above a centred label of size 14 that is 16
	 * below it. The 26 right margin and 15 bottom margin space the items apart.
	 */
	private LinearLayout createShareItemView(ShareApp spItem){
		ShareType spt = spItem.getSpt();
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0,26, 15);
		LinearLayout layoutContainer = new LinearLayout(context);
		layoutContainer.setLayoutParams(layoutParams);
		layoutContainer.setOrientation(LinearLayout.VERTICAL);
	
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(50, 50);
		buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
		Button theButton = new Button(context);
		theButton.setLayoutParams(buttonParams);
		theButton.setOnClickListener(new ShareItemClickListener(this, spItem));
		
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.setMargins(0, 16, 0, 0);
		textParams.gravity = Gravity.CENTER_HORIZONTAL;
		TextView displayText = new TextView(context);
		displayText.setLayoutParams(textParams);
		displayText.setText(spItem.getName());
		displayText.setTextSize(14);
		displayText.setTextColor(context.getResources().getColor(R.color.black));
		
		// If no branch matches, the button keeps its default background. This includes SMS when no
		// activity can handle it, although fillView only passes these four types.
		if(spt.equals(ShareType.SinaWeibo)){
			theButton.setBackgroundResource(R.drawable.shop_share_weibo_selector);
		}else if(spt.equals(ShareType.LaiwangChat)){
			theButton.setBackgroundResource(R.drawable.shop_share_laiwang_selector);
		}else if(spt.equals(ShareType.SMS) && this.isSmsAvailable()){
			theButton.setBackgroundResource(R.drawable.shop_share_sms_selector);
		}else if(spt.equals(ShareType.Copy)){
			theButton.setBackgroundResource(R.drawable.shop_share_copy_selector);
		}
		
		layoutContainer.addView(theButton);
		layoutContainer.addView(displayText);
		
		return layoutContainer;
	}
	
	/**
	 * Same column layout as a share item, but without outer margins, with a fixed QR icon and
	 * label, and with a click that opens qrView.
	 */
	private LinearLayout createQrCodeItemView(){
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout layoutContainer = new LinearLayout(context);
		layoutContainer.setLayoutParams(layoutParams);
		layoutContainer.setOrientation(LinearLayout.VERTICAL);
	
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(50,50);
		buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
		Button theButton = new Button(context);
		theButton.setLayoutParams(buttonParams);
		theButton.setOnClickListener(new QrCodeItemClickListener(this));
		theButton.setBackgroundResource(R.drawable.shop_share_qrcode_selector);
		
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.setMargins(0, 16, 0, 0);
		textParams.gravity = Gravity.CENTER_HORIZONTAL;
		TextView displayText = new TextView(context);
		displayText.setLayoutParams(textParams);
		displayText.setText("二维码");
		displayText.setTextSize(14);
		displayText.setTextColor(context.getResources().getColor(R.color.black));
		
		layoutContainer.addView(theButton);
		layoutContainer.addView(displayText);
		
		return layoutContainer;
	}
	
	public void fillView(String title,List<ShareApp> spItems){
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(20, 0, 20, 0);
		LinearLayout innerContainer = new LinearLayout(context);
		innerContainer.setLayoutParams(layoutParams);
		innerContainer.setOrientation(LinearLayout.HORIZONTAL);
		
		// Items keep the order of spItems; any type other than Weibo, Laiwang, available SMS or
		// Copy gets no view.
		for(ShareApp spItem:spItems){
			ShareType spt = spItem.getSpt();
			if(spt.equals(ShareType.SinaWeibo) || spt.equals(ShareType.LaiwangChat)
					|| (spt.equals(ShareType.SMS) && this.isSmsAvailable())
					|| spt.equals(ShareType.Copy)){
				LinearLayout subView = this.createShareItemView(spItem);
				innerContainer.addView(subView);
			}else{
				// do nothing currently.
			}
		}
		
		// The QR item is always added last, even when no share item qualified.
		LinearLayout qrInnerContainer = this.createQrCodeItemView();
		innerContainer.addView(qrInnerContainer);
		
		// Each call adds a new row, so calling fillView twice leaves two rows in the container.
		container.addView(innerContainer);
	}
	
	public void setShopUrl(String url){
		this.shopUrl = url;
	}
	
	/**
	 * True when at least one activity resolves an ACTION_VIEW intent with the SMS MIME type. The
	 * query goes through MainActivity's package manager, not this view's context.
	 */
	private boolean isSmsAvailable(){
		Intent testIntent = new Intent(Intent.ACTION_VIEW);
		testIntent.putExtra("sms_body", "The SMS text");
		testIntent.setType("vnd.android-dir/mms-sms");
		List<ResolveInfo> mList = null;
		mList = MainActivity.getInstance().getPackageManager().queryIntentActivities(testIntent,
				PackageManager.GET_ACTIVITIES);
		return mList.size()>0;
	}

	public void makeView(String title, List<ShareApp> spItems) {
		this.fillView(title, spItems);
	}
}
