/*
 * Shows a section image with a countdown to a deadline drawn as one image per digit, as a
 * FrameLayout booth view. refresh first cancels any old timer and blanks the digits through
 * resetViews, then sizes the view and image from the booth style, loads the first image through
 * the ImageBinder, scales the digit views in applySizes and calls startCountdown. startCountdown
 * reads the deadline from the first title's valueDesc, corrects it by the time passed since the
 * base times, and either starts the inner CountdownTimer or shows all zeros at once. The timer
 * redraws the digits every second through updateDigits. A style must be present, from the content
 * description or from setStyle, before refresh runs, because refresh reads boothStyle fields
 * directly.
 */
package com.taobao.apad.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.apad.R;
import com.taobao.apad.home.helper.style.BoothStyle;

import java.util.List;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;
import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItemTitle;

import unnamed.ImageUrlUtils;
import unnamed.HomeAdapter;
import unnamed.LineItemClickListener;
import unnamed.BoothView;

@SuppressLint("InflateParams")
public class SectionItemCountDownTimerView extends FrameLayout implements BoothView {
	/**
	 * A clone of the last non-null style; applyStyle skips null, so this stays null if no style
	 * was ever given, and refresh would then throw.
	 */
	private BoothStyle boothStyle = null;
	/**
	 * The one running timer; resetViews and onDetachedFromWindow cancel and clear it, so a
	 * replaced or detached view stops getting ticks.
	 */
	private CountdownTimer countDownTimer = null;
	private ImageBinder imageBinder = null;
	private ImageView image = null;
	/**
	 * Made visible by updateDigits only while at least one whole day remains.
	 */
	private ViewGroup dayGroup = null;
	/**
	 * Thousands, hundreds, tens and ones of the shown day count, in that order.
	 */
	private ImageView digitOne = null;
	private ImageView digitTwo = null;
	private ImageView digitThree = null;
	private ImageView digitFour = null;
	/**
	 * Shown instead of dayGroup when the day count is zero, and also when no countdown starts.
	 */
	private ViewGroup expiredGroup = null;
	private ImageView firstSeparator = null;
	private ImageView secondSeparator = null;
	/**
	 * Tens and ones of hours, then of minutes, then of seconds; each maps to a drawable through
	 * getDigitDrawableId.
	 */
	private ImageView hourTens = null;
	private ImageView hourOnes = null;
	private ImageView minuteTens = null;
	private ImageView minuteOnes = null;
	private ImageView secondTens = null;
	private ImageView secondOnes = null;

	public SectionItemCountDownTimerView(Context context) {
		super(context);
		initView();
	}
	
	public SectionItemCountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public SectionItemCountDownTimerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * The layout is inflated with no parent and then added, so the root's own layout attributes
	 * are dropped and FrameLayout's default params apply to it.
	 */
	private void initView() {
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		addView(inflater.inflate(R.layout.home_mod_section_item_countdowntimer,
				null, false));
		
		image = (ImageView)findViewById(R.id.home_mod_section_image);
		dayGroup = (ViewGroup)findViewById(R.id.home_mod_section_countdowntimer_group_days);
		digitOne = (ImageView)findViewById(R.id.home_mod_section_countdowntimer_days_1);
		digitTwo = (ImageView)findViewById(R.id.home_mod_section_countdowntimer_days_2);
		digitThree = (ImageView)findViewById(R.id.home_mod_section_countdowntimer_days_3);
		digitFour = (ImageView)findViewById(R.id.home_mod_section_countdowntimer_days_4);
		expiredGroup = (ViewGroup)findViewById(R.id.home_mod_section_countdowntimer_group_expired);
		firstSeparator = (ImageView)findViewById(R.id.home_mod_section_countdowntimer_first_separator);
		secondSeparator = (ImageView)findViewById(R.id.home_mod_section_countdowntimer_second_separator);
		hourTens = (ImageView)findViewById(R.id.home_mod_section_countdowntimer_hour_tens);
		hourOnes = (ImageView)findViewById(R.id.home_mod_section_countdowntimer_hour_ones);
		minuteTens = (ImageView)findViewById(R.id.home_mod_section_countdowntimer_minute_tens);
		minuteOnes = (ImageView)findViewById(R.id.home_mod_section_countdowntimer_minute_ones);
		secondTens = (ImageView)findViewById(R.id.home_mod_section_countdowntimer_second_tens);
		secondOnes = (ImageView)findViewById(R.id.home_mod_section_countdowntimer_second_ones);
		
		// Appending an empty string turns a null content description into the text "null" rather
		// than passing null to parse.
		applyStyle(BoothStyle.parse(getContentDescription() + ""));
	}
	
