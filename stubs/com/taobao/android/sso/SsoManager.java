// Plain stand-in for the shared single-sign-on account service (a sign-in service of the maker, not
// rebuilt): the device's shared accounts are kept in memory for the process, each with its user name and
// tokens, as the app shares them at sign-in and reads them back for the messaging login.
package com.taobao.android.sso;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Bundle;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class SsoManager {

	private static final String ACCOUNT_TYPE = "com.taobao.android.sso";
	private static final Map<Account, String> sUserNames = new LinkedHashMap<Account, String>();
	private static final Map<String, String> sTokens = new LinkedHashMap<String, String>();

	public static class UnauthorizedAccessException extends Exception {
	}

	public static boolean updateWhitelist(Context context, Signature[] whitelist, long date)
			throws AuthenticatorException, UnauthorizedAccessException, OperationCanceledException, IOException {
		return true;
	}

	public static synchronized Account[] getAccounts(Context context) {
		return sUserNames.keySet().toArray(new Account[0]);
	}

	public static synchronized Bundle revealActualNames(Context context, Account[] accounts)
			throws AuthenticatorException, UnauthorizedAccessException, OperationCanceledException, IOException {
		Bundle names = new Bundle();
		for (Account account : accounts) {
			names.putString(account.name, sUserNames.get(account));
		}
		return names;
	}

	public static synchronized String peekToken(Context context, Account account, String tokenType)
			throws AuthenticatorException, UnauthorizedAccessException, OperationCanceledException, IOException {
		return sTokens.get(account.name + "/" + tokenType);
	}

	public static synchronized void addAccountWithToken(Context context, String userName, String accountName,
			String tokenType, String token)
			throws AuthenticatorException, UnauthorizedAccessException, OperationCanceledException, IOException {
		sUserNames.put(new Account(accountName, ACCOUNT_TYPE), userName);
		sTokens.put(accountName + "/" + tokenType, token);
	}

	public static synchronized void updateToken(Context context, Account account, String tokenType, String token)
			throws AuthenticatorException, UnauthorizedAccessException, OperationCanceledException, IOException {
		sTokens.put(account.name + "/" + tokenType, token);
	}

	public static synchronized boolean removeAccount(Context context, Account account)
			throws AuthenticatorException, UnauthorizedAccessException, OperationCanceledException, IOException {
		sTokens.keySet().removeIf(key -> key.startsWith(account.name + "/"));
		return sUserNames.remove(account) != null;
	}
}
