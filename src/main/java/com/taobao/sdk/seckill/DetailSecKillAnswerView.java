/*
 * Builds an answer panel for a timed purchase quiz. It holds a question image loaded by a
 * subclass, a row of answer blanks, a four-column option grid, a submit button, and a hidden retry
 * prompt and progress bar. initData fills in the blanks for one question, and onOptionClick writes
 * a chosen option into the selected blank. submitAnswer joins the blanks and sends the answer to
 * SecKillManager, and onAnswerAccepted submits the order. Static methods taking a view let code
 * outside this class read and change its private state.
 */
package com.taobao.sdk.seckill;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerBlankClickListener;
import unnamed.AnswerFailureHandler;
import unnamed.AnswerGridAdapter;
import unnamed.AnswerMessageHandler;
import unnamed.AnswerResultHandler;
import unnamed.MessageHandler;
import unnamed.SecKillManager;
import unnamed.SeckillStockInfo;
import unnamed.SubmitClickListener;

/**
 * 秒杀答题界面：题目图片、答案空格、选项表格和提交按钮，图片由子类加载
 */
public abstract class DetailSecKillAnswerView extends LinearLayout {

	//答案空格的标记：空格序号和填入它的选项
	public static class BlankTag {
		public Integer index;
		/**
		 * The option currently filling this blank, or null; onOptionClick uses it to re-enable
		 * that option when the blank is overwritten.
		 */
		public View optionView;

		public BlankTag(int index) {
			this.index = Integer.valueOf(index);
		}
	}

	public View retryView;

	private final float density;
	private final ImageView qstImage;
	private final LinearLayout blankLayout;
	private final GridView optionGrid;
	private final ProgressBar loadingView;
	private final List<View> blankViews = new ArrayList<View>();
	/**
	 * Position of the blank that the next option fills; once every blank is filled it equals the
	 * number of blanks, which makes onOptionClick ignore further taps.
	 */
	private int selectedBlankIndex;
	/**
	 * Set before the answer request goes out so that repeated submit taps are ignored; within this
	 * class only setSubmitting clears it.
	 */
	private boolean submitting;
	private boolean noticeShowing;
	private Toast toast;
	private MessageHandler resultHandler;
	/**
	 * Bound to the main looper, so messages sent from any thread are handled on the UI thread.
	 */
	private final Handler messageHandler;

	public DetailSecKillAnswerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		density = context.getResources().getDisplayMetrics().density;
		messageHandler = new AnswerMessageHandler(this, Looper.getMainLooper());
		// Sizes are in dp scaled by density; at density 2 this padding is 20 pixels.
		int m = (int) (10 * density);
		setPadding(m, m, m, m);

