/*
 * Maps IM account IDs that start with an eight-character scheme prefix. It tests prefixes, swaps
 * "cntaobao" and "cnhhupan", strips or adds a prefix, and compares IDs by prefix and remainder.
 * When IMChannel.DEBUG is set, the converters throw IllegalArgumentException on an ID outside the
 * supported prefixes instead of passing it through. It also splits "main:child" IDs, picks the
 * account form for an app ID, and tests IDs against mail and phone patterns.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;

import java.util.regex.Pattern;

public class AccountUtils {
	/**
	 * 淘宝帐号转换为 VIP 的 userID
	 */
	public static String tbIdToHupanId(String fromId) {
		if (IMChannel.DEBUG) Logger3.v("AccountUtils", "getCnhHupanUserId:" + fromId);
		if (TextUtils.isEmpty(fromId)) return fromId;
		if (fromId.startsWith("cntaobao")) {
			// Only the leading prefix is swapped, since startsWith proved it sits at index 0:
			// "cntaobaoabc" becomes "cnhhupanabc".
			return fromId.replaceFirst("cntaobao", "cnhhupan");
		}
		// Any other ID is returned as is, but under IMChannel.DEBUG an ID outside the eight
		// supported prefixes throws; a "cnhhupan" ID passes.
		if (IMChannel.DEBUG) {
			if(!isSupportP2PImAccount(fromId)) {
				throw new IllegalArgumentException("sample.dev tbIdToHupanId upSupportP2PImAccount == " + fromId);
			}
		}
		return fromId;
	}

	/**
	 * VIP 帐号转换为 淘宝帐号
	 */
	public static String hupanIdToTbId(String fromId) {
		Logger3.v("AccountUtils", "getCntaobaoUserId:" + fromId);
		if (TextUtils.isEmpty(fromId)) return fromId;
		if (fromId.startsWith("cnhhupan")) {
			return fromId.replaceFirst("cnhhupan", "cntaobao");
		}
		if (IMChannel.DEBUG) {
			if(!isSupportP2PImAccount(fromId)) {
				throw new IllegalArgumentException("sample.dev hupanIdToTbId upSupportP2PImAccount == " + fromId);
			}
		}
		return fromId;
	}

	/**
	 * Converts each element in place and returns the same array; null stays null.
	 */
	public static String[] getCnhHupanUserId(String[] accouts) {
		if (accouts!=null) {
			int len = accouts.length;
			for(int i=0; i<len; i++) {
				accouts[i] = tbIdToHupanId(accouts[i]);
			}
		}
		return accouts;
	}

	public static boolean isCnhHupanUserId(String userId) {
		if(TextUtils.isEmpty(userId)) return false;
		return userId.startsWith("cnhhupan");
	}

	public static boolean isCnTaobaoUserId(String userId) {
		if(TextUtils.isEmpty(userId)) return false;
		return userId.startsWith("cntaobao");
	}

	public static boolean isCnanonym(String userId) {
		if (TextUtils.isEmpty(userId)) return false;
		return userId.startsWith("cnanonym");
	}

	public static boolean isEnanonym(String userId) {
		if (TextUtils.isEmpty(userId)) return false;
		return userId.startsWith("enanonym");
	}

	public static boolean isCnAliChnUserId(String userId) {
		if(TextUtils.isEmpty(userId)) return false;
		return userId.startsWith("cnalichn");
	}

	public static boolean isEnAliIntUserId(String userId) {
		if(TextUtils.isEmpty(userId)) return false;
		return userId.startsWith("enaliint");
	}

	public static boolean isCnPublicUserId(String userId) {
		if(TextUtils.isEmpty(userId)) return false;
		return userId.startsWith("cnpublic");
	}
	
	public static boolean isCnhPhoneUserId(String userId) {
		if(TextUtils.isEmpty(userId)) return false;
		return userId.startsWith("cnhphone");
	}

	/**
	 * 获取去前缀ID
	 */
	public static String getShortUserID(String fromId) {
		Logger3.v("AccountUtils", "getShortUserID:" + fromId);
		// Empty and all-digit IDs skip the prefix table and come back unchanged.
		if((!TextUtils.isEmpty(fromId)) && (!TextUtils.isDigitsOnly(fromId))) {
			if (fromId.startsWith("cnhhupan")) {
				return fromId.replaceFirst("cnhhupan", "");
	
			} else if (fromId.startsWith("cntaobao")) {
				return fromId.replaceFirst("cntaobao", "");

			} else if (fromId.startsWith("cnalichn")) {
				return fromId.replaceFirst("cnalichn", "");

			} else if (fromId.startsWith("enaliint")) {
				return fromId.replaceFirst("enaliint", "");

			} else if (fromId.startsWith("cnpublic")) {
				return fromId.replaceFirst("cnpublic", "");

			} else if (fromId.startsWith("cnanonym")) {
				return fromId.replaceFirst("cnanonym", "");

			} else if (fromId.startsWith("enanonym")) {
				return fromId.replaceFirst("enanonym", "");

			} else if (fromId.startsWith("cnhphone")) {
				return fromId.replaceFirst("cnhphone", "");

			} else {
				// Outside debug, an unknown prefix is taken to be the first eight characters and
				// cut; an ID of eight characters or fewer falls through whole.
				if (IMChannel.DEBUG) {
					throw new IllegalArgumentException("sample.dev hupanIdToTbId getShortUserID == " + fromId);
				}
				else if (fromId != null && fromId.length() > 8) {
					return fromId.substring(8);
				}
			}
		}
		return fromId;
	}

	public static String getSubMsgID(String fromId) {
		// fromId must be non-null, since startsWith runs before any null test.
		if (fromId.startsWith("cnsubmsg")) {
			return fromId.replaceFirst("cnsubmsg", "");
		}
		else {
			if (IMChannel.DEBUG) {
				throw new IllegalArgumentException("getSubMsgId fromId == " + fromId);
			}
			if (fromId != null && fromId.length() > 8) {
				return fromId.substring(8);
			}
		}
		return fromId;
	}



	/**
	 * Prepends without checking for an existing prefix; null or empty input is returned as is. The
	 * two methods below work the same way.
	 */
	public static String addCnPublicPrefix(String userId) {
		if(!TextUtils.isEmpty(userId)) {
			return "cnpublic" + userId;
		}
		else {
			return userId;
		}
	}

	public static String addCnTaobaoPrefix(String userId) {
		if(!TextUtils.isEmpty(userId)) {
			return "cntaobao" + userId;
		}
		else {
			return userId;
		}
	}

	public static String addCnhHupanPrefix(String userId) {
		if(!TextUtils.isEmpty(userId)) {
			return "cnhhupan" + userId;
		}
		else {
			return userId;
		}
	}

	/**
	 * IDs of eight characters or fewer never match. The scheme matches when the first eight
	 * characters are equal, or when both IDs are "cntaobao" or "cnhhupan" IDs in either mix.
	 */
	private static boolean isSameAccount(String userId1, String userId2) {
		if(TextUtils.isEmpty(userId1) || userId1.length() <= 8 || TextUtils.isEmpty(userId2) || userId2.length() <= 8)
			return false;

		boolean isSamePre = userId1.substring(0,8).equals(userId2.substring(0,8));

		boolean isTbAccount = (isCnhHupanUserId(userId1) || isCnTaobaoUserId(userId1))
				&& (isCnhHupanUserId(userId2) || isCnTaobaoUserId(userId2));

		return (isSamePre || isTbAccount);
	}

	public static boolean equalAccount(String userId1, String userId2) {
		// Checks the scheme first, then the stripped remainders: "cntaobaoabc" equals
		// "cnhhupanabc", but "cnalichnabc" does not equal "enaliintabc".
		return isSameAccount(userId1, userId2) && getShortUserID(userId1).equals(getShortUserID(userId2));
	}

	/**
	 * 目前所有P2P消息的IM帐号体系类型
	 */
	public static boolean isSupportP2PImAccount(String account) {
		if(TextUtils.isEmpty(account)) return false;
		return isCnhHupanUserId(account) || isCnTaobaoUserId(account) || isEnAliIntUserId(account)
				|| isCnAliChnUserId(account) || isCnanonym(account) || isEnanonym(account)
				|| isCnPublicUserId(account) || isCnhPhoneUserId(account);
	}

	/**
	 * @param source    original unique ID
	 * @param appId     application id
	 */
	public static String getLAccountOrId(String source, int appId) {
		String accountId = "";
		// Case 0 returns before the trailing log; 1 and 2 give the "cnhhupan" form, and 3 and 8
		// the "cntaobao" form. Any unlisted appId is logged as an error with a new exception for
		// its stack trace and keeps the source.
		switch (appId) {
			case 0:
				accountId = source;
				return accountId;
			case 1:
			case 2:
				accountId = AccountUtils.tbIdToHupanId(source);
				break;
			case 3:
			case 8:
				accountId = AccountUtils.hupanIdToTbId(source);
				break;
			case 6:
			case 31:
			case 32:
			case 33:
				accountId = source;
				break;
			default:
				Logger3.e("AccountUtils", "invalid appId! appId=" + appId, new RuntimeException());
				accountId = source;
				break;
		}
		Logger3.v("AccountUtils", "getLAccountOrId:" + accountId);
		return accountId;
	}

	/**
	 * 网云帐号体系，获取主帐户id
	 */
	public static String getMainAccouintId(String userId) {
		String mainAccoutId = userId;
		if(!TextUtils.isEmpty(userId)) {
			// Splits at the first colon: "a:b:c" gives main "a" and child "b:c"; with no colon,
			// both methods return the whole ID.
			int index = userId.indexOf(":");
			if(index != -1) {
				mainAccoutId = userId.substring(0,index);
			}
		}
		return mainAccoutId;
	}

	/**
	 * 网云帐号体系，获取子帐号id
	 */
	public static String getChildAccountId(String userId) {
		String childAccountId = userId;
		if(!TextUtils.isEmpty(userId)) {
			int index = userId.indexOf(":");
			if(index != -1) {
				// A trailing colon, as in "a:", yields an empty child ID.
				childAccountId = userId.substring(index+1, userId.length());
			}
		}
		return childAccountId;
	}

	/**
	 * 是否为电话号码或者邮箱帐号。
	 * @param userId 用户id
	 */
	public static boolean isTelOrMailAccount(String userId){
		// The patterns compile on each call, and userId must be non-null. matches() needs the
		// whole ID to fit, and the phone pattern takes 1 followed by exactly ten digits.
		String mailPattern = "[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+";
		String phonePattern = "^(1)\\d{10}$";

		Pattern mail = Pattern.compile(mailPattern);
		Pattern phone = Pattern.compile(phonePattern);

		if(mail.matcher(userId).matches()){
			Logger3.d("sampledev", userId + " is mail account.");
			return true;
		}else if(phone.matcher(userId).matches())
		{
			Logger3.d("sampledev", userId + " is tel account.");
			return true;
		}else{
			Logger3.d("sampledev", userId + " is not tel or mail account.");
			return false;
		}
	}
}
