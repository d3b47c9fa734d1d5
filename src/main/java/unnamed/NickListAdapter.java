/*
 * Shows saved nicknames in a list, last entry first, with a label and a delete icon on each row.
 * Small listeners route clicks to the choose or delete callback given at construction. Each
 * clicked view carries its nick in its tag, so the callback knows which one was picked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.ChineseLabel;

import java.util.List;

public class NickListAdapter extends BaseAdapter {
    private List<String> nicks;

    NickDeleteListener deleteListener;
    NickChooseListener chooseListener;

    public NickListAdapter(List<String> nicks,NickDeleteListener deleteListener,NickChooseListener chooseListener) {
        this.nicks = nicks;
        this.deleteListener = deleteListener;
        this.chooseListener = chooseListener;
    }

    @Override
    public int getCount() {
        return (nicks == null) ? 0 : nicks.size();
    }

    @Override
    public Object getItem(int position) {
        return (nicks == null) ? null : nicks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NickViewHolder holder;
        
        if (convertView == null) {
        	holder = new NickViewHolder();
            convertView = LayoutInflater.from(APadApplication.me()).inflate(R.layout.apad_nick_item, null);
            holder.label = (ChineseLabel)convertView.findViewById(R.id.nick_label);
            holder.icon = (ImageView)convertView.findViewById(R.id.nick_delete_icon);
            convertView.setTag(holder);
        }else{
        	holder = (NickViewHolder) convertView.getTag();
        }

        // Reverses the order: with 3 nicks, position 0 reads index 2 and position 2 reads index 0.
        position = getCount()-position-1;

        holder.label.setText(nicks.get(position));
        // The tag is reset on every bind, because recycled rows still hold the previous nick.
        holder.label.setTag(nicks.get(position));
        // A new click listener is made on each bind; all of them call the same adapter callbacks.
        holder.label.setOnClickListener(new NickChooseClickListener(this)); 
        
        holder.icon.setTag(nicks.get(position));
        holder.icon.setOnClickListener(new NickDeleteClickListener(this));

        return convertView;
    }
    
    public class NickViewHolder{
    	 public ChineseLabel label;
    	 public ImageView icon;
    }
    
    public interface NickChooseListener{
    	void  processNickChoose(View view);
    }

    public interface NickDeleteListener{
        void  processNickDelete(View view);
    }
    
}
