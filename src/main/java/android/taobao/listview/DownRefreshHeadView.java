/*
 * Builds a pull-to-refresh header in code: a vertical linear layout wraps a relative-layout root
 * holding a centered state row and, optionally, a caller's tags view at the top. The state row has
 * a fixed-size frame on the left, where the arrow image and the progress bar sit on the same
 * center point, and a text label to its right. The progress bar starts hidden, so only the arrow
 * and the label show at first. Callers reach the three views through the getters and switch them
 * between refresh states themselves.
 */
package android.taobao.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class  DownRefreshHeadView  extends LinearLayout {
	private ProgressBar     progressbar ;
	private ImageView       arrow;
	private TextView        refreshStateText;
	public int              accentColor=12097382;
	/**
	 * Left gap in dp between the arrow/progress frame and the label, multiplied by density when
	 * the layout is built; for example 36 at density 2 gives 72 px. Because it is static, changing
	 * it affects every header built afterwards.
	 */
	public static int       refreshMargin=36;

	public DownRefreshHeadView(Context context) {
		super(context);
		buildLayout(context, null, null, null);
	}
	/**
	 * Lets the caller supply the arrow image, a custom progress bar and a tags view; any of them
	 * may be null.
	 */
	public DownRefreshHeadView(Context context, Drawable arrow, ProgressBar progressbar, View vTags) {
		super(context);
		buildLayout(context, arrow, progressbar, vTags);
	}

	public DownRefreshHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildLayout(context, null, null, null);
	}

	private void buildLayout(Context context, Drawable arrow, ProgressBar progressbar, View tags) {
		DisplayMetrics dm = new DisplayMetrics();
		// Density converts the dp sizes below into pixels.
		float dip = getResources().getDisplayMetrics().density;

		RelativeLayout root=new RelativeLayout(context);
		this.addView(root,new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		RelativeLayout headStateView=new RelativeLayout(context);
		headStateView.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams layout= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		
		
		// With a tags view, the state row is positioned below it by the id from tags.getId();
		// without one, the row is centered in the root.
		if( tags!=null )
		{
			layout.addRule(RelativeLayout.BELOW, tags.getId() );
		}
		else
		{
			layout.addRule(RelativeLayout.CENTER_IN_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			layout.addRule(RelativeLayout.CENTER_VERTICAL,ViewGroup.LayoutParams.FILL_PARENT);
		}
		
		layout.addRule(RelativeLayout.CENTER_HORIZONTAL,ViewGroup.LayoutParams.FILL_PARENT);
		root.addView(headStateView, layout);
		
		// The tags view is pinned to the top center of the root, above the state row.
		if( tags!=null )
		{
			RelativeLayout.LayoutParams vtlayout=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			vtlayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, ViewGroup.LayoutParams.FILL_PARENT);
			vtlayout.addRule(RelativeLayout.CENTER_HORIZONTAL, ViewGroup.LayoutParams.FILL_PARENT);
			root.addView(tags, vtlayout);
		}

		FrameLayout disView=new FrameLayout(context);
		// The frame is 20dp wide and 50dp tall; at density 1.5 that is 30 by 75 px.
		RelativeLayout.LayoutParams lay=new RelativeLayout.LayoutParams((int)(20*dip), (int)(50*dip));
		lay.addRule(RelativeLayout.ALIGN_PARENT_LEFT, ViewGroup.LayoutParams.FILL_PARENT);
		lay.addRule(RelativeLayout.CENTER_VERTICAL,ViewGroup.LayoutParams.FILL_PARENT);
		headStateView.addView(disView, lay);
		ImageView arrowV=new ImageView(context);
		FrameLayout.LayoutParams lpp=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpp.gravity=Gravity.CENTER;
		disView.addView(arrowV,lpp);
		this.arrow=arrowV;
		// The constructors that take no drawable pass null here, so their arrow shows no image
		// until the caller sets one.
		this.arrow.setImageDrawable(arrow);
		
		ProgressBar bar=progressbar;
		if( bar==null)
			bar= new android.widget.ProgressBar(context,null,android.R.attr.progressBarStyleSmall);
		FrameLayout.LayoutParams play= new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		play.gravity=Gravity.CENTER;
		disView.addView(bar, play);
		// Starts hidden so only the arrow is visible; the caller shows the bar and hides the arrow
		// while refreshing.
		bar.setVisibility(View.GONE);
		this.progressbar=bar;
		RelativeLayout headState = new RelativeLayout(context);
		layout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.addRule(RelativeLayout.RIGHT_OF, disView.getId());
		layout.leftMargin=(int)(dip*refreshMargin);
		layout.addRule(RelativeLayout.CENTER_VERTICAL); 
		
		headStateView.addView(headState,layout);
		
		TextView Arrowtext=new TextView(context);
		// Default label text means "pull down to refresh".
		Arrowtext.setText("下拉刷新");
		Arrowtext.setTextSize(14);
		Arrowtext.setTextColor(Color.BLACK);
		FrameLayout.LayoutParams flText= new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		flText.gravity=Gravity.CENTER_VERTICAL;
		flText.gravity=Gravity.CENTER;
		headState.addView(Arrowtext,flText);
		// Kept so callers can change the label for each refresh state through getrefreshStateText.
		refreshStateText = Arrowtext;
	}
	public ImageView getArrow(){
		return arrow;
	}
	public ProgressBar getProgressbar() {
		return progressbar;
	}
	public TextView getrefreshStateText(){
		return refreshStateText;
	}

}
