/*
 * Shows one rating entry in one of two modes chosen by RateInfo's order type. Type 1 shows a
 * titled group of three radio buttons, and type 2 hands a one-item list to a RateScoreView of
 * rating bars. setData must run before setChecked, because setChecked reads the stored RateInfo to
 * pick which mode to update. Radio and score changes go to RateResultRadioListener and
 * RateResultScoreListener, both built with this view; the static accessors expose its listener,
 * RateInfo and buttons to such classes.
 */
package com.taobao.apad.rate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taobao.apad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.RateResultRadioListener;
import unnamed.RateResultScoreListener;

/**
 * 
 * 描写叙述: 一个rateInfo type=1|2来判断是一个3星评估还是打分评估
 */
public class RateResultView extends LinearLayout {
    /**
     * Set through setOnRateChangedListener; null until then.
     */
    public RateChangeListener changeListener = null;
    private LinearLayout optionLayout;
    private TextView titleView;
    private RadioGroup optionGroup;
    public RadioButton optionOne;
    public RadioButton optionTwo;
    public RadioButton optionThree;
    private RateScoreView scoreView;

    /**
     * Holds the last value passed to setData and is null before the first call, so setChecked
     * throws NullPointerException until data is set.
     */
    public RateInfo rateInfo;

    private Context context;

    // Accessors used by the listener classes
    public static RateChangeListener getChangeListener(RateResultView view) {
        return view.changeListener;
    }

    public static RateInfo getRateInfo(RateResultView view) {
        return view.rateInfo;
    }

    public static RadioButton getOptionOne(RateResultView view) {
        return view.optionOne;
    }

    public static RadioButton getOptionTwo(RateResultView view) {
        return view.optionTwo;
    }

    public static RadioButton getOptionThree(RateResultView view) {
        return view.optionThree;
    }

    public RateResultView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RateResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        initView();
    }

    public RateResultView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    public void setOnRateChangedListener(RateChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    private void initView() {
        // Inflates with attach set to true, so the findViewById lookups below search the children
        // just added to this view.
        LayoutInflater.from(context).inflate(R.layout.rate_result_container, this, true);

        // 三选评估
        optionLayout = (LinearLayout) findViewById(R.id.rate_option_layout);
        titleView = (TextView) findViewById(R.id.rate_optionone_title);
        optionGroup = (RadioGroup) findViewById(R.id.option_group);
        optionOne = (RadioButton) findViewById(R.id.rate_option_one);
        optionTwo = (RadioButton) findViewById(R.id.rate_option_two);
        optionThree = (RadioButton) findViewById(R.id.rate_option_three);

        // Radio selection changes go to a listener built with this view, which reads its state
        // through the static accessors.
        optionGroup.setOnCheckedChangeListener(new RateResultRadioListener(this));

        // 打分评估
        scoreView = (RateScoreView) findViewById(R.id.rate_score_layout);
        // The score view comes from the same inflated layout, and its changes go to a second
        // listener built with this view.
        scoreView.setOnRateChangedListener(new RateResultScoreListener(this));
    }

    /**
     * Selects the choice matching tagValue. For type 1, tagValue is compared with each button's
     * tag in turn, the first match is checked, and no match leaves the group unchanged. For type
     * 2, the value goes to the score view under RateInfo's tag, where it is parsed as an integer
     * progress. Any other order type does nothing.
     */
    public void setChecked(String tagValue) {
        // tagValue must be non-null and each button must carry a tag from setData, or equals or
        // toString throws NullPointerException.
        switch (rateInfo.getOrderType()) {
        case 1: {
            // 三选评估
            if (tagValue.equals(optionOne.getTag().toString())) {
                optionOne.setChecked(true);
            }
            else if (tagValue.equals(optionTwo.getTag().toString())) {
                optionTwo.setChecked(true);
            }
            else if (tagValue.equals(optionThree.getTag().toString())) {
                optionThree.setChecked(true);
            }
        }
            break;
        case 2: {
            scoreView.setProgress(rateInfo.getTag(), tagValue);
        }
            break;
        }
    }

    /**
     * Stores rateInfo and shows only the section for its order type. For an order type other than
     * 1 or 2, the info is stored but no visibility or content changes.
     */
    public void setData(RateInfo rateInfo) {
        this.rateInfo = rateInfo;
        switch (this.rateInfo.getOrderType()) {
        case 1: {
            scoreView.setVisibility(View.GONE);
            optionLayout.setVisibility(View.VISIBLE);
            // 三选评估
            titleView.setText(rateInfo.getRateName());

            // Type 1 needs at least three entries in both nameList and valueList, since fewer
            // throws IndexOutOfBoundsException and entries past the third are ignored. Button i
            // shows nameList[i] and carries valueList[i] as its tag, so names [bad, ok, good] with
            // values [-1, 0, 1] make the second button show "ok" with tag "0".
            optionOne.setText(rateInfo.getNameList().get(0));
            optionOne.setTag(rateInfo.getValueList().get(0));

            optionTwo.setText(rateInfo.getNameList().get(1));
            optionTwo.setTag(rateInfo.getValueList().get(1));

            optionThree.setText(rateInfo.getNameList().get(2));
            optionThree.setTag(rateInfo.getValueList().get(2));
        }
            break;
        case 2: {
            optionLayout.setVisibility(View.GONE);
            scoreView.setVisibility(View.VISIBLE);
            // 打分评估
            List<RateScoreView.RateScoreItem> rateItems = new ArrayList();

            // Type 2 wraps the whole RateInfo in one score item with rate id 1, which the score
            // view uses as its row's view id.
            RateScoreView.RateScoreItem scoreItem = new RateScoreView.RateScoreItem();

            scoreItem.setRateId(1);
            scoreItem.setTag(rateInfo.getTag());
            scoreItem.setRateName(rateInfo.getRateName());
            scoreItem.setNameList(rateInfo.getNameList());
            scoreItem.setValueList(rateInfo.getValueList());

            rateItems.add(scoreItem);
            scoreView.setData(rateItems);
        }
            break;
        }
    }

    /**
     * Plain data holder whose name and value lists start empty; the setters replace them by
     * reference rather than copying.
     */
    public static class RateInfo {
        private String tag;
        private int orderType;
        private String rateName;
        private List<String> nameList = new ArrayList();
        private List<String> valueList = new ArrayList();

        public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getRateName() {
            return rateName;
        }

        public void setRateName(String rateName) {
            this.rateName = rateName;
        }

        public List<String> getNameList() {
            return nameList;
        }

        public void setNameList(List<String> nameList) {
            this.nameList = nameList;
        }

        public List<String> getValueList() {
            return valueList;
        }

        public void setValueList(List<String> valueList) {
            this.valueList = valueList;
        }
    }

    /**
     * SubRateItemView registers its implementation through setOnRateChangedListener.
     */
    public static interface RateChangeListener {
        public void onChanged(String name, String tag, String value);
    }
}