	/**
	 * Cancelling here stops the timer from calling back into views that are off the window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
		countDownTimer = null;
	}
	
	@Override
	public String getTitle() {
		return (String)getTag(R.id.tag_title);
	}
	
	@Override
	public String getNavigationUrl() {
		return (String)getTag(R.id.tag_targetUrl);
	}
	
	@Override
	public ImageBinder getImageBinder() {
		return imageBinder;
	}
	
	@Override
	public void setImageBinder(ImageBinder imageBinder) {
		this.imageBinder = imageBinder;
	}
	
	@Override
	public void setStyle(BoothStyle boothStyle) {
		applyStyle(boothStyle);
	}

	/**
	 * baseTime is subtracted from the deadline and baseRemoteTime from the current local clock, so
	 * they must be a matching pair taken at the same moment on the deadline's clock and on this
	 * device.
	 */
	@Override
	public void refresh(MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem section, int width, long baseTime, long baseRemoteTime, LineItemClickListener clickL) {
		TaoLog.Logi("HomeSectionItemCountDownTimerView", "refresh(): --- S ---: width: " + width);
		resetViews();

		setOnClickListener(clickL);
		// Height comes from width, then image width and height: for example actualWidth 350 with
		// hwRatio 1.2 gives 420, imageRatio 0.5 gives an image width of 175, and imageHWRatio 1.0
		// gives 175 high.
		final int actualWidth = (int)HomeAdapter.getMiddleValue(width, boothStyle.minWidth, boothStyle.maxWidth);
		final int actualHeight = (int)((float)actualWidth * boothStyle.hwRatio);
		final int actualImageWidth = (int)((float)actualWidth * boothStyle.imageRatio);
		final int actualImageHeight = (int)((float)actualImageWidth * boothStyle.imageHWRatio);
		// Existing params are edited in place; a new FrameLayout.LayoutParams is made only when
		// the view has none yet.
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (null != lp) {
			lp.width = actualWidth;
			lp.height = actualHeight;
		} else {
			lp = new FrameLayout.LayoutParams(actualWidth, actualHeight);
			setLayoutParams(lp);
		}
		TaoLog.Logi("HomeSectionItemCountDownTimerView", "refresh(): width: " + lp.width);
		TaoLog.Logi("HomeSectionItemCountDownTimerView", "refresh(): height: " + lp.height);
		
		if (null != section) {
			lp = image.getLayoutParams();
			if (null != lp) {
				lp.width = actualImageWidth;
				lp.height = actualImageHeight;
			} else {
				lp = new FrameLayout.LayoutParams(actualImageWidth, (int)((float)actualImageWidth * boothStyle.imageHWRatio));
				image.setLayoutParams(lp);
			}
			TaoLog.Logi("HomeSectionItemCountDownTimerView", "refresh(): image width: " + lp.width);
			TaoLog.Logi("HomeSectionItemCountDownTimerView", "refresh(): image height: " + lp.height);
			
			// With no binder set, no image is requested; a missing or empty first URL is passed on
			// as null.
			if (null != imageBinder) {
				String imageUrl = ((null != section.imageUrl) && (section.imageUrl.size() > 0) ? 
						section.imageUrl.get(0).imgUrl : null);
				if (!StringUtils.isEmpty(imageUrl)) {
					// The URL is rewritten through ImageUrlUtils for the image width before
					// loading.
					imageUrl = ImageUrlUtils.picUrlProcessWithQ90(imageUrl, ImageUrlUtils.getValidImageSize(
							actualImageWidth, true));
					TaoLog.Logi("HomeSectionItemCountDownTimerView", "refresh(): imageUrl: " + imageUrl);
					imageBinder.setImageDrawableDelay(imageUrl, image);
				} else {
					imageBinder.setImageDrawableDelay(null, image);
				}
			}
		}
		
		// Digit sizes follow the clamped width, not the raw width argument.
		applySizes(actualWidth);

		// A null section gives null titles, so startCountdown does nothing and the digits stay
		// blank from resetViews.
		startCountdown(baseTime, baseRemoteTime, 
				(null != section ? section.title : null));
		
		TaoLog.Logi("HomeSectionItemCountDownTimerView", "refresh(): --- E ---");
	}
	
