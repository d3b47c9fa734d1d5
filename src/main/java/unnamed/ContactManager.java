/*
 * Loads phone-book and SIM contacts on the first getContactList call and keeps the merged list
 * until clear() resets it. Each source is read separately, and a failure in either leaves that
 * source empty. Only numbers that normalise to 1 followed by ten digits are kept, names are cut to
 * six characters, and each entry gets an upper-case pinyin letter or "#". SIM entries whose name
 * already appears among phone entries are dropped, then the list is sorted with
 * ContactSortComparator.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 管理联系人
 */
public class ContactManager {
	/**
	 * The same list object is handed to callers, filled by getContactList and emptied by clear().
	 */
	private volatile List<ContactInfo2> contactList;
	private volatile boolean loaded = false;

	public List<ContactInfo2> getContactList() {
		// The pinyin table is set up before loading because both loaders look up the pinyin of
		// each name's first character. The loaded flag is set only after the list is stored.
		if (!loaded) {
			PinyinUtil2.initPinYinTable(APadApplication.getInstance());
			this.contactList = loadContacts();
			loaded = true;
		}
		return contactList;
	}

	/**
	 * 获取联系人的名字
	 * 
	 * @param number
	 * @return
	 */
	public String getContactName(final String number) {
		String name = null;
		// Matching is an exact string comparison with the stored normalised numbers, so a number
		// with a country prefix or spaces must go through formatNumber first. The first match
		// wins, and null means no match.
		if (number == null || number.length() <= 0) {
			return name;
		}
		final List<ContactInfo2> contactList = getContactList();
		if (contactList == null || contactList.size() <= 0) {
			return name;
		}
		for (final ContactInfo2 contact : contactList) {
			if (number.equals(contact.getNumber())) {
				name = contact.getName();
				break;
			}
		}
		return name;
	}

	/**
	 * 加载联系人
	 */
	private List<ContactInfo2> loadContacts() {
		List<ContactInfo2> phoneList = new ArrayList<ContactInfo2>();
		List<ContactInfo2> simList = new ArrayList<ContactInfo2>();
		// Each source has its own try block, so an exception in one, including one from a null
		// cursor, leaves that source's list empty while the other still loads.
		try {
			phoneList = loadPhoneContacts();
		} catch (final Exception e) {
		}
		try {
			simList = loadSimContacts();
		} catch (final Exception e) {
		}
		return mergeContacts(phoneList, simList);
	}

	/**
	 * 去除重复的联系人
	 * 
	 * @param phoneList
	 * @param simList
	 * @return
	 */
	private List<ContactInfo2> mergeContacts(
			final List<ContactInfo2> phoneList,
			final List<ContactInfo2> simList) {
		final List<ContactInfo2> contactList = new ArrayList<ContactInfo2>();
		if (phoneList != null) {
			contactList.addAll(phoneList);
		}
		if (simList != null) {
			for (final ContactInfo2 info : simList) {
				// A SIM entry is dropped when any phone entry has the same shortened name, even if
				// the numbers differ; SIM entries are not compared with each other.
				if (!containsContact(info, phoneList)) {
					contactList.add(info);
				}
			}
		}
		// 对联系人按拼音排序
		Collections.sort(contactList, new ContactSortComparator());
		return contactList;
	}