		qstImage = new ImageView(context);
		qstImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(qstImage, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (80 * density)));

		blankLayout = new LinearLayout(context);
		blankLayout.setGravity(Gravity.CENTER);
		addView(blankLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		optionGrid = new GridView(context);
		optionGrid.setNumColumns(4);
		optionGrid.setBackgroundColor(getBorderColor(this));
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = m;
		addView(optionGrid, lp);

		Button submit = new Button(context);
		submit.setId(2);
		submit.setText("提交答案");
		submit.setOnClickListener(new SubmitClickListener(this));
		addView(submit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView retry = new TextView(context);
		retry.setGravity(Gravity.CENTER);
		retry.setText("人多拥挤，点击重新提交");
		// Starts hidden; its visibility also decides the result of isNoticeSuppressed.
		retry.setVisibility(View.GONE);
		retryView = retry;
		addView(retryView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		loadingView = new ProgressBar(context);
		loadingView.setVisibility(View.GONE);
		addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	public abstract void loadImageDrawable(String url, ImageView imageView);

	//结果码交给宿主处理
	public void setSeckillMessageHandler(MessageHandler handler) {
		this.resultHandler = handler;
	}

	public void initData(SeckillStockInfo data) {
		loadImageDrawable(data.getQst(), qstImage);
		// Old blanks are dropped and the selection reset, so a new question never keeps earlier
		// answers.
		blankLayout.removeAllViews();
		blankViews.clear();
		selectedBlankIndex = 0;
		// Each blank is a 40 dp square with a margin of one eighth of that; at density 2 this
		// gives 80 pixels with 10-pixel margins.
		int size = (int) (40 * density);
		for (int i = 0; i < data.getLen(); i++) {
			EditText blank = new EditText(getContext());
			// Not focusable, so no keyboard opens, and text enters only through onOptionClick.
			blank.setFocusable(false);
			blank.setGravity(Gravity.CENTER);
			blank.setTag(new BlankTag(i));
			// The first blank starts highlighted to match selectedBlankIndex 0.
			blank.setBackgroundDrawable(i == 0 ? getBlankSelectedDrawable(this) : getBlankNormalDrawable(this));
			blank.setOnClickListener(new AnswerBlankClickListener(this));
			LayoutParams lp = new LayoutParams(size, size);
			lp.setMargins(size / 8, size / 8, size / 8, size / 8);
			blankLayout.addView(blank, lp);
			blankViews.add(blank);
		}
		optionGrid.setAdapter(new AnswerGridAdapter(this, data.getTip()));
	}

	public static float getDensity(DetailSecKillAnswerView view) {
		return view.density;
	}

	public static int getItemHeight(DetailSecKillAnswerView view) {
		return (int) (44 * view.density);
	}

	public static int getBorderColor(DetailSecKillAnswerView view) {
		return 0xffdddddd;
	}

	public static int getOptionBgColor(DetailSecKillAnswerView view) {
		return Color.WHITE;
	}

	public static int getOptionTextColor(DetailSecKillAnswerView view) {
		return Color.BLACK;
	}

	public static float getOptionTextSize(DetailSecKillAnswerView view) {
		return 18 * view.density;
	}

	public static Drawable getBlankNormalDrawable(DetailSecKillAnswerView view) {
		return blankDrawable(view, 0xffcccccc);
	}

	public static Drawable getBlankSelectedDrawable(DetailSecKillAnswerView view) {
		return blankDrawable(view, 0xffff5000);
	}

	private static Drawable blankDrawable(DetailSecKillAnswerView view, int strokeColor) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(Color.WHITE);
		// The border width is density pixels but never below 1, so density 0.75 gives 1 pixel and
		// density 3 gives 3.
		d.setStroke((int) Math.max(1, view.density), strokeColor);
		return d;
	}

	public static List<View> getBlankViews(DetailSecKillAnswerView view) {
		return view.blankViews;
	}

	public static int getSelectedBlankIndex(DetailSecKillAnswerView view) {
		return view.selectedBlankIndex;
	}

	/**
	 * Only moves the selection index; redrawing the blank highlights is left to the caller.
	 */
	public static void resetBlank(DetailSecKillAnswerView view, int index) {
		view.selectedBlankIndex = index;
	}

	//选项填入当前空格，再选中下一个空着的空格
	public static void onOptionClick(DetailSecKillAnswerView view, CompoundButton option) {
		List<View> blanks = view.blankViews;
		// Every blank is filled, so the tap is ignored.
		if (view.selectedBlankIndex >= blanks.size()) {
			return;
		}
		EditText blank = (EditText) blanks.get(view.selectedBlankIndex);
		BlankTag tag = (BlankTag) blank.getTag();
		// If this blank already shows an option, that option is restored to its normal colours and
		// re-enabled so it can be chosen again.
		if (tag.optionView != null && blank.getText().length() > 0) {
			tag.optionView.setBackgroundColor(getOptionBgColor(view));
			tag.optionView.setEnabled(true);
			((Button) tag.optionView).getPaint().setColor(getOptionTextColor(view));
			tag.optionView.invalidate();
		}
		// The option's tag supplies the text written into the blank.
		blank.setText(String.valueOf(option.getTag()));
		blank.setBackgroundDrawable(getBlankNormalDrawable(view));
		tag.optionView = option;
		// The chosen option is disabled and greyed so it cannot fill a second blank.
		option.setEnabled(false);
		option.setBackgroundColor(getBorderColor(view));
		option.getPaint().setColor(Color.GRAY);
		option.invalidate();
		// The scan starts from the first blank, not the current one: with three blanks where 0 and
		// 2 are filled, the next selection is 1.
		for (int i = 0; i < blanks.size(); i++) {
			if (((EditText) blanks.get(i)).getText().length() == 0) {
				view.selectedBlankIndex = i;
				blanks.get(i).setBackgroundDrawable(getBlankSelectedDrawable(view));
				return;
			}
		}
		// No empty blank is left, so the index moves past the end.
		view.selectedBlankIndex = blanks.size();
	}

	public static void submitAnswer(DetailSecKillAnswerView view) {
		if (view.submitting) {
			return;
		}
		// Example: blanks holding A, B and C give the answer ABC.
		StringBuilder answer = new StringBuilder();
		for (View blank : view.blankViews) {
			CharSequence text = ((EditText) blank).getText();
			// An empty blank shows a prompt and returns before submitting is set, so the user can
			// try again.
			if (text.length() == 0) {
				showMessage(view, "请填写完整答案");
				return;
			}
			answer.append(text);
		}
		view.submitting = true;
		// Message 3 is posted to the main-looper handler before the request starts.
		view.messageHandler.sendEmptyMessage(3);
		// The same answer string goes both to the request and to its result handler.
		SecKillManager.getInstance().fetchSeckillQst(answer.toString(),
				new AnswerResultHandler(view, answer.toString()));
	}

	//答题通过后下单
	public static void onAnswerAccepted(DetailSecKillAnswerView view, String answer) {
		view.messageHandler.sendEmptyMessage(3);
		SecKillManager.getInstance().submitOrder(answer, new AnswerFailureHandler(view));
	}

	public static void setSubmitting(DetailSecKillAnswerView view, boolean submitting) {
		view.submitting = submitting;
	}

	public static void showMessage(DetailSecKillAnswerView view, String msg) {
		// Posts message 1 carrying the text, so this may be called from any thread.
		view.messageHandler.obtainMessage(1, msg).sendToTarget();
	}

	public static void showLoading(DetailSecKillAnswerView view) {
		// Changes the view directly, so unlike hideLoading it must run on the UI thread.
		view.loadingView.setVisibility(View.VISIBLE);
		view.noticeShowing = true;
	}

	public static void hideLoading(DetailSecKillAnswerView view) {
		// Posts message 2 instead of touching the view, so this may be called off the UI thread.
		view.messageHandler.sendEmptyMessage(2);
	}

	public static void cancelNotice(DetailSecKillAnswerView view) {
		view.loadingView.setVisibility(View.GONE);
		view.noticeShowing = false;
	}

	public static void setNoticeShowing(DetailSecKillAnswerView view, boolean showing) {
		view.noticeShowing = showing;
	}

	//重试提示已在显示时不再弹出拥挤提示
	public static boolean isNoticeSuppressed(DetailSecKillAnswerView view) {
		return view.retryView.getVisibility() == View.VISIBLE;
	}

	public static Toast getToast(DetailSecKillAnswerView view) {
		return view.toast;
	}

	public static void setToast(DetailSecKillAnswerView view, Toast toast) {
		view.toast = toast;
	}

	public static Handler getMessageHandler(DetailSecKillAnswerView view) {
		return view.messageHandler;
	}

	public static MessageHandler getResultHandler(DetailSecKillAnswerView view) {
		return view.resultHandler;
	}
}
