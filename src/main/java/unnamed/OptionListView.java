/*
 * Popup panel listing the options of an OptionsComponent, some of which open a date picker. bind
 * sets the title and a subtitle naming the selected option. buildContent makes one row per option,
 * tags it with its DateComponent and marks it when selected. When the content is empty,
 * onEmptyContent adds the view invisibly to the container given by setPreDrawView so that
 * OptionListLayoutTask can measure it and choose the compact or expanded layout. refresh marks the
 * rows again, rewrites the subtitle and closes the popup; onDateSelected and onValidDate find the
 * date-picker option by id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

import java.util.Calendar;
import java.util.List;

public class OptionListView extends PopupPanel implements DatePickerDialog2.OnDateSelectedListener,
		DatePickerDialog2.OnValidListener {

	/**
	 * Set by OptionListLayoutTask when the compact list is too tall; buildContent then uses the
	 * scrolling layout with the search view shown.
	 */
	boolean expanded = false;

	OptionsComponent options;

	RelativeLayout container;

	public OptionListView(Context context) {
		super(context);
	}

	/**
	 * The container must be set before onEmptyContent runs, because the content is measured inside
	 * it.
	 */
	@Override
	public void setPreDrawView(RelativeLayout relativeLayout) {
		this.container = relativeLayout;
	}

	@Override
	protected void onEmptyContent() {
		// INVISIBLE, unlike GONE, still takes part in layout, so the view gets a real height to
		// measure.
		contentView.setVisibility(View.INVISIBLE);
		container.addView(contentView);

		// 测量view的高度
		contentView.post(new OptionListLayoutTask(this));
	}

	@Override
	protected View buildContent() {
		LinearLayout listContainer;
		View rootView = View.inflate(getContext(), R.layout.option_list_view, null);

		if (!expanded) {
			expanded = false;

			listContainer = (LinearLayout) rootView.findViewById(R.id.option_list_container);
		} else {
			expanded = true;
			rootView.findViewById(R.id.option_list_search).setVisibility(View.VISIBLE);

			listContainer = (LinearLayout) rootView.findViewById(R.id.option_list_scroll_container);

			// The expanded list height is half the shorter screen side, matching the popup height
			// set by OptionListLayoutTask.
			listContainer.getLayoutParams().height = Math.min(APadApplication.getScreen().height, APadApplication.getScreen().width) / 2;

		}
		listContainer.setVisibility(View.VISIBLE);

		List<DateComponent> optionList = options.getOptions();
		String selectedId = options.getSelectedId();
		int size = optionList.size();
		for (int i = 0; i < size; i++) {
			DateComponent opt = optionList.get(i);
			View optView = View.inflate(getContext(), R.layout.option_list_item, null);
			if (i == 0) {
				// The first row has no divider above it.
				optView.findViewById(R.id.divider).setVisibility(View.GONE);
			}
			TextView titleView = (TextView) optView.findViewById(R.id.option_item_title);
			ImageView checkmark = (ImageView) optView.findViewById(R.id.option_item_selected);
			// The tag carries the DateComponent for the click listener and for refresh.
			optView.setTag(opt);
			optView.setOnClickListener(new OptionItemClickListener(this));
			titleView.setText(opt.getName());
			if (TextUtils.equals(selectedId, opt.getId())) {
				checkmark.setVisibility(View.VISIBLE);
			} else {
				checkmark.setVisibility(View.INVISIBLE);
			}
			listContainer.addView(optView);
			optView.setBackgroundResource(R.drawable.item_list_orange_bg);
		}
		return rootView;
	}

	@Override
	protected void bind(BaseComponent2 component) {
		this.options = (OptionsComponent) component;
		setTitle(options.getTitle());

		String selectedId = options.getSelectedId();
		List<DateComponent> optionList = options.getOptions();
		if (optionList != null) {
			for (DateComponent opt : optionList) {
				if (TextUtils.equals(selectedId, opt.getId())) {
					setSubtitle(opt.getName());
					break;
				}
			}
		}
	}

	String formatDate(long timestamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		// Calendar months start at 0, hence the +1; the result is year-month-day without zero
		// padding.
		return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH)+1)+"-"+ calendar.get(Calendar.DATE);
	}

	@Override
	protected void refresh() {
		
		LinearLayout listContainer;
		// The rows live in whichever container buildContent filled, chosen by the same expanded
		// flag.
		if (expanded) {
			listContainer = (LinearLayout) contentView.findViewById(R.id.option_list_scroll_container);
		} else {
			listContainer = (LinearLayout) contentView.findViewById(R.id.option_list_container);
		}

		int count = listContainer.getChildCount();

		// With no rows yet, nothing is updated and the popup is left open.
		if (count != 0) {

			String selectedId = options.getSelectedId();
			for (int i = 0; i < count; i++) {
				View optView = listContainer.getChildAt(i);
				ImageView checkmark = (ImageView) optView.findViewById(R.id.option_item_selected);
				DateComponent opt = (DateComponent) optView.getTag();
				if (opt != null && TextUtils.equals(selectedId, opt.getId())) {
					checkmark.setVisibility(View.VISIBLE);
					StringBuilder title = new StringBuilder(opt.getName());
					if (opt.enableDatePicker()) {
						DatePicker datePicker = opt.getDatePicker();
						long timestamp = datePicker.getSelectedDate();
						// A date-picker option with a stored date gets that date, plus any
						// periods, in parentheses after its name.
						if (timestamp > 0) {
							String periods = datePicker.getSelectedPeriods();
							title.append("(").append(formatDate(timestamp));
							if (!TextUtils.isEmpty(periods)) {
								title.append(" ").append(periods);
							}
							title.append(")");
						}
					}
					setSubtitle(title.toString());
				} else {
					checkmark.setVisibility(View.INVISIBLE);
				}
			}
			// Any refresh that finds rows closes the popup.
			dismissPopup();
		}
	}

	@Override
	public void onDateSelected(int year, int month, int day, String periods, String id) {
		List<DateComponent> optionList = options.getOptions();
		for (DateComponent opt : optionList) {
			// Only the option whose id matches the dialog's id takes the date; periods are written
			// only when non-empty, and the option becomes selected.
			if (opt.enableDatePicker() && TextUtils.equals(id, opt.getId())) {
				DatePicker datePicker = opt.getDatePicker();
				Calendar calendar = Calendar.getInstance();
				calendar.set(year, month, day);
				datePicker.setSelectedDate(calendar.getTimeInMillis());
				if (!TextUtils.isEmpty(periods)) {
					datePicker.setSelectedPeriods(periods);
				}
				options.setSelectedId(opt.getId());
			}
		}
	}

	@Override
	public Pair<Boolean, String> onValidDate(long date, String id) {
		List<DateComponent> optionList = options.getOptions();
		for (DateComponent opt : optionList) {
			if (opt.enableDatePicker() && TextUtils.equals(id, opt.getId())) {
				DatePicker datePicker = opt.getDatePicker();
				return datePicker.isValidWeekday(date);
			}
		}
		// A date with no matching date-picker option is rejected with an empty message.
		return new Pair<Boolean, String>(false, "");
	}
}