	private boolean containsContact(final ContactInfo2 contact,
			final List<ContactInfo2> contactList) {
		if (contactList == null || contactList.size() <= 0) {
			return false;
		}
		for (final ContactInfo2 cur : contactList) {
			if (cur.getName().equals(contact.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取电话联系人
	 * 
	 * @return
	 */
	private List<ContactInfo2> loadPhoneContacts() {
		// The query keeps only contacts flagged as having a phone number and with a non-null,
		// non-empty display name; the two placeholders bind to "1" and the empty string.
		final List<ContactInfo2> phoneList = new ArrayList<ContactInfo2>();
		// 获得所有的联系人
		final Cursor cursor = MainActivity
				.getInstance()
				.getContentResolver()
				.query(ContactsContract.Contacts.CONTENT_URI,
						new String[] { ContactsContract.Contacts._ID,
								ContactsContract.Contacts.DISPLAY_NAME },
						"((" + ContactsContract.Contacts.HAS_PHONE_NUMBER
								+ "=?) AND ("
								+ ContactsContract.Contacts.DISPLAY_NAME
								+ " NOTNULL) AND ("
								+ ContactsContract.Contacts.DISPLAY_NAME
								+ " != ? ))", new String[] { "1", "" }, null);
		// 循环遍历
		while (cursor.moveToNext()) {
			final String contactId = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts._ID));
			final String name = abbreviateName(cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
			// 获取每个联系人的电话号码
			final Cursor phones = MainActivity
					.getInstance()
					.getContentResolver()
					.query(Phone.CONTENT_URI,
							new String[] { Phone.NUMBER },
							Phone.CONTACT_ID + "= ?",
							new String[] { contactId }, null);
			// Each accepted number of a contact becomes its own ContactInfo2 with the same id and
			// name; numbers that formatNumber rejects are skipped.
			while (phones.moveToNext()) {
				final String phoneNum = phones.getString(phones
						.getColumnIndex(Phone.NUMBER));
				final ContactInfo2 info = new ContactInfo2();
				info.setId(contactId);
				info.setName(name);
				final String number = formatNumber(phoneNum);
				if (number != null) {
					info.setNumber(number);
					if (name != null && name.length() > 0) {
						final List pinyins = PinyinUtil2.findPinyin(name.charAt(0));
						// The first pinyin of the first character supplies the sort letter, so
						// "zhang" gives "Z". A null or empty list falls back to "#", and a first
						// letter outside A–Z also becomes "#".
						final String pinyin = pinyins != null && pinyins.size() > 0
								? (String) pinyins.get(0) : "#";
						final String sortString = pinyin.substring(0, 1)
								.toUpperCase(Locale.CHINA);
						if (sortString.matches("[A-Z]")) {
							info.setSortLetters(sortString.toUpperCase(Locale.CHINA));
						} else {
							info.setSortLetters("#");
						}
						phoneList.add(info);
					}
				}
			}
			phones.close();
		}
		cursor.close();
		return phoneList;
	}

	/**
	 * 获取sim卡联系人
	 * 
	 * @return
	 */
	private List<ContactInfo2> loadSimContacts() {
		final List<ContactInfo2> simList = new ArrayList<ContactInfo2>();
		final Uri uri = Uri.parse("content://icc/adn");
		final Cursor phones = MainActivity
				.getInstance()
				.getContentResolver()
				.query(uri,
						new String[] { "_id", "name", "number" }, null, null, null);
		while (phones.moveToNext()) {
			final String contactId = phones.getString(phones
					.getColumnIndex("_id"));
			final String name = phones.getString(phones.getColumnIndex("name"));
			final String number = phones.getString(phones
					.getColumnIndex("number"));
			final String contactName = abbreviateName(name);
			final ContactInfo2 info = new ContactInfo2();
			info.setId(contactId);
			info.setName(contactName);
			final String phoneNum = formatNumber(number);
			// The length check matters because abbreviateName returns "" for a missing SIM name,
			// and charAt(0) below would fail on it.
			if (phoneNum != null && contactName.length() > 0) {
				info.setNumber(phoneNum);
				final List pinyins = PinyinUtil2.findPinyin(contactName.charAt(0));
				final String pinyin = pinyins != null && pinyins.size() > 0
						? (String) pinyins.get(0) : "#";
				final String sortString = pinyin.substring(0, 1).toUpperCase(
						Locale.CHINA);
				if (sortString.matches("[A-Z]")) {
					info.setSortLetters(sortString.toUpperCase(Locale.CHINA));
				} else {
					info.setSortLetters("#");
				}
				simList.add(info);
			}
		}
		phones.close();
		return simList;
	}

	/**
	 * 格式化手机号码
	 * 
	 * @param number
	 * @return
	 */
	public String formatNumber(final String number) {
		// 处理号码
		String result = null;
		if (number == null || number.length() <= 0) {
			return result;
		}
		String realNum = number;
		// Example: "+86 100 0000 0000" loses its first three characters and then its spaces,
		// leaving "10000000000", which matches 1 followed by ten digits. Anything else, such as a
		// number with dashes, gives null.
		if (realNum.startsWith("+")) {
			realNum = realNum.substring(3);
		}
		realNum = realNum.replaceAll("\\s+", "");
		if (realNum.matches("1\\d{10}")) {
			result = realNum;
		}
		return result;
	}

	private String abbreviateName(String name) {
		String result = "";
		if (name == null || name.length() <= 0) {
			return result;
		}
		result = name;
		// Names longer than six characters keep the first six plus "...", so an eight-character
		// name becomes nine characters; null or empty gives "".
		if (result.length() > 6) {
			result = result.substring(0, 6) + "...";
		}
		return result;
	}

	/**
	 * 进行相关资源的清理工作
	 */
	public void clear() {
		// 清空本地缓存
		loaded = false;
		// This empties the list object that getContactList handed out, so anything still holding
		// it sees it empty. The next getContactList call reloads.
		if (contactList != null) {
			contactList.clear();
			contactList = null;
		}
	}
}
