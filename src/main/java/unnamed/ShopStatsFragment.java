/*
 * Shows three stat values, each with a comparison string, plus a positive-rate line when isMall is
 * "0". Values come as strings from the fragment arguments merged with any saved state, and when
 * neither exists the stats container is hidden. Each comparison string is read by its sign: a
 * leading minus means lower, "0.00%" with or without the minus means equal, and anything else
 * means higher. Each case gets its own label, color and text.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.apad.R;

public class ShopStatsFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.shop_stats, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// When both bundles exist, saved-state keys overwrite argument keys of the same name.
		if (savedInstanceState != null) {
			if (bundle != null) {
				bundle.putAll(savedInstanceState);
			} else {
				bundle = savedInstanceState;
			}
		}

		if (null != bundle) {
			// Missing keys become empty strings, which fall into the higher branch below and show
			// empty text.
			String masValue = bundle.getString("mas", "");
			String mgValue = bundle.getString("mg", "");
			String sasValue = bundle.getString("sas", "");
			String sgValue = bundle.getString("sg", "");
			String casValue = bundle.getString("cas", "");
			String cgValue = bundle.getString("cg", "");
			String isMall = bundle.getString("isMall", "");			
			// A missing goodRate shows "--", because parsing it fails and the raw value is kept.
			String goodRate = bundle.getString("goodRate", "--");	
			
			try {
				// The value is read as hundredths of a percent: "9876" becomes 98.76 and shows
				// "98.76%", while "9800" shows "98.0%". Non-numeric values stay as they came.
				int goodRateInt = Integer.parseInt(goodRate);
				goodRate = String.valueOf(goodRateInt / 100.0F) + "%";
			}catch(NumberFormatException e) { 
				
			}
			TextView  goodRateTextView = (TextView) view.findViewById(R.id.goodRate);
			// Only isMall "0" fills the rate line; any other value leaves the layout's own text.
			if (isMall.equals("0")) {
				goodRateTextView.setText("好评率：" + goodRate);
			}

			// The kind labels show the comparison word and the value views show the amount.
			TextView masTexView = (TextView) view
					.findViewById(R.id.mas_type_value);
			TextView mgTypeTextView = (TextView) view
					.findViewById(R.id.mg_type_value);
			TextView sasTextView = (TextView) view
					.findViewById(R.id.sas_type_value);
			TextView sgTypeTextView = (TextView) view
					.findViewById(R.id.sg_type_value);
			TextView casTextView = (TextView) view
					.findViewById(R.id.cas_type_value);
			TextView cgTypeTextView = (TextView) view
					.findViewById(R.id.cg_type_value);
			TextView kindMgTextView = (TextView) view
					.findViewById(R.id.kind_mg);
			// The three comparison labels are drawn with fake bold.
			kindMgTextView.getPaint().setFakeBoldText(true);
			TextView kindSgTextView = (TextView) view
					.findViewById(R.id.kind_sg);
			kindSgTextView.getPaint().setFakeBoldText(true);
			TextView kindCgTextView = (TextView) view
					.findViewById(R.id.kind_cg);
			kindCgTextView.getPaint().setFakeBoldText(true);

			masTexView.setText(masValue);
			   
			// The lower color set here is overwritten in both branches below.
			if (mgValue.startsWith("-")) {
				mgTypeTextView.setTextColor(getResources().getColor(
						R.color.shop_stats_lower));
				// Example: "-0.00%" reads as equal and shows " - -", while "-1.20%" reads as lower
				// and shows "1.20%" without the minus.
				if (mgValue.substring(1).equals("0.00%")) {
					kindMgTextView.setText("等于");
					kindMgTextView.setBackgroundColor(getResources().getColor(
							R.color.shop_stats_equal));
					mgTypeTextView.setText(" - -");
					mgTypeTextView.setTextColor(getResources().getColor(
							R.color.shop_stats_equal));
				} else {
					kindMgTextView.setText("低于");
					kindMgTextView.setBackgroundColor(getResources().getColor(
							R.color.shop_stats_lower));
					mgTypeTextView.setText(mgValue.substring(1));
					mgTypeTextView.setTextColor(getResources().getColor(
							R.color.shop_stats_lower));
				}

			} else {
				// Example: "0.00%" reads as equal, while "2.50%" reads as higher and is shown
				// unchanged.
				if (mgValue.equals("0.00%")) {
					kindMgTextView.setText("等于");
					kindMgTextView.setBackgroundColor(getResources().getColor(
							R.color.shop_stats_equal));
					mgTypeTextView.setText(" - -");
					mgTypeTextView.setTextColor(getResources().getColor(
							R.color.shop_stats_equal));
				} else {
					kindMgTextView.setText("高于");
					kindMgTextView.setBackgroundColor(getResources().getColor(
							R.color.shop_stats_higher));
					mgTypeTextView.setText(mgValue);
					mgTypeTextView.setTextColor(getResources().getColor(
							R.color.shop_stats_higher));
				}

			}
			sasTextView.setText(sasValue);

			// The same sign rules as the first comparison, applied to sgValue.
			if (sgValue.startsWith("-")) {
				sgTypeTextView.setTextColor(getResources().getColor(
						R.color.shop_stats_lower));
				if (sgValue.substring(1).equals("0.00%")) {
					kindSgTextView.setText("等于");
					kindSgTextView.setBackgroundColor(getResources().getColor(
							R.color.shop_stats_equal));
					sgTypeTextView.setText(" - -");
					sgTypeTextView.setTextColor(getResources().getColor(
							R.color.shop_stats_equal));
				} else {
					kindSgTextView.setText("低于");
					kindSgTextView.setBackgroundColor(getResources().getColor(
							R.color.shop_stats_lower));
					sgTypeTextView.setText(sgValue.substring(1));
					sgTypeTextView.setTextColor(getResources().getColor(
							R.color.shop_stats_lower));
				}

			} else {
				if (sgValue.equals("0.00%")) {
					kindSgTextView.setText("等于");
					kindSgTextView.setBackgroundColor(getResources().getColor(
							R.color.shop_stats_equal));
					sgTypeTextView.setText(" - -");
					sgTypeTextView.setTextColor(getResources().getColor(
							R.color.shop_stats_equal));
				} else {
					kindSgTextView.setText("高于");
					kindSgTextView.setBackgroundColor(getResources().getColor(
							R.color.shop_stats_higher));
					sgTypeTextView.setText(sgValue);
					sgTypeTextView.setTextColor(getResources().getColor(
							R.color.shop_stats_higher));
				}

			}

			casTextView.setText(casValue);

			// The same sign rules again, applied to cgValue.
			if (cgValue.startsWith("-")) {
				cgTypeTextView.setTextColor(getResources().getColor(
						R.color.shop_stats_lower));
				if (cgValue.substring(1).equals("0.00%")) {
					kindCgTextView.setText("等于");
					kindCgTextView.setBackgroundColor(getResources().getColor(
							R.color.shop_stats_equal));
					cgTypeTextView.setText(" - -");
					cgTypeTextView.setTextColor(getResources().getColor(
							R.color.shop_stats_equal));
				} else {
					kindCgTextView.setText("低于");
					kindCgTextView.setBackgroundColor(getResources().getColor(
							R.color.shop_stats_lower));
					cgTypeTextView.setText(cgValue.substring(1));
					cgTypeTextView.setTextColor(getResources().getColor(
							R.color.shop_stats_lower));
				}

			} else {
				if (cgValue.equals("0.00%")) {
					kindCgTextView.setText("等于");
					kindCgTextView.setBackgroundColor(getResources().getColor(
							R.color.shop_stats_equal));
					cgTypeTextView.setText(" - -");
					cgTypeTextView.setTextColor(getResources().getColor(
							R.color.shop_stats_equal));
				} else {
					kindCgTextView.setText("高于");
					kindCgTextView.setBackgroundColor(getResources().getColor(
							R.color.shop_stats_higher));
					cgTypeTextView.setText(cgValue);
					cgTypeTextView.setTextColor(getResources().getColor(
							R.color.shop_stats_higher));
				}

			}
		} else {
			// With no arguments and no saved state, the whole stats area is hidden.
			view.findViewById(R.id.shop_stats_container).setVisibility(View.GONE);
		}

	}

}