	/**
	 * Also called by CountdownTimer.onFinish; it hides both groups and sets all ten digits to
	 * digit_none.
	 */
	private void resetViews() {
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
		countDownTimer = null;
		
		dayGroup.setVisibility(View.GONE);
		digitOne.setImageResource(R.drawable.home_mod_section_countdowntimer_digit_none);
		digitTwo.setImageResource(R.drawable.home_mod_section_countdowntimer_digit_none);
		digitThree.setImageResource(R.drawable.home_mod_section_countdowntimer_digit_none);
		digitFour.setImageResource(R.drawable.home_mod_section_countdowntimer_digit_none);
		
		expiredGroup.setVisibility(View.GONE);
		hourTens.setImageResource(R.drawable.home_mod_section_countdowntimer_digit_none);
		hourOnes.setImageResource(R.drawable.home_mod_section_countdowntimer_digit_none);
		minuteTens.setImageResource(R.drawable.home_mod_section_countdowntimer_digit_none);
		minuteOnes.setImageResource(R.drawable.home_mod_section_countdowntimer_digit_none);
		secondTens.setImageResource(R.drawable.home_mod_section_countdowntimer_digit_none);
		secondOnes.setImageResource(R.drawable.home_mod_section_countdowntimer_digit_none);
	}
	
	private void applyStyle(BoothStyle boothStyle) {
		if (null == boothStyle) {
			return;
		}
		this.boothStyle = boothStyle.clone();
	}
	
	/**
	 * For itemWidth 350: digits are 45 wide and 66 high, both group bottom margins are 41, and
	 * separators are 8 wide and 24 high. The group casts need margin-type layout params, and every
	 * view here must already have params.
	 */
	private void applySizes(int itemWidth) {
		final int digitWidth = (int)(itemWidth * (4.5 / 35.0));
		final int digitHeight = (int)(digitWidth * 1.4814814814814814);
		
		((ViewGroup.MarginLayoutParams)dayGroup.getLayoutParams()).bottomMargin = 
				(int)(itemWidth * (5.0 / 42.0));
		
		((ViewGroup.MarginLayoutParams)expiredGroup.getLayoutParams()).bottomMargin = 
				(int)(itemWidth * (5.0 / 42.0));
		
		digitOne.getLayoutParams().width = digitWidth;
		digitOne.getLayoutParams().height = digitHeight;
		
		digitTwo.getLayoutParams().width = digitWidth;
		digitTwo.getLayoutParams().height = digitHeight;
		
		digitThree.getLayoutParams().width = digitWidth;
		digitThree.getLayoutParams().height = digitHeight;
		
		digitFour.getLayoutParams().width = digitWidth;
		digitFour.getLayoutParams().height = digitHeight;
		
		hourTens.getLayoutParams().width = digitWidth;
		hourTens.getLayoutParams().height = digitHeight;
		
		hourOnes.getLayoutParams().width = digitWidth;
		hourOnes.getLayoutParams().height = digitHeight;
		
		minuteTens.getLayoutParams().width = digitWidth;
		minuteTens.getLayoutParams().height = digitHeight;
		
		minuteOnes.getLayoutParams().width = digitWidth;
		minuteOnes.getLayoutParams().height = digitHeight;
		
		secondTens.getLayoutParams().width = digitWidth;
		secondTens.getLayoutParams().height = digitHeight;
		
		secondOnes.getLayoutParams().width = digitWidth;
		secondOnes.getLayoutParams().height = digitHeight;
		
		final int separatorWidth = (int)(itemWidth * (1.0 / 42.0));
		final int separatorHeight = (int)(separatorWidth * 3.0);
		firstSeparator.getLayoutParams().width = separatorWidth;
		firstSeparator.getLayoutParams().height = separatorHeight;
		
		secondSeparator.getLayoutParams().width = separatorWidth;
		secondSeparator.getLayoutParams().height = separatorHeight;
	}
	
