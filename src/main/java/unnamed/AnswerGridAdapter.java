/*
 * Supplies the option cells of the answer grid, one per entry in the options list, treating
 * positions as rows of four. Each cell is a RelativeLayout holding an AnswerOptionButton that
 * fills it, plus four border strips one density unit thick. Button clicks go through
 * AnswerOptionClickListener to the answer view. Borders on the outer edge of the grid are hidden,
 * so only the lines between cells show.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.taobao.sdk.seckill.DetailSecKillAnswerView;

import java.util.List;

public class AnswerGridAdapter extends BaseAdapter {
	final DetailSecKillAnswerView answerView;
	/**
	 * Raw list whose entries are cast to CharSequence in getView, so they must be strings or other
	 * CharSequences; a null list gives a count of zero.
	 */
	final List options;
	
	public AnswerGridAdapter(DetailSecKillAnswerView av,List list){
		this.answerView = av;
		this.options = list;
	}

	@Override
	public int getCount() {
		return options==null?0:options.size();
	}

	@Override
	public Object getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout itemView = null;
		CompoundButton btn = null;
		View left = null;
		View top = null;
		View right = null;
		View bottom = null;

		int m=(int)Math.ceil(10.0F*DetailSecKillAnswerView.getDensity(answerView));

		// A new cell adds its children in a fixed order: button, top, left, right, bottom. The
		// recycling branch relies on this order when it reads them back by child index 0 to 4.
		if(convertView==null){
			itemView = new RelativeLayout(answerView.getContext());
			itemView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, DetailSecKillAnswerView.getItemHeight(answerView)));

			btn = new AnswerOptionButton(this,answerView.getContext());
			LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			lp1.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
			btn.setLayoutParams(lp1);
			btn.setTextColor(Color.BLACK);
			btn.setBackgroundColor(DetailSecKillAnswerView.getOptionBgColor(answerView));
			TextPaint tp1 = btn.getPaint();
			tp1.setTextSize(DetailSecKillAnswerView.getOptionTextSize(answerView));
			tp1.setColor(DetailSecKillAnswerView.getOptionTextColor(answerView));
			btn.setGravity(Gravity.CENTER);
			btn.setOnClickListener(new AnswerOptionClickListener(this));
			itemView.addView(btn);
			
			top = new View(answerView.getContext());
			// Border thickness is the density truncated to an int, e.g. a density of 1.5 gives 1
			// pixel and 3.0 gives 3.
			LayoutParams lp2 = new LayoutParams(LayoutParams.FILL_PARENT,(int)DetailSecKillAnswerView.getDensity(answerView));
			lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
			top.setLayoutParams(lp2);
			top.setBackgroundColor(DetailSecKillAnswerView.getBorderColor(answerView));
			itemView.addView(top);

			left = new View(answerView.getContext());
			LayoutParams lp3 = new LayoutParams((int)DetailSecKillAnswerView.getDensity(answerView),LayoutParams.FILL_PARENT);
			lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
			left.setLayoutParams(lp3);
			left.setBackgroundColor(DetailSecKillAnswerView.getBorderColor(answerView));
			itemView.addView(left);

			right = new View(answerView.getContext());
			LayoutParams lp4 = new LayoutParams((int)DetailSecKillAnswerView.getDensity(answerView),LayoutParams.FILL_PARENT);
			lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			right.setLayoutParams(lp4);
			right.setBackgroundColor(DetailSecKillAnswerView.getBorderColor(answerView));
			itemView.addView(right);

			bottom = new View(answerView.getContext());
			LayoutParams lp5 = new LayoutParams(LayoutParams.FILL_PARENT,(int)DetailSecKillAnswerView.getDensity(answerView));
			lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			bottom.setLayoutParams(lp5);
			bottom.setBackgroundColor(DetailSecKillAnswerView.getBorderColor(answerView));
			itemView.addView(bottom);

		}
		else{
			itemView =(RelativeLayout)convertView;
			// A recycled view is assumed to come from this adapter, so its children follow the
			// creation order.
			btn = (CompoundButton)itemView.getChildAt(0);
			top = itemView.getChildAt(1);
			left = itemView.getChildAt(2);
			right = itemView.getChildAt(3);
			bottom = itemView.getChildAt(4);
		}
		
		// Top border is hidden on the first row, positions 0 to 3.
		if(position/4==0){
			top.setVisibility(View.GONE);
		}
		else{
			top.setVisibility(View.VISIBLE);
		}
		// Left border is hidden in the first column, e.g. positions 0, 4 and 8.
		if(position%4==0){
			left.setVisibility(View.GONE);
		}
		else{
			left.setVisibility(View.VISIBLE);
		}
		// Right border is hidden in the fourth column, e.g. positions 3, 7 and 11.
		if((position+1)%4==0){
			right.setVisibility(View.GONE);
		}
		else{
			right.setVisibility(View.VISIBLE);
		}
		// Bottom border is hidden on any cell with no cell four positions later. With 10 options
		// that is positions 6 to 9, which covers the partial last row and the cells above its
		// empty slots.
		if((getCount()-position-1)/4==0){
			bottom.setVisibility(View.GONE);
		}
		else{
			bottom.setVisibility(View.VISIBLE);
		}
		
		btn.setText((CharSequence)options.get(position));
		// The option text is also stored as the button's tag, so it can be read back from the
		// clicked button.
		btn.setTag(options.get(position));
		
		return itemView;
	}


}
