/*
 * Adapts a contact list into rows grouped under letter headers; each row shows a name and a
 * number. getView pairs getSectionForPosition with getPositionForSection to find the first row of
 * each sort letter, and only that row shows the letter as a header. Clicks go to a
 * ContactClickListener built with the row's position and contact.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.chongzhi.ui.view.ContactItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactAdapter extends BaseAdapter {
	private List<ContactInfo2> contacts;
	ContactItemView.ContactSelectListener listener;

	public ContactAdapter(final List<ContactInfo2> contacts,
			ContactItemView.ContactSelectListener listener) {
		// A null list becomes an empty one, so getCount never sees null. A non-null list is kept
		// as the same reference, so destroy() empties the caller's list too.
		this.contacts = contacts == null ? new ArrayList<ContactInfo2>()
				: contacts;
		this.listener = listener;
	}

	public void destroy() {
		if (contacts != null) {
			contacts.clear();
			contacts = null;
		}
		listener = null;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(final int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		final ContactItemView itemView = new ContactItemView(MainActivity.getInstance());
		final ContactInfo2 contact = contacts.get(position);
		itemView.getName().setText(contact.getName());
		itemView.getNumber().setText(contact.getNumber());
		final int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			final TextView headText = 
					(TextView) itemView.getItemHeadLayout().getChildAt(0);
			headText.setVisibility(View.VISIBLE);
			headText.setText(contact.getSortLetters());
			itemView.getItemTopSep().setVisibility(View.GONE);
		} else {
			itemView.getItemHeadLayout().setVisibility(View.GONE);
			itemView.getItemTopSep().setVisibility(View.VISIBLE);
		}
		if (position == getCount() - 1) {
			itemView.getItemBottomSep().setVisibility(View.VISIBLE);
		} else {
			itemView.getItemBottomSep().setVisibility(View.GONE);
		}
		itemView.setBackgroundResource(R.drawable.contact_item_bg);
		itemView.setOnClickListener(new ContactClickListener(this, position, contact));
		return itemView;
	}
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(final List<ContactInfo2> list) {
		this.contacts = list == null ? new ArrayList<ContactInfo2>() : list;
		notifyDataSetChanged();
	}

	// 根据ListView的当前位置获取分类的首字母的Char ascii值
	public int getSectionForPosition(final int position) {
		// Returns the char code of the first sort letter, for example 66 for "B"; it fails if
		// sortLetters is null or empty.
		return contacts.get(position).getSortLetters().charAt(0);
	}

	// 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	public int getPositionForSection(final int section) {
		// Linear scan for the first row whose upper-cased first sort letter equals the section
		// code. It returns -1 when there is none, and -1 never equals a row position.
		for (int i = 0; i < getCount(); i++) {
			final String sortStr = contacts.get(i).getSortLetters();
			final char firstChar = sortStr.toUpperCase(Locale.CHINA).charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

}