	/**
	 * Nothing happens for null or empty titles. A null or non-numeric valueDesc is caught and
	 * becomes deadline 0, which takes the zeroed branch below.
	 */
	private void startCountdown(long baseTime, 
			long baseRemoteTime, 
			List<MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItemTitle> titles){
		if ((null != titles) && (titles.size() > 0)){
			long deadline = 0;
			String deadlineStr = ((titles.get(0) != null) ? titles.get(0).valueDesc : null);
			try {
				deadline = Long.parseLong(deadlineStr);
			} catch (Exception e) {
				String error = (null != e ? e.getMessage() : null);
				TaoLog.Loge("HomeSectionItemCountDownTimerView", "refresh(): EXCEPTION: " + error);
				deadline = 0;
			}
			
			final long currentTime = System.currentTimeMillis();
			
			TaoLog.Logi("HomeSectionItemCountDownTimerView", "refresh(): deadline: " + formatTime(deadline));
			TaoLog.Logi("HomeSectionItemCountDownTimerView", "refresh(): remoteTimeMillis: " + formatTime(baseTime));
			
			TaoLog.Logi("HomeSectionItemCountDownTimerView", "refresh(): currentTimeMillis: " + formatTime(currentTime));
			TaoLog.Logi("HomeSectionItemCountDownTimerView", "refresh(): receiveTimeMillis: " + formatTime(baseRemoteTime));
			
			// Example: deadline 10,000,000, baseTime 9,000,000, baseRemoteTime 500,000 and
			// currentTime 560,000 give 1,000,000 minus 60,000 of local time passed, so 940,000 ms
			// remain.
			long millisInFuture = deadline - baseTime - (currentTime - baseRemoteTime);
			TaoLog.Logi("HomeSectionItemCountDownTimerView", "refresh(): millisInFuture: " + millisInFuture);
			long countDownInterval = 1000;
			// Both a positive deadline and positive time left are needed; otherwise the hour,
			// minute and second digits show zeros at once.
			if ((0 < deadline) && 
				(0 < millisInFuture)) {
				countDownTimer = new CountdownTimer(millisInFuture, countDownInterval);
				countDownTimer.start();
			} else {
				// These digits all show the zero drawable.
				final int zeroResId = getDigitDrawableId(0);
				hourTens.setImageResource(zeroResId);
				hourOnes.setImageResource(zeroResId);
				minuteTens.setImageResource(zeroResId);
				minuteOnes.setImageResource(zeroResId);
				secondTens.setImageResource(zeroResId);
				secondOnes.setImageResource(zeroResId);
				
				// Showing expiredGroup with dayGroup hidden leaves only the zeroed hour, minute
				// and second digits on screen.
				dayGroup.setVisibility(View.GONE);
				expiredGroup.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Used only for log output; android.text.format.DateFormat formats in the device's time zone.
	 */
	private String formatTime(long time) {
		String result = null;
		
		final String dateFormat = "yyyy/MM/dd HH:mm:ss";
		
		result = (String)DateFormat.format(dateFormat, time);
		
		return result;
	}
	
	/**
	 * An inner, non-static class, so its callbacks write straight to the outer view's digit
	 * fields; ticks come every countDownInterval ms.
	 */
	class CountdownTimer extends CountDownTimer {
		public CountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			
			TaoLog.Logi("HomeSectionItemCountDownTimerView", "MyCountdownTimer(): millisInFuture: " + millisInFuture);
			TaoLog.Logi("HomeSectionItemCountDownTimerView", "MyCountdownTimer(): countDownInterval: " + countDownInterval);
		}

		@Override
		public void onFinish() {
			// The end of the countdown clears the display as resetViews does: both groups hidden,
			// every digit set to digit_none and the timer field set to null.
			resetViews();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			long days = 0;
			long hours = 0;
			long minutes = 0;
			long seconds = 0;

			// Example: 90,061,000 ms is 1 day, then 3,661,000 left gives 1 hour, 61,000 left gives
			// 1 minute, and 1,000 gives 1 second.
			if (0 < millisUntilFinished) {
				days = millisUntilFinished / 86400000l;
				hours = (millisUntilFinished - (86400000l * days)) / 3600000l;
				minutes = (millisUntilFinished - (86400000l * days) - (3600000l * hours)) / 60000l;
				seconds = (millisUntilFinished - (86400000l * days) - (3600000l * hours) - (60000l * minutes)) / 1000;
			}

			updateDigits(days, hours, minutes, seconds);
		}
		
		private void updateDigits(long days, long hours, long minutes, long seconds) {
			// The views come from findViewById in initView; if any is missing, the tick is skipped
			// instead of throwing.
			if ((null == dayGroup) ||
					(null == digitOne) ||
					(null == digitTwo) ||
					(null == digitThree) ||
					(null == digitFour) ||
					(null == expiredGroup) ||
					(null == hourTens) ||
					(null == hourOnes) ||
					(null == minuteTens) ||
					(null == minuteOnes) ||
					(null == secondTens) ||
					(null == secondOnes)) {
				return;
			}
			
			dayGroup.setVisibility((0l < days ? View.VISIBLE : View.GONE));
			expiredGroup.setVisibility((0l < days ? View.GONE : View.VISIBLE));
			
			// The shown count is whole days plus one, so 1 day and 1 hour displays 2.
			days++;
			
			// Example: days 42 splits into 0, 0, 4, 2. From 10,000 days up, digit1 goes above 9
			// and gets digit_none.
			int digit1 = (int)(days / 1000);
			int digit2 = (int)((days - digit1 * 1000) / 100);
			int digit3 = (int)((days - digit1 * 1000 - digit2 * 100) / 10);
			int digit4 = (int)(days % 10);
			
			digitOne.setImageResource(getDigitDrawableId(digit1));
			digitTwo.setImageResource(getDigitDrawableId(digit2));
			digitThree.setImageResource(getDigitDrawableId(digit3));
			digitFour.setImageResource(getDigitDrawableId(digit4));
			
			// Leading zero digits are hidden; once one digit is visible, every digit after it is
			// too. For 42 only the last two show, and for 40 the trailing zero still shows.
			int visibilityOne = (((0 < digit1) && (9 >= digit1)) ? 
					View.VISIBLE : 
					View.GONE);
			
			int visibilityTwo = ((View.VISIBLE == visibilityOne) || 
					((0 < digit2) && (9 >= digit2)) ?
							View.VISIBLE : 
							View.GONE);
			
			int visibilityThree = ((View.VISIBLE == visibilityTwo) || 
					((0 < digit3) && (9 >= digit3)) ?
							View.VISIBLE : 
							View.GONE);
			
			int visibilityFour = ((View.VISIBLE == visibilityThree) || 
					((0 < digit4) && (9 >= digit4)) ?
							View.VISIBLE : 
							View.GONE);
			
			digitOne.setVisibility(visibilityOne);
			digitTwo.setVisibility(visibilityTwo);
			digitThree.setVisibility(visibilityThree);
			digitFour.setVisibility(visibilityFour);
			
			// Hours stay below 24 and minutes and seconds below 60, so each tens digit is 0 to 5
			// and always has a drawable.
			digit1 = (int)(hours / 10);
			digit2 = (int)(hours % 10);
			
			digit3 = (int)(minutes / 10);
			digit4 = (int)(minutes % 10);
			
			int digit5 = (int)(seconds / 10);
			int digit6 = (int)(seconds % 10);
			
			hourTens.setImageResource(getDigitDrawableId(digit1));
			hourOnes.setImageResource(getDigitDrawableId(digit2));
			
			minuteTens.setImageResource(getDigitDrawableId(digit3));
			minuteOnes.setImageResource(getDigitDrawableId(digit4));
			
			secondTens.setImageResource(getDigitDrawableId(digit5));
			secondOnes.setImageResource(getDigitDrawableId(digit6));
		}
	}
	
	/**
	 * Only 0 to 9 have digit drawables; any other value gets digit_none.
	 */
	private int getDigitDrawableId(int number) {
		int resId;
		
		switch (number) {
		case 0:
			resId = R.drawable.home_mod_section_countdowntimer_digit_zero;
			break;
			
		case 1:
			resId = R.drawable.home_mod_section_countdowntimer_digit_one;
			break;
			
		case 2:
			resId = R.drawable.home_mod_section_countdowntimer_digit_two;
			break;
			
		case 3:
			resId = R.drawable.home_mod_section_countdowntimer_digit_three;
			break;
			
		case 4:
			resId = R.drawable.home_mod_section_countdowntimer_digit_four;
			break;
			
		case 5:
			resId = R.drawable.home_mod_section_countdowntimer_digit_five;
			break;
			
		case 6:
			resId = R.drawable.home_mod_section_countdowntimer_digit_six;
			break;
			
		case 7:
			resId = R.drawable.home_mod_section_countdowntimer_digit_seven;
			break;
			
		case 8:
			resId = R.drawable.home_mod_section_countdowntimer_digit_eight;
			break;
			
		case 9:
			resId = R.drawable.home_mod_section_countdowntimer_digit_nine;
			break;
			
		default:
			resId = R.drawable.home_mod_section_countdowntimer_digit_none;
			break;
		}
		
		return resId;
	}
}
