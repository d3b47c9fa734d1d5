/*
 * Feeds a list view with logistic traces in reverse of the list's order. Each row shows the
 * message and time, or a fallback text naming the carrier when either is empty. The top row gets
 * the light icon and the first-row color. Row views are reused through a view holder kept in the
 * row's tag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taobao.apad.R;
import com.taobao.apad.view.ChineseLabel;

import java.util.List;

public class LogisticTraceAdapter extends BaseAdapter {

    private List<LogisticTrace> logisticTraces;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Carrier name shown inside the fallback text when a trace lacks a message or a time.
     */
    private String companyName= "";

    public LogisticTraceAdapter(Context context,List<LogisticTrace> list,String companyName) {
        this.logisticTraces = list;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.companyName = companyName;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list shows nothing.
        return (logisticTraces == null) ? 0 : logisticTraces.size();
    }

    @Override
    public Object getItem(int position) {
        return (logisticTraces == null) ? null : logisticTraces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position,View convertView, ViewGroup parent) {

        LogisticViewHolder holder;

        // A new row is inflated only when no recycled view is offered; recycled rows carry their
        // holder as the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.apad_logistic_trace_item, null);
            holder = new LogisticViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.icon);
            holder.text = (ChineseLabel)convertView.findViewById(R.id.information_label);
            convertView.setTag(holder);
        }else{
            holder = (LogisticViewHolder)convertView.getTag();
        }

        // Rows run from the list's end: with 5 traces, position 0 shows index 4 and position 4
        // shows index 0.
        int index = logisticTraces.size()-1-position;

        LogisticTrace logisticTrace = logisticTraces.get(index);

        if(TextUtils.isEmpty(logisticTrace.getMessage()) || TextUtils.isEmpty(logisticTrace.getTime())){
            holder.text.setText("物流公司未返回数据，请到"+companyName+"官网查询或联系其公示电话");
        }else{
            holder.text.setText(logisticTrace.getMessage() + "\n" + logisticTrace.getTime());
        }

        // Position 0 holds the last list entry, so that entry gets the highlight; every other row
        // is set to the faint style, because recycled views keep their previous style.
        if(position==0){
            holder.icon.setImageResource(R.drawable.apad_logistic_trace_light);
            holder.text.setTextColor(context.getResources().getColor(R.color.apad_logistic_trace_first));
        }else{
            holder.icon.setImageResource(R.drawable.apad_logistic_trace_faint);
            holder.text.setTextColor(context.getResources().getColor(R.color.apad_logistic_trace_common));
        }
        return convertView;
    }

    class LogisticViewHolder {
        public ImageView icon;
        public ChineseLabel text;

        private LogisticViewHolder() {}
    }
}
