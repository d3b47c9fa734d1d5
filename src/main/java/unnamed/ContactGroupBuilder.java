/*
 * Groups contacts for display and searches them by pinyin. buildContactGroupList sorts the group
 * definitions by name and makes one empty ContactGroup per definition. It then drops each contact,
 * through addToGroup, into the groups whose id equals its group id, and removes groups left
 * without members. filterContactList turns the typed key into pinyin and returns matching
 * contacts, with prefix matches ahead of substring matches.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 联系人组构造器
 *
 * 根据组定义信息和组成员列表，构造出联系人组列表。
 *
 */
public class ContactGroupBuilder {

	public static List<ContactGroup> buildContactGroupList(
			List<ContactGroupInfo> contactGroupInfoList, List<BaseContact> contactList) {
		// Stays null when either list is null or empty, so callers get null rather than an empty
		// list in those cases.
		List<ContactGroup> result = null;
		
		if (contactGroupInfoList != null && contactGroupInfoList.size() > 0
				&& contactList != null && contactList.size() > 0) {
			// Sorts the caller's list in place, so the input's order changes too, and the built
			// groups follow that order.
			Collections.sort(contactGroupInfoList, ContactGroupComparators.NAME_COMPARATOR);
			result = new ArrayList<ContactGroup>(contactGroupInfoList.size());
			for (ContactGroupInfo groupInfo : contactGroupInfoList) {
				ContactGroup contactGroup = new ContactGroup();
				contactGroup.setId(groupInfo.getId());
				contactGroup.setName(groupInfo.getName());
				contactGroup.setParentId(groupInfo.getParentId());
				result.add(contactGroup);
			}
			
			for (BaseContact baseContact : contactList) {
				addToGroup(result, baseContact);
			}
			
			// 过滤掉联系人员为空的组
			for (int i = 0; i < result.size(); i++) {
				List<Contact> contactInGroup = result.get(i).getContacts();
				if (contactInGroup == null || contactInGroup.size() <= 0) {
					// Stepping i back after a removal keeps the next element from being skipped,
					// since the list shifts left by one.
					result.remove(i--);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 把单个联系人对象加入到对应组下
	 */
	public static void addToGroup(List<ContactGroup> contactGroupList, BaseContact baseContact) {
		
		if (contactGroupList != null && baseContact != null) {
			for (ContactGroup group : contactGroupList) {
				// There is no break after a match, so if several groups share the id, the contact
				// is added to each of them.
				if (baseContact.getGroupId() == group.getId()) {
					List<Contact> contactList = group.getContacts();
					if (contactList == null || contactList.size() <= 0) {
						contactList = new ArrayList<Contact>();
						group.setContacts(contactList);
					}
					contactList.add(baseContact);
				}
			}
		}
	}
	
	public static List<BaseContact> filterContactList(String filterKey, List<BaseContact> contactList) {
		LinkedList<BaseContact> result = null;
		
		if(contactList != null && contactList.size() > 0 
				&& filterKey != null && filterKey.length() > 0) {
			// 过滤条件逐字转为拼音
			StringBuilder pinyinBuilder = new StringBuilder();
			for (int i = 0; i < filterKey.length(); i++) {
				// Only the first reading of each character is used, and characters with no reading
				// add nothing. If no character has a reading, the result is an empty string, which
				// every pinyin starts with, so every contact with at least one pinyin matches.
				ArrayList<String> strings = PinyinUtil2.findPinyin(filterKey.charAt(i));
				if (strings != null && strings.size() > 0) {
					pinyinBuilder.append(strings.get(0));
				}
			}
			
			String pinyinStr = pinyinBuilder.toString().toLowerCase(Locale.CHINESE);
			
			result = new LinkedList<BaseContact>();
			
			for (BaseContact baseContact : contactList) {
				for (String pinyin : baseContact.getPinyins()) {
					if (pinyin.startsWith(pinyinStr)) {
						// Prefix hits go to the front, so among themselves they end up reversed:
						// if contacts A and then B both match by prefix, they come out as B, A.
						result.addFirst(baseContact);
						// Stops at the contact's first pinyin that matches either way, so each
						// contact is added at most once.
						break;
					}else if(pinyin.contains(pinyinStr)){
						result.addLast(baseContact);
						break;
					}
				}
			}
		}
		return result;
	}
}
