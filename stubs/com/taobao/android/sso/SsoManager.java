// Plain stand-in for the shared single-sign-on account service (a sign-in service of the maker,
// not rebuilt): this device has no shared account, so no token is ever found or stored.
package com.taobao.android.sso;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Bundle;

import java.io.IOException;

public class SsoManager {

	public static class UnauthorizedAccessException extends Exception {
	}

	public static boolean updateWhitelist(Context context, Signature[] whitelist, long date)
			throws AuthenticatorException, UnauthorizedAccessException, OperationCanceledException, IOException {
		return true;
	}

	public static Account[] getAccounts(Context context) {
		return new Account[0];
	}

	public static Bundle revealActualNames(Context context, Account[] accounts)
			throws AuthenticatorException, UnauthorizedAccessException, OperationCanceledException, IOException {
		return new Bundle();
	}

	public static String peekToken(Context context, Account account, String tokenType)
			throws AuthenticatorException, UnauthorizedAccessException, OperationCanceledException, IOException {
		return null;
	}

	public static void addAccountWithToken(Context context, String userName, String accountName, String tokenType,
			String token) throws AuthenticatorException, UnauthorizedAccessException, OperationCanceledException, IOException {
		throw new OperationCanceledException("no sso service");
	}

	public static void updateToken(Context context, Account account, String tokenType, String token)
			throws AuthenticatorException, UnauthorizedAccessException, OperationCanceledException, IOException {
		throw new OperationCanceledException("no sso service");
	}

	public static boolean removeAccount(Context context, Account account)
			throws AuthenticatorException, UnauthorizedAccessException, OperationCanceledException, IOException {
		return false;
	}
}
